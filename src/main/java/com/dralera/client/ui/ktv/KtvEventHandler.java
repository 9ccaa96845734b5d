/*
 * Implements a one-argument Kotlin function on a KtvActivity, with the action code set at
 * construction choosing what it does. Action 0 takes a KtvArtist and makes the activity select an
 * Artist built from its id and name. Any other action treats the argument as an AccountEvent; for
 * four known events it opens BlockingActivity with the matching BlockReason and closes the
 * activity. Each call returns Unit.
 */
package com.dralera.client.ui.ktv;

import android.app.Activity;

import app.api.model.KtvArtist;
import block.BlockReason;
import app.poll.AccountEvent;
import app.poll.ExpiredEvent;
import app.poll.KickedEvent;
import app.poll.SuspendedEvent;
import app.poll.UpgradeEvent;

import com.dralera.client.ui.block.BlockingActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class KtvEventHandler extends Lambda implements Function1 {
    public final int action;
    public final KtvActivity activity;

    public KtvEventHandler(KtvActivity ktvActivity, int i) {
        super(1);
        this.action = i;
        this.activity = ktvActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0: {
                KtvArtist artist = (KtvArtist) obj;
                Artist selection = new Artist(artist.id, artist.name);
                this.activity.select(selection);
                return Unit.INSTANCE;
            }
            default: {
                AccountEvent event = (AccountEvent) obj;
                BlockReason blockReason;
                // Events are matched by equality with each singleton instance. Any other
                // AccountEvent leaves blockReason null, and the activity keeps running.
                if (event.equals(KickedEvent.INSTANCE)) {
                    blockReason = BlockReason.KICKED;
                } else if (event.equals(ExpiredEvent.INSTANCE)) {
                    blockReason = BlockReason.EXPIRED;
                } else if (event.equals(SuspendedEvent.INSTANCE)) {
                    blockReason = BlockReason.SUSPENDED;
                } else if (event.equals(UpgradeEvent.INSTANCE)) {
                    blockReason = BlockReason.UPGRADE;
                } else {
                    blockReason = null;
                }
                if (blockReason != null) {
                    Activity activity = this.activity;
                    // The blocking screen is started from this activity before the activity is
                    // finished.
                    BlockingActivity.start(activity, blockReason);
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
