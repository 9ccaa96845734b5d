/*
 * Failure callback of a search card's poster load. It logs a warning with the item's poster URL
 * and the error message, then puts the placeholder image into that card's poster view.
 * SearchPosterRequest builds it with the card's item and holder. The first argument is
 * null-checked but never read.
 */
package app.privilor;

import android.util.Log;
import android.widget.ImageView;

import app.api.model.VodItem;
import app.vod.ui.VodDisplayUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import request.DialogButtonHelper;
import request.LoadResult;

/** Case 0 of the R8-merged PosterFailureLambda, moved out: a search card whose poster failed shows the placeholder. */
public final class SearchPosterFailed implements kotlin.jvm.functions.Function2 {
    public final VodItem captured;
    public final ContainerViewHolder captured2;

    public SearchPosterFailed(VodItem captured, ContainerViewHolder captured2) {
        this.captured = captured;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        DialogButtonHelper helper = (DialogButtonHelper) first;
        LoadResult result = (LoadResult) second;
        Intrinsics.checkNotNullParameter(helper, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(result, "result");
        String posterUrl = ((VodItem) this.captured).posterUrl;
        Throwable error = result.throwable;
        // A result without a throwable logs "throwable=null", because string concatenation prints
        // the null message.
        Log.w("SearchGroupedAdapter", "poster load failed: " + posterUrl + ", throwable=" + (error != null ? error.getMessage() : null));
        ImageView ivPoster = (ImageView) ((ContainerViewHolder) this.captured2).container.ivPoster;
        Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
        // This is the same placeholder call SearchPosterStart makes when the load begins, so a
        // failed card keeps looking as it did while loading.
        VodDisplayUtilsKt.setPlaceholderImage(ivPoster);
        return kotlin.Unit.INSTANCE;
    }
}
