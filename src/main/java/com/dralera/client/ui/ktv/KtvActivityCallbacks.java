/*
 * Serves as the one-argument callbacks of KtvActivity, with the index given at construction
 * choosing the behaviour. Index 0 takes an ArtistInfo and selects a Channel built from its id and
 * name. Any other index takes a ChannelPreview event; for the four events that map to a
 * BlockReason, it opens the blocking screen with that reason and then finishes the activity.
 */
package com.dralera.client.ui.ktv;

import android.app.Activity;

import com.dralera.client.ui.block.BlockingActivity;

import blocking.BlockReason;
import blocking.BlockingNavigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.model.ArtistInfo;
import session.ChannelPreview;
import session.ExpiredPreview;
import session.KickedPreview;
import session.SuspendedPreview;
import session.UpgradePreview;

public final class KtvActivityCallbacks extends Lambda implements Function1 {
    public final int index;
    public final KtvActivity activity;

    /**
     * The index is fixed for the lifetime of the instance, so each callback object always runs the
     * same branch of invoke.
     */
    public KtvActivityCallbacks(KtvActivity ktvActivity, int i) {
        super(1);
        this.index = i;
        this.activity = ktvActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                ArtistInfo artistInfo = (ArtistInfo) obj;
                Intrinsics.checkNotNullParameter(artistInfo, "artist");
                this.activity.select(new Channel(artistInfo.id, artistInfo.name));
                return Unit.INSTANCE;
            default:
                ChannelPreview channelPreview = (ChannelPreview) obj;
                Intrinsics.checkNotNullParameter(channelPreview, "event");
                // Each event is compared with equals against the four preview singletons in turn;
                // any other event yields null.
                BlockReason blockReason = channelPreview.equals(KickedPreview.INSTANCE) ? BlockReason.KICKED : channelPreview.equals(ExpiredPreview.INSTANCE) ? BlockReason.EXPIRED : channelPreview.equals(SuspendedPreview.INSTANCE) ? BlockReason.SUSPENDED : channelPreview.equals(UpgradePreview.INSTANCE) ? BlockReason.UPGRADE : null;
                // Events without a block reason fall through and the activity stays open;
                // otherwise navigation is started first and finish() is called on the same
                // activity after it.
                if (blockReason != null) {
                    BlockingNavigator navigator = BlockingActivity.Companion;
                    Activity activity = this.activity;
                    BlockingNavigator.navigate(navigator, activity, blockReason);
                    activity.finish();
                }
                return Unit.INSTANCE;
        }
    }
}
