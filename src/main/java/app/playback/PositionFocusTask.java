package app.playback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.me.MeFragment;
import com.dralera.client.ui.vod.AuroraVodActivity;

/**
 * Deferred focus action for one adapter position. kind picks which screen's routine runs.
 */
public final class PositionFocusTask implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;
    public final int kind;

    /**
     * The argument order differs from the three-argument constructor. This one always uses kind 2,
     * retryFocusPoster.
     */
    public PositionFocusTask(int position, RecyclerView parentRv) {
        this.kind = 2;
        this.position = position;
        this.recyclerView = parentRv;
    }

    public PositionFocusTask(RecyclerView parentRv, int position, int kind) {
        this.kind = kind;
        this.recyclerView = parentRv;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PlayerActivity.dispatchPreviewRowKey(position, recyclerView);
                return;
            case 1:
                MeFragment.focusKickButtonAt(position, recyclerView);
                return;
            case 2:
                AuroraVodActivity.retryFocusPoster(position, recyclerView);
                return;
        }
    }
}
