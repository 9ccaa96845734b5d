/*
 * Repeats vertical channel-list navigation while a key is held. Each run increments
 * channelHoldRepeatCount, moves the list one step for the held key, and re-posts itself on
 * overlayAutoHideHandler 30 ms later. It returns without action for other keys, and it calls
 * stopChannelHoldNavigation once the list context is gone.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

public final class ChannelHoldRepeater implements Runnable {

    public final PlayerActivity activity;

    public ChannelHoldRepeater(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerActivity playerActivity = this.activity;
        int keyCode = playerActivity.channelHoldKeyCode;
        // Only DPAD up (19) and DPAD down (20) repeat.
        if (keyCode != 19 && keyCode != 20) {
            return;
        }
        if (!playerActivity.isChannelListNavigationContext()) {
            playerActivity.stopChannelHoldNavigation();
            return;
        }
        playerActivity.channelHoldRepeatCount++;
        playerActivity.handleChannelListVerticalNav(keyCode);
        playerActivity.overlayAutoHideHandler.postDelayed(this, 30L);
    }
}
