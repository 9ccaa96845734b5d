/*
 * Touch listener that sends player-screen touches to one of four static PlayerActivity handlers by
 * mode, for the player surface and the channel overlay, and every mode from 3 up goes to the drag
 * handler. It returns the handler's result, so the handler decides whether each touch is consumed.
 */
package app.playback;

import android.view.MotionEvent;
import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerTouchListener2 implements View.OnTouchListener {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerTouchListener2(PlayerActivity playerActivity, int i) {
        this.mode = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return PlayerActivity.onPlayerSurfaceTouch(this.activity, view, motionEvent);
            case 1:
                return PlayerActivity.channelOverlayTouch(this.activity, view, motionEvent);
            case 2:
                return PlayerActivity.handleChannelOverlayTouch(this.activity, view, motionEvent);
            default:
                return PlayerActivity.onChannelOverlayDragTouch(this.activity, view, motionEvent);
        }
    }
}
