/*
 * Packs nine unrelated two-argument callbacks into one Function2 and picks the behaviour from the
 * branch number fixed at construction, casting target to the type that branch expects. Five
 * branches ignore both arguments and force a FIT_XY scale type on a poster image. Two branches log
 * a load failure with an id. One forwards a numeric id and a string to
 * VodFragment.openBundleCategoryPlaylist, and case 7 is a fold step over coroutine context
 * elements. Every branch returns Unit except case 7, which returns an Integer count, so callers
 * must pair each branch number with the matching target type or the cast throws
 * ClassCastException.
 */
package app.privilor;

import app.vod.HeroBlock;
import app.vod.PosterViews;
import app.vod.VodPosterViewHolder;

import android.util.Log;
import android.widget.ImageView;

import com.dralera.client.ui.itv.HomeCategoryItem;
import com.dralera.client.ui.vod.VodFragment;

import coroutinecontext.ContextKey;
import coroutinecontext.CoroutineContextElement;
import coroutines.CoroutineJob;
import coroutines.DownloadJob;
import coroutines.FlowKey;
import coroutines.Handle;
import databinding.PosterItemBinding;
import favorite.FavoritePosterViewHolder;
import flow.FlowCollectorHolder;
import kotlin.Unit;
import model.CategoryBundle;
import app.api.model.KtvArtist;
import scope.ScopedCoroutine;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class DispatchLambda2 extends Lambda implements Function2 {

    /**
     * Selects the switch case in invoke; any value outside 0 to 7 falls to the default
     * FavoritePosterViewHolder branch.
     */
    public final int branch;
    /**
     * Receiver whose concrete type depends on branch; it is cast afresh on every invoke.
     */
    public final Object target;

    public DispatchLambda2(int branch, Object target) {
        // Arity 2 for the Kotlin Lambda base, matching Function2.
        super(2);
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (branch) {
            case 0: {
                        ImageView ivPoster = ((SearchSectionItemViewHolder) target).binding.ivPoster;
                        PosterViews.applyScaleType(ivPoster, ImageView.ScaleType.FIT_XY);
                        return kotlin.Unit.INSTANCE;
            }
            case 1: {
                        ImageView ivPoster = ((VodPosterViewHolder) target).binding.ivPoster;
                        PosterViews.applyScaleType(ivPoster, ImageView.ScaleType.FIT_XY);
                        return kotlin.Unit.INSTANCE;
            }
            case 2: {
                        // Here a must be a Number id, widened to long, and b the String passed
                        // with it; a null b is forwarded as null.
                        long longValue = ((Number) a).longValue();
                        ((VodFragment) target).openBundleCategoryPlaylist(longValue, (String) b);
                        return kotlin.Unit.INSTANCE;
            }
            case 3: {
                        ImageView image = ((HeroBlock) target).image;
                        PosterViews.applyScaleType(image, ImageView.ScaleType.FIT_XY);
                        return kotlin.Unit.INSTANCE;
            }
            case 4: {
                        ImageView ivPoster = ((PosterItemBinding) target).ivPoster;
                        PosterViews.applyScaleType(ivPoster, ImageView.ScaleType.FIT_XY);
                        return kotlin.Unit.INSTANCE;
            }
            case 5: {
                        HomeCategoryItem categoryItem = (HomeCategoryItem) target;
                        CategoryBundle bundle = categoryItem.bundle;
                        // The bundle may be missing, so the log then prints bundleId=null rather
                        // than throwing.
                        Log.w("CorexHome", "Category icon load failed: bundleId=" + (bundle != null ? Long.valueOf(bundle.id) : null));
                        return kotlin.Unit.INSTANCE;
            }
            case 6: {
                        StringBuilder sb = new StringBuilder("KTV artist avatar failed id=");
                        sb.append(((KtvArtist) target).id);
                        Log.w("KtvArtistGrid", sb.toString());
                        return kotlin.Unit.INSTANCE;
            }
            case 7: {
                        // Counts matching context elements; for the job element, the emitting job must descend
                        // (through scoped coroutines only) from the collector's job.
                        int intValue = ((Number) a).intValue();
                        // Here b is the element being folded and a is the running count carried
                        // from the previous step.
                        CoroutineContextElement element = (CoroutineContextElement) b;
                        ContextKey key = element.getKey();
                        FlowCollectorHolder flowCollectorHolder = (FlowCollectorHolder) target;
                        // Looks up the same key in the collector's own context to compare against.
                        CoroutineContextElement collected = flowCollectorHolder.context.get(key);
                        if (key != FlowKey.INSTANCE) {
                            // For non-job keys the element must be the very same instance; a
                            // mismatch returns Integer.MIN_VALUE, so later +1 steps still leave
                            // the total far below zero.
                            return element != collected ? Integer.MIN_VALUE : intValue + 1;
                        }
                        CoroutineJob collectJob = (CoroutineJob) collected;
                        CoroutineJob job = (CoroutineJob) element;
                        // Walks up from the emitting job and stops at null, at the collector's
                        // job, or at the first job that is not a ScopedCoroutine.
                        while (true) {
                            if (job == null) {
                                job = null;
                                break;
                            }
                            if (job == collectJob) {
                                break;
                            }
                            if (!(job instanceof ScopedCoroutine)) {
                                break;
                            }
                            // The parent comes from the Handle stored in DownloadJob.map for this
                            // job; with no entry the walk ends at null.
                            Handle handle = (Handle) DownloadJob.map.get((DownloadJob) job);
                            job = handle != null ? handle.getParent() : null;
                        }
                        // Any stop other than collectJob, including null when collectJob is
                        // non-null, means the emission came from outside the collector's job tree;
                        // both null passes.
                        if (job != collectJob) {
                            throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + job + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                        }
                        // The job key adds to the count only when the collector has a job; null on
                        // both sides passes the check but adds nothing.
                        if (collectJob != null) {
                            intValue++;
                        }
                        return intValue;
            }
            default: {
                        ImageView ivPoster = ((FavoritePosterViewHolder) target).binding.ivPoster;
                        PosterViews.applyScaleType(ivPoster, ImageView.ScaleType.FIT_XY);
                        return kotlin.Unit.INSTANCE;
            }
        }
    }
}
