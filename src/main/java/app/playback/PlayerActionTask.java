/*
 * Runnable that calls one PlayerActivity helper with a single int argument, chosen by an id fixed
 * at construction. This lets focus, paging, overlay and playback steps be posted for later. Ids 0
 * to 12 each name one helper, and the value is passed through unchanged; its meaning depends on
 * the helper.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerActionTask implements Runnable {
    public final int actionId;
    public final PlayerActivity activity;
    public final int value;

    /**
     * Note that the value comes before the id.
     */
    public PlayerActionTask(PlayerActivity activity, int value, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
                PlayerActivity.centerPreviewProgramAt(this.activity, this.value);
                return;
            case 1:
                PlayerActivity.switchLightweightPageAt(this.activity, this.value);
                return;
            case 2:
                PlayerActivity.setupChannelOverlayPosition(this.activity, this.value);
                return;
            case 3:
                PlayerActivity.enforceVodEpisodeSlotsAfterExpandAt(this.activity, this.value);
                return;
            case 4:
                PlayerActivity.focusPreviewPlayingProgramAt(this.activity, this.value);
                return;
            case 5:
                PlayerActivity.onPreviewFocusTarget(this.activity, this.value);
                return;
            case 6:
                PlayerActivity.focusPreviewPlayingProgramFromTarget2(this.activity, this.value);
                return;
            case 7:
                PlayerActivity.playFromEpg2(this.activity, this.value);
                return;
            case 8:
                PlayerActivity.keepChannelBottomFocusWhileHoldingDown2(this.activity, this.value);
                return;
            case 9:
                PlayerActivity.startClassicItvArrowHoldAt(this.activity, this.value);
                return;
            case 10:
                PlayerActivity.movePreviewChannelFocus(this.activity, this.value);
                return;
            case 11:
                PlayerActivity.invokeUpdateVodEpisodeEntryUi(this.activity, this.value);
                return;
            case 12:
                PlayerActivity.focusCurrentlyPlayingChannel2(this.activity, this.value);
                return;
            // Id 13 and any id outside 0 to 12, negatives included, apply the channel top-focus
            // hold.
            default:
                PlayerActivity.applyChannelTopFocusHold(this.activity, this.value);
                return;
        }
    }
}
