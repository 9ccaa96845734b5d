/*
 * Click listener that forwards a click to one of thirty static PlayerActivity handlers, passing
 * the activity and the clicked view. The id given at construction picks the handler. Ids 0 to 20
 * reach monitor-control handlers, 21 the playback give-up handler, and 22 to 28 plus the default
 * reach the ITV live settings panel handlers. One class serves many buttons, so the id used when a
 * listener is attached decides what that button does.
 */
package app.playback;

import android.view.View;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerClickListener2 implements View.OnClickListener {
    public final int actionId;
    public final PlayerActivity activity;

    /**
     * The activity is held in a final field, so each listener stays tied to the activity it was
     * built with.
     */
    public PlayerClickListener2(PlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Dispatch is a fixed table. Renumbering a case changes what every listener built with
        // that id does, so ids and cases must change together.
        switch (this.actionId) {
            case 0:
                PlayerActivity.onMonitorControlsTap(this.activity, view);
                return;
            case 1:
                PlayerActivity.onMonitorControlsSwitchClick(this.activity, view);
                return;
            case 2:
                PlayerActivity.onMonitorPrimaryControlClick(this.activity, view);
                return;
            case 3:
                PlayerActivity.onMonitorSecondaryControlClick(this.activity, view);
                return;
            case 4:
                PlayerActivity.onMonitorTertiaryControlClick(this.activity, view);
                return;
            case 5:
                PlayerActivity.onMonitorControlsClick(this.activity, view);
                return;
            case 6:
                PlayerActivity.onMonitorControlsTapped(this.activity, view);
                return;
            case 7:
                PlayerActivity.runMonitorControlsAltClick(this.activity, view);
                return;
            case 8:
                PlayerActivity.onMonitorQuaternaryControlClick(this.activity, view);
                return;
            case 9:
                PlayerActivity.onMonitorControlClick3(this.activity, view);
                return;
            case 10:
                PlayerActivity.onMonitorControlClick2(this.activity, view);
                return;
            case 11:
                PlayerActivity.onMonitorControlClick4(this.activity, view);
                return;
            case 12:
                PlayerActivity.onMonitorControlsPressed(this.activity, view);
                return;
            case 13:
                PlayerActivity.onMonitorControlClick(this.activity, view);
                return;
            case 14:
                PlayerActivity.setupMonitorControls2(this.activity, view);
                return;
            case 15:
                PlayerActivity.onMonitorControlsRelease(this.activity, view);
                return;
            case 16:
                PlayerActivity.onMonitorControlsPressed2(this.activity, view);
                return;
            case 17:
                PlayerActivity.runMonitorControlsClick(this.activity, view);
                return;
            case 18:
                PlayerActivity.onMonitorControlsStateClick(this.activity, view);
                return;
            case 19:
                PlayerActivity.onMonitorControlsLongClick(this.activity, view);
                return;
            case 20:
                PlayerActivity.onMonitorControlsFocusClick(this.activity, view);
                return;
            // From id 21 on, the handlers leave the monitor controls: 21 gives up playback, and
            // the settings panel's open, click, toggle, confirm and cancel handlers follow.
            case 21:
                PlayerActivity.onPlaybackGiveUpClick(this.activity, view);
                return;
            case 22:
                PlayerActivity.openItvLiveSettingsPanel(this.activity, view);
                return;
            case 23:
                PlayerActivity.onItvLiveSettingsPanelClick(this.activity, view);
                return;
            case 24:
                PlayerActivity.itvLiveSettingsPanelClick(this.activity, view);
                return;
            case 25:
                PlayerActivity.toggleItvLiveSettingsPanel(this.activity, view);
                return;
            case 26:
                PlayerActivity.onItvLiveSettingsPanelConfirm(this.activity, view);
                return;
            case 27:
                PlayerActivity.onItvLiveSettingsPanelCancel(this.activity, view);
                return;
            case 28:
                PlayerActivity.onItvLiveSettingsPanelClick2(this.activity, view);
                return;
            // Id 29 and any unlisted id, negatives included, reach the settings panel switch
            // handler rather than being ignored.
            default:
                PlayerActivity.onItvLiveSettingsPanelSwitchClick(this.activity, view);
                return;
        }
    }
}
