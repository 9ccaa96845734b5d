/*
 * Turns a selected row index into activity state and a reload. Kind 0 maps the index into the
 * activity's channels and stores selectedChannel; any other kind maps it into dates and stores
 * selectedDate. Either way, when a channel is selected, a job for that channel is handed to
 * g4.D_2.v along with the activity's lifecycle scope.
 */
package com.dralera.client.ui.itv;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import model.Channel;

/* kind 0: a channel was picked; otherwise: a date was picked. Both reload the selected channel's data. */
public final class CatchupSelectionHandler extends Lambda implements Function1 {
    public final int kind;
    public final CorexCatchupActivity activity;

    public CatchupSelectionHandler(CorexCatchupActivity corexCatchupActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = corexCatchupActivity;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                int intValue = ((Number) arg).intValue();
                CorexCatchupActivity corexCatchupActivity = this.activity;
                // getOrNull means an out-of-range index sets selectedChannel to null, and then no
                // job is started.
                corexCatchupActivity.selectedChannel = (Channel) CollectionsKt.getOrNull(corexCatchupActivity.channels, intValue);
                Channel channel = corexCatchupActivity.selectedChannel;
                if (channel != null) {
                    g4.D_2.v(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(corexCatchupActivity), null, null, new ChannelSelectionJob(corexCatchupActivity, channel, null), 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                int intValue2 = ((Number) arg).intValue();
                CorexCatchupActivity corexCatchupActivity = this.activity;
                Long l = (Long) CollectionsKt.getOrNull(corexCatchupActivity.dates, intValue2);
                // An out-of-range index stores 0L; for example, three dates and index 5 give a
                // selectedDate of 0.
                corexCatchupActivity.selectedDate = l != null ? l.longValue() : 0L;
                // A date picked before any channel only updates selectedDate and starts nothing.
                Channel channel = corexCatchupActivity.selectedChannel;
                if (channel != null) {
                    g4.D_2.v(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(corexCatchupActivity), null, null, new DateSelectionJob(corexCatchupActivity, channel, null), 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
