/*
 * Forwards key events from a view to one of four static PlayerActivity key handlers chosen by
 * classId, returning the answer of that handler.
 */
package app.playback;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerKeyListener implements View.OnKeyListener {
    public final int classId;
    public final PlayerActivity activity;

    public PlayerKeyListener(PlayerActivity playerActivity, int classId) {
        this.classId = classId;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.classId) {
            case 0:
                return PlayerActivity.onPanelKey(this.activity, view, keyCode, keyEvent);
            case 1:
                return PlayerActivity.onMenuKey(this.activity, view, keyCode, keyEvent);
            case 2:
                return PlayerActivity.onOverlayKey(this.activity, view, keyCode, keyEvent);
            // Ids other than 0, 1 and 2 land on onControlKey. Under View.OnKeyListener the
            // returned boolean tells the framework whether the key was consumed, and true stops
            // further handling of that event.
            default:
                return PlayerActivity.onControlKey(this.activity, view, keyCode, keyEvent);
        }
    }
}
