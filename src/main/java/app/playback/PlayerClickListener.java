/*
 * Routes clicks on one view to a single static PlayerActivity click handler, chosen by the classId
 * given at construction. The handler receives the activity and the clicked view. Ids 0 to 16 each
 * have their own handler, and every other id goes to onPlayerViewClick.
 */
package app.playback;

import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the listener, so each route needs its own instance with the id of the
     * handler it wants; one instance can still be set on several views.
     */
    public final int classId;
    public final PlayerActivity activity;

    public PlayerClickListener(PlayerActivity playerActivity, int classId) {
        this.classId = classId;
        this.activity = playerActivity;
    }

    /**
     * Keeps no state between clicks and does no work of its own: every effect comes from the
     * chosen handler, which gets the view passed through unchanged.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.classId) {
            case 0:
                PlayerActivity.onItvLiveSettingsPanelClick3(this.activity, view);
                break;
            case 1:
                PlayerActivity.onItvLiveSettingsNavClick(this.activity, view);
                break;
            case 2:
                PlayerActivity.onItvLiveSettingsOptionClick(this.activity, view);
                break;
            case 3:
                PlayerActivity.onPlayerControlClick(this.activity, view);
                break;
            case 4:
                PlayerActivity.onItvLiveSettingsToggleClick(this.activity, view);
                break;
            case 5:
                PlayerActivity.onPlayerActionClick(this.activity, view);
                break;
            case 6:
                PlayerActivity.onPlayerMenuClick(this.activity, view);
                break;
            case 7:
                PlayerActivity.onItvLiveSettingsPanelClick2(this.activity, view);
                break;
            case 8:
                PlayerActivity.onPlayerOptionClick(this.activity, view);
                break;
            case 9:
                PlayerActivity.handleItvLiveSettingsClick(this.activity, view);
                break;
            case 10:
                PlayerActivity.onItvLiveSettingsClick(this.activity, view);
                break;
            case 11:
                PlayerActivity.onChannelOverlayClick(this.activity, view);
                break;
            case 12:
                PlayerActivity.onPlayerButtonClick(this.activity, view);
                break;
            case 13:
                PlayerActivity.forwardChannelOverlaySetup(this.activity, view);
                break;
            case 14:
                PlayerActivity.onChannelOverlayAltClick(this.activity, view);
                break;
            case 15:
                PlayerActivity.onChannelOverlayTap(this.activity, view);
                break;
            case 16:
                PlayerActivity.onPlayerItemClick(this.activity, view);
                break;
            // Catches id 17 and every id outside 0 to 16, negative ones included, so an unexpected
            // id clicks through to onPlayerViewClick instead of failing.
            default:
                PlayerActivity.onPlayerViewClick(this.activity, view);
                break;
        }
    }
}
