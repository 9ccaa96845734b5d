/*
 * Runnable holding a PlayerActivity and a selector. Running it calls the one static PlayerActivity
 * method that the selector picks and passes it the activity. Selectors 0 to 28 each map to their
 * own handler, such as deferred resume work, overlay and HUD auto-hide, numeric channel commit,
 * seek commit and picture-in-picture checks. Any other value dismisses the favorite bubble.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

public final class PlayerActionRunnable2 implements Runnable {

    public final PlayerActivity f$0;

    /**
     * Fixed at construction, so each distinct action needs its own instance.
     */
    public final int $r8$classId;

    public PlayerActionRunnable2(PlayerActivity playerActivity, int i) {
        this.$r8$classId = i;
        this.f$0 = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Read once before the switch, so every branch receives the same activity.
        PlayerActivity playerActivity = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                // Cases 0, 4, 5, 7 and 9 to 14 call numbered init lambdas that are defined on
                // PlayerActivity itself.
                PlayerActivity._init_$lambda$246(playerActivity);
                return;
            case 1:
                PlayerActivity.handleResumeDeferred(playerActivity);
                return;
            case 2:
                PlayerActivity.runCategoryFocusLock(playerActivity);
                return;
            case 3:
                PlayerActivity.applyLightweightChannelRowMetricsTick(playerActivity);
                return;
            case 4:
                PlayerActivity._init_$lambda$248(playerActivity);
                return;
            case 5:
                PlayerActivity._init_$lambda$270(playerActivity);
                return;
            case 6:
                PlayerActivity.runCatchupChannelListFocusEnable(playerActivity);
                return;
            case 7:
                PlayerActivity._init_$lambda$271(playerActivity);
                return;
            case 8:
                PlayerActivity.onKeyDownTick(playerActivity);
                return;
            case 9:
                PlayerActivity._init_$lambda$272(playerActivity);
                return;
            case 10:
                PlayerActivity._init_$lambda$273(playerActivity);
                return;
            case 11:
                PlayerActivity._init_$lambda$247(playerActivity);
                return;
            case 12:
                PlayerActivity._init_$lambda$279(playerActivity);
                return;
            case 13:
                PlayerActivity._init_$lambda$245(playerActivity);
                return;
            case 14:
                PlayerActivity._init_$lambda$253(playerActivity);
                return;
            case 15:
                PlayerActivity.runChannelOverlayFocus(playerActivity);
                return;
            case 16:
                PlayerActivity.onPictureInPictureModeChangedTick(playerActivity);
                return;
            case 17:
                PlayerActivity.runScheduledUpdate(playerActivity);
                return;
            case 18:
                PlayerActivity.runPipCloseCheck(playerActivity);
                return;
            case 19:
                PlayerActivity.onPipTicketRefreshTick(playerActivity);
                return;
            case 20:
                PlayerActivity.runGestureHudHide(playerActivity);
                return;
            case 21:
                PlayerActivity.runVodSeekHudHide(playerActivity);
                return;
            case 22:
                PlayerActivity.runVodSeekCommit(playerActivity);
                return;
            case 23:
                PlayerActivity.invokeDelayedBufferingOverlay(playerActivity);
                return;
            case 24:
                PlayerActivity.onBottomMenuAutoHideTick(playerActivity);
                return;
            case 25:
                PlayerActivity.numericChannelCommitRunnable(playerActivity);
                return;
            case 26:
                PlayerActivity.onNumericChannelInputHideTick(playerActivity);
                return;
            case 27:
                PlayerActivity.vodTitleAutoHideRunnable(playerActivity);
                return;
            case 28:
                PlayerActivity.onOverlayAutoHideTick(playerActivity);
                return;
            // Any value outside 0 to 28, including negative values, reaches this branch.
            default:
                PlayerActivity.onFavoriteBubbleDismissed(playerActivity);
                return;
        }
    }
}
