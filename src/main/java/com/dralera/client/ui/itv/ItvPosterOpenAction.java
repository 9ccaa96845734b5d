package com.dralera.client.ui.itv;

import android.content.Intent;

import com.dralera.client.ui.vod.VodDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/* Kind 1 of the R8-merged ItvHomeCallback, moved out: opens a clicked hot-row poster. */
public final class ItvPosterOpenAction extends Lambda implements Function1 {
    public final ItvHomeActivity activity;

    public ItvPosterOpenAction(ItvHomeActivity itvHomeActivity) {
        super(1);
        this.activity = itvHomeActivity;
    }

    @Override
    public final Object invoke(Object arg) {
        PosterItem item = (PosterItem) arg;
        Intrinsics.checkNotNullParameter(item, "item");
        // A web preview item with a null url falls through and opens nothing.
        if (item.isAd) {
            String url = item.jumpUrl;
            if (url != null) {
                ItvHomeActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "context");
                activity.startActivity(new Intent(activity, ItvWebPreviewActivity.class).putExtra("extra_url", url));
                return Unit.INSTANCE;
            }
        } else {
            ItvHomeActivity itvHomeActivity = this.activity;
            itvHomeActivity.startActivity(new Intent(itvHomeActivity, VodDetailActivity.class).putExtra("vod_id", item.id));
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
