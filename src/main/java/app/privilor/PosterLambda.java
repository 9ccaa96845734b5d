/*
 * Two-argument function object that dispatches on its kind code to one of several small
 * behaviours, with one captured value whose type depends on that code. Several codes react to an
 * image load by resetting a poster view to FIT_XY or by logging which category icon or artist
 * avatar failed. Code 2 forwards a bundle id and name to VodFragment to open a playlist. Code 7 is
 * a fold step over an emitting coroutine context: it counts elements matching the collector's
 * context and throws when the emitting Job does not descend from the collector's Job.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import request.DialogButtonHelper;
import request.LoadResult;
import app.vod.ui.VodDisplayUtilsKt;
import app.vod.ui.ChannelSource;
import app.vod.ui.HeroTileRefs;
import app.player.binding.FavoriteItemBinding;
import app.history.GridItemViewHolder;
import app.api.model.VodCategoryBundle;
import app.api.model.KtvArtist;
import com.dralera.client.ui.itv.CategoryItem;
import com.dralera.client.ui.vod.VodFragment;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;
import kotlinx.coroutines.internal.ScopeCoroutine;

import android.util.Log;
import android.widget.ImageView;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PosterLambda extends Lambda implements Function2 {

    /**
     * Codes 1, 2, 4, 5, 6 and 7 are handled explicitly; any other code takes the grid-poster
     * branch.
     */
    public final int kind;
    /**
     * Cast per kind to ChannelSource, VodFragment, FavoriteItemBinding, CategoryItem, KtvArtist,
     * SafeCollector or GridItemViewHolder; a mismatched code and value fail with
     * ClassCastException on invoke.
     */
    public final Object captured;

    public PosterLambda(int kind, Object captured) {
        super(2);
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 1:
                DialogButtonHelper helper2 = (DialogButtonHelper) first;
                LoadResult result2 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper2, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result2, "<anonymous parameter 1>");
                ImageView ivPoster2 = (ImageView) ((ChannelSource) this.captured).binding.image;
                Intrinsics.checkNotNullExpressionValue(ivPoster2, "ivPoster");
                // FIT_XY stretches the image to fill the view in both directions, ignoring its
                // aspect ratio.
                VodDisplayUtilsKt.resetImageStyle(ivPoster2, ImageView.ScaleType.FIT_XY);
                return kotlin.Unit.INSTANCE;
            case 2:
                // The bundle id arrives boxed as a Number; only the name is null-checked.
                long bundleId = ((Number) first).longValue();
                String categoryName = (String) second;
                Intrinsics.checkNotNullParameter(categoryName, "categoryName");
                ((VodFragment) this.captured).openBundleCategoryPlaylist(bundleId, categoryName);
                return kotlin.Unit.INSTANCE;
            case 4:
                DialogButtonHelper helper4 = (DialogButtonHelper) first;
                LoadResult result4 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper4, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result4, "<anonymous parameter 1>");
                ImageView ivPoster3 = (ImageView) ((FavoriteItemBinding) this.captured).image;
                Intrinsics.checkNotNullExpressionValue(ivPoster3, "ivPoster");
                VodDisplayUtilsKt.resetImageStyle(ivPoster3, ImageView.ScaleType.FIT_XY);
                return kotlin.Unit.INSTANCE;
            case 5:
                DialogButtonHelper helper5 = (DialogButtonHelper) first;
                LoadResult result5 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper5, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result5, "<anonymous parameter 1>");
                VodCategoryBundle vodCategoryBundle = ((CategoryItem) this.captured).bundle;
                // A category without a bundle logs bundleId=null instead of throwing.
                Log.w("CorexHome", "Category icon load failed: bundleId=" + (vodCategoryBundle != null ? Long.valueOf(vodCategoryBundle.bundleId) : null));
                return kotlin.Unit.INSTANCE;
            case 6:
                DialogButtonHelper helper6 = (DialogButtonHelper) first;
                LoadResult result6 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper6, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result6, "<anonymous parameter 1>");
                Log.w("KtvArtistGrid", "KTV artist avatar failed id=" + ((KtvArtist) this.captured).id);
                return kotlin.Unit.INSTANCE;
            case 7:
                // count is the running total of the fold; element is one entry of the emitting
                // context, and the same key is looked up in the collector's collectContext for
                // comparison.
                int count = ((Number) first).intValue();
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                CoroutineContext.Key key = element.getKey();
                CoroutineContext.Element element2 = ((SafeCollector) this.captured).collectContext.get(key);
                // For the Job key, the emitting job must descend from the collector's job through
                // scope coroutines only.
                if (key == Job.Key) {
                    Job coroutineJob = (Job) element2;
                    Job coroutineJob2 = (Job) element;
                    // Walk up through scope coroutines until the collecting job or a foreign job is reached
                    while (true) {
                        Job parent = null;
                        // Running out of parents ends the walk with null. That passes the check
                        // below only when the collector's context has no Job either.
                        if (coroutineJob2 == null) {
                            coroutineJob2 = null;
                            break;
                        }
                        if (coroutineJob2 == coroutineJob) {
                            break;
                        }
                        // A job that is not a scope coroutine ends the walk. Unless it is the collector's
                        // own job, the check below throws.
                        if (!(coroutineJob2 instanceof ScopeCoroutine)) {
                            break;
                        }
                        parent = coroutineJob2.getParent();
                        coroutineJob2 = parent;
                    }
                    if (coroutineJob2 != coroutineJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + coroutineJob2 + ", expected child of " + coroutineJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // The Job adds to the count only when the collector has one; e.g. the same job
                    // in both contexts yields count + 1, while a collector without a Job accepts
                    // an emitter whose scope chain ends in null and returns count unchanged.
                    return coroutineJob != null ? count + 1 : count;
                }
                // Other keys must hold the very same element instance in both contexts, since this
                // is a reference comparison; a mismatch returns Integer.MIN_VALUE, and if the fold
                // continues each later match adds only 1, so the total stays negative.
                return element != element2 ? Integer.MIN_VALUE : count + 1;
            default:
                DialogButtonHelper helper7 = (DialogButtonHelper) first;
                LoadResult result7 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper7, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result7, "<anonymous parameter 1>");
                ImageView ivPoster4 = (ImageView) ((GridItemViewHolder) this.captured).binding.image;
                Intrinsics.checkNotNullExpressionValue(ivPoster4, "ivPoster");
                VodDisplayUtilsKt.resetImageStyle(ivPoster4, ImageView.ScaleType.FIT_XY);
                return kotlin.Unit.INSTANCE;
        }
    }
}
