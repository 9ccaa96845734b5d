/*
 * Three-argument callback serving two activities, chosen by kind. Kind 0 reacts to a channel focus
 * in the PlayerActivity channel menu. Any other kind forwards a card, a password and a result
 * callback to BlockingActivity.doRecharge. The activity is stored as BaseActivity and cast in j,
 * so it must match kind; both branches return Unit.
 */
package app.playback;

import app.model.ChannelItem;
import app.target.CatchupTarget;
import app.target.PlaybackTarget;
import com.dralera.client.ui.BaseActivity;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.live.PlayerActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PlayerActionCallback extends Lambda implements W3.q_2 {
    public final int kind;
    public final BaseActivity activity;

    public PlayerActionCallback(BaseActivity activity, int kind) {
        // Arity 3 matches the three arguments j receives.
        super(3);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object j(Object o1, Object o2, Object o3) {
        switch (this.kind) {
            case 0: {
                ChannelItem channel = (ChannelItem) o1;
                int groupIdx = ((Number) o2).intValue();
                int channelIdx = ((Number) o3).intValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channel, "ch");
                PlayerActivity playerActivity = (PlayerActivity) this.activity;
                playerActivity.updateChannelMenuPosition(groupIdx, channelIdx);
                // The focused position is remembered only in preview mode.
                if (playerActivity.previewMode) {
                    playerActivity.previewFocusedChannelPosition = groupIdx;
                }
                // In preview mode the EPG is scheduled unless a catchup program focus is pending
                // for another channel. With focus pending on a catchup target for channel 7,
                // focusing channel 9 schedules nothing while channel 7 does; without pending focus
                // or a catchup target, every focused channel is scheduled.
                if (playerActivity.previewMode) {
                    CatchupTarget catchupTarget = null;
                    PlaybackTarget target = playerActivity.target;
                    // A null target throws UninitializedPropertyAccessException even when no
                    // catchup focus is pending.
                    if (target == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("target");
                        throw null;
                    }
                    if (target instanceof CatchupTarget) {
                        catchupTarget = (CatchupTarget) target;
                    }
                    boolean programFocus = playerActivity.pendingCatchupProgramFocusOnOpen;
                    if (!programFocus || catchupTarget == null || catchupTarget.channelId == channel.id) {
                        boolean targetFocus = playerActivity.pendingCatchupProgramFocusOnOpen;
                        playerActivity.schedulePreviewChannelEpg(channel, targetFocus);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String card = (String) o1;
                String pw = (String) o2;
                Function2 onResult = (Function2) o3;
                // A null card, pw or onResult throws before doRecharge is reached.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(card, "card");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pw, "pw");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onResult, "onResult");
                ((BlockingActivity) this.activity).doRecharge(card, pw, onResult);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
