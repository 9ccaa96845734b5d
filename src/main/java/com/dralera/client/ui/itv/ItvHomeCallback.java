/*
 * Single-argument callback whose behavior is fixed by kind at construction. Kind 0 looks up a
 * string extra of the activity's launch intent. Kind 1 starts a screen for a clicked PosterItem.
 * Any other kind starts BlockingActivity for an account event. Kind 0 returns the extra or null,
 * and the other kinds return Unit.
 */
package com.dralera.client.ui.itv;

import android.content.Intent;

import block.BlockReason;
import com.dralera.client.ui.block.BlockingActivity;
import com.dralera.client.ui.vod.VodDetailActivity;
import app.poll.AccountEvent;
import app.poll.ExpiredEvent;
import app.poll.KickedEvent;
import app.poll.PlaybackEventIdle;
import app.poll.SuspendedEvent;
import app.poll.UpgradeEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/* kind 0: reads a trimmed, non-blank intent extra; kind 1: opens a clicked item; otherwise: reacts to account events. */
public final class ItvHomeCallback extends Lambda implements Function1 {
    public final int kind;
    public final ItvHomeActivity activity;

    public ItvHomeCallback(ItvHomeActivity itvHomeActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = itvHomeActivity;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                String key = (String) arg;
                Intrinsics.checkNotNullParameter(key, "key");
                String stringExtra = this.activity.getIntent().getStringExtra(key);
                // A missing extra and a whitespace-only extra both give null; for example, "  abc
                // " returns "abc" and "   " returns null.
                String trimmed = stringExtra != null ? StringsKt.trim(stringExtra).toString() : null;
                if (trimmed != null && !StringsKt.isBlank(trimmed)) {
                    return trimmed;
                }
                return null;
            case 1:
                PosterItem item = (PosterItem) arg;
                Intrinsics.checkNotNullParameter(item, "item");
                if (item.isAd) {
                    // An ad with no jumpUrl opens nothing.
                    String url = item.jumpUrl;
                    if (url != null) {
                        ItvHomeActivity activity = this.activity;
                        Intrinsics.checkNotNullParameter(activity, "context");
                        // The URL reaches the web preview under the extra key extra_url.
                        activity.startActivity(new Intent(activity, ItvWebPreviewActivity.class).putExtra("extra_url", url));
                        break;
                    }
                } else {
                    ItvHomeActivity itvHomeActivity = this.activity;
                    // A non-ad item opens the detail screen with item.id under the key vod_id.
                    itvHomeActivity.startActivity(new Intent(itvHomeActivity, VodDetailActivity.class).putExtra("vod_id", item.id));
                    break;
                }
                break;
            default:
                AccountEvent event = (AccountEvent) arg;
                Intrinsics.checkNotNullParameter(event, "event");
                // Events are compared by equals against singleton instances, and each matched
                // event maps to exactly one BlockReason.
                if (event.equals(KickedEvent.INSTANCE)) {
                    BlockingActivity.start(this.activity, BlockReason.KICKED);
                    break;
                } else if (event.equals(ExpiredEvent.INSTANCE)) {
                    BlockingActivity.start(this.activity, BlockReason.EXPIRED);
                    break;
                } else if (event.equals(SuspendedEvent.INSTANCE)) {
                    BlockingActivity.start(this.activity, BlockReason.SUSPENDED);
                    break;
                } else if (event.equals(UpgradeEvent.INSTANCE)) {
                    BlockingActivity.start(this.activity, BlockReason.UPGRADE);
                    break;
                } else if (event.equals(PlaybackEventIdle.INSTANCE)) {
                }
                // PlaybackEventIdle and any unmatched event start nothing.
                break;
        }
        return Unit.INSTANCE;
    }
}
