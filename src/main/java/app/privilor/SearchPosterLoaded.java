/*
 * Success callback of a search card's poster load. It resets the card's poster view style with
 * FIT_XY scaling, which stretches the loaded image to the view's bounds in both directions
 * whatever its aspect ratio. Neither argument is read.
 */
package app.privilor;

import android.widget.ImageView;

import app.vod.ui.VodDisplayUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import request.DialogButtonHelper;
import request.LoadResult;

/** Case 0 of the R8-merged PosterLambda, moved out: a search card's loaded poster is drawn FIT_XY. */
public final class SearchPosterLoaded implements kotlin.jvm.functions.Function2 {
    public final ContainerViewHolder captured;

    public SearchPosterLoaded(ContainerViewHolder captured) {
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        DialogButtonHelper helper = (DialogButtonHelper) first;
        LoadResult result = (LoadResult) second;
        Intrinsics.checkNotNullParameter(helper, "<anonymous parameter 0>");
        // Both arguments must still be non-null; a null from the loader throws here, before the
        // view is touched.
        Intrinsics.checkNotNullParameter(result, "<anonymous parameter 1>");
        ImageView ivPoster = (ImageView) ((ContainerViewHolder) this.captured).container.ivPoster;
        Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
        VodDisplayUtilsKt.resetImageStyle(ivPoster, ImageView.ScaleType.FIT_XY);
        return kotlin.Unit.INSTANCE;
    }
}
