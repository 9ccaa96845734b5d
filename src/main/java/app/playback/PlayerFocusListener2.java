/*
 * Focus listener that sends player-screen focus changes to one of three PlayerActivity handlers by
 * mode: 0 updates the live ratio entry, 1 goes to onChannelOverlayFocusChanged, and any other mode
 * goes to setupChannelOverlayFocus. Each handler gets the activity, the view and the focus state.
 */
package app.playback;

import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerFocusListener2 implements View.OnFocusChangeListener {
    public final int mode;
    public final PlayerActivity activity;

    public PlayerFocusListener2(PlayerActivity playerActivity, int i) {
        this.mode = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            case 0:
                PlayerActivity.updateLiveRatioEntryUi2(this.activity, view, z);
                return;
            case 1:
                PlayerActivity.onChannelOverlayFocusChanged(this.activity, view, z);
                return;
            default:
                PlayerActivity.setupChannelOverlayFocus(this.activity, view, z);
                return;
        }
    }
}
