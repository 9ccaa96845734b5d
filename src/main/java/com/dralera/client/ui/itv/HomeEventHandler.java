/*
 * One Kotlin function object serving two home-screen callbacks, chosen by branch. Branch 0 takes
 * an AccountEvent and opens BlockingActivity with the matching block reason; every other branch
 * ignores its argument and calls getUniformIcons on the activity. Both paths return Unit.
 */
package com.dralera.client.ui.itv;

import com.dralera.client.ui.block.BlockingActivity;

import block.BlockReason;
import app.poll.AccountEvent;
import app.poll.ExpiredEvent;
import app.poll.KickedEvent;
import app.poll.PlaybackEventIdle;
import app.poll.SuspendedEvent;
import app.poll.UpgradeEvent;

public final class HomeEventHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * 0 selects account-event handling; any other value takes the default path.
     */
    public final int branch;
    public final CorexHomeActivity homeActivity;

    public HomeEventHandler(CorexHomeActivity corexHomeActivity, int i) {
        super(1);
        this.branch = i;
        this.homeActivity = corexHomeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.branch) {
            case 0:
                // Events are compared against singleton instances in turn; the first match picks
                // the block reason.
                AccountEvent event = (AccountEvent) obj;
                boolean kicked = event.equals(KickedEvent.INSTANCE);
                CorexHomeActivity activity = this.homeActivity;
                if (kicked) {
                    BlockingActivity.start(activity, BlockReason.KICKED);
                } else if (event.equals(ExpiredEvent.INSTANCE)) {
                    BlockingActivity.start(activity, BlockReason.EXPIRED);
                } else if (event.equals(SuspendedEvent.INSTANCE)) {
                    BlockingActivity.start(activity, BlockReason.SUSPENDED);
                } else if (event.equals(UpgradeEvent.INSTANCE)) {
                    BlockingActivity.start(activity, BlockReason.UPGRADE);
                } else {
                    // Idle events need no action.
                    event.equals(PlaybackEventIdle.INSTANCE);
                }
                return kotlin.Unit.INSTANCE;
            default:
                this.homeActivity.getUniformIcons();
                return kotlin.Unit.INSTANCE;
        }
    }
}
