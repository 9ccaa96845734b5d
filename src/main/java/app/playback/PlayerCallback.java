/*
 * Runnable that carries a PlayerActivity and one int so a player action can be posted and run
 * later. run hands both values to the static PlayerActivity method that caseId selects.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerCallback implements Runnable {
    public final int caseId;
    public final PlayerActivity activity;
    /**
     * Passed unchanged to the chosen method; its meaning depends on that method.
     */
    public final int argument;

    public PlayerCallback(PlayerActivity activity, int argument, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // caseId selects which deferred player action runs
        switch (caseId) {
            case 0:
                PlayerActivity.onPostedIndexTask(activity, argument);
                break;
            case 1:
                PlayerActivity.applyPostedIndex(activity, argument);
                break;
            case 2:
                PlayerActivity.forwardSwitchLightweightPage(activity, argument);
                break;
            case 3:
                PlayerActivity.onChannelOverlayAction(activity, argument);
                break;
            case 4:
                PlayerActivity.focusPreviewPlayingProgram(activity, argument);
                break;
            case 5:
                PlayerActivity.focusPreviewPlayingProgramFromTarget2(activity, argument);
                break;
            case 6:
                PlayerActivity.handlePostedIndex(activity, argument);
                break;
            case 7:
                PlayerActivity.playFromEpgAt(activity, argument);
                break;
            case 8:
                PlayerActivity.onPostedIndexReady(activity, argument);
                break;
            case 9:
                PlayerActivity.runClassicItvArrowHold(activity, argument);
                break;
            case 10:
                PlayerActivity.movePreviewChannelFocusBy2(activity, argument);
                break;
            case 11:
                PlayerActivity.processPostedIndex(activity, argument);
                break;
            case 12:
                PlayerActivity.consumePostedIndex(activity, argument);
                break;
            // caseId 13 and every value outside 0 to 12 end up here.
            default:
                PlayerActivity.dispatchPostedIndex(activity, argument);
                break;
        }
    }
}
