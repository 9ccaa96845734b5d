/*
 * A two-argument function used as a poster load's failure listener: apart from null-checking both
 * arguments, it ignores them and asks the captured adapter to remove the ad item for the captured
 * holder.
 */
package com.dralera.client.ui.itv;

import kotlin.jvm.internal.Intrinsics;
import request.DialogButtonHelper;
import request.LoadResult;

/** Case 5 of the R8-merged app.privilor.PosterFailureLambda, moved out: a hot-row ad whose poster failed leaves the row. */
public final class ItvPosterFailed implements kotlin.jvm.functions.Function2 {
    public final ItvPosterAdapter captured;
    public final ShadowViewHolder captured2;

    public ItvPosterFailed(ItvPosterAdapter captured, ShadowViewHolder captured2) {
        this.captured = captured;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        DialogButtonHelper helper5 = (DialogButtonHelper) first;
        LoadResult result5 = (LoadResult) second;
        // Both arguments must be non-null or the check throws before the removal; their values are
        // not used otherwise.
        Intrinsics.checkNotNullParameter(helper5, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result5, "<anonymous parameter 1>");
        ((ItvPosterAdapter) this.captured).removeAdItem((ShadowViewHolder) this.captured2);
        return kotlin.Unit.INSTANCE;
    }
}
