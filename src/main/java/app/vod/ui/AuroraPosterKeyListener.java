package app.vod.ui;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.vod.AuroraVodActivity;

/** Case 4 of the R8-merged app.playback.RemoteKeyListener, moved out: a key on a poster of the Aurora VOD page. */
public final class AuroraPosterKeyListener implements View.OnKeyListener {
    public final Object first;
    public final Object second;

    public AuroraPosterKeyListener(MenuSlot first, AuroraVodActivity second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        return AuroraVodActivity.onPosterKey((MenuSlot) first, (AuroraVodActivity) second, view, keyCode, keyEvent);
    }
}
