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
            // Kinds other than 0 to 4 focus a child of the item found by view id, not the item
            // itself. Each missing step ends the task quietly.
            default:
                RecyclerView rv1 = recyclerView;
                int pos1 = position;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv1, "$recyclerView");
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = rv1.J(pos1);
                if (holder == null) {
                    return;
                }
                View view = holder.a;
                if (view == null) {
                    return;
                }
                View round = view.findViewById(2131362638);
                if (round == null) {
                    return;
                }
                round.requestFocus();
                return;
        }
    }
}
