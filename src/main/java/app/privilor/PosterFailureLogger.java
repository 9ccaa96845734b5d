/*
 * Bundles eleven unrelated two-argument callbacks into one Function2, with two captured values
 * whose types depend on branch. Six branches handle an image-load Result: they log the captured
 * URL or label with the throwable's message. Five of those then show the fallback poster, and the
 * default runs a captured Function0 instead. Two branches turn done and total counts into
 * progress: one as a capped percentage on a DownloadProgressView, one as a DOWNLOADING
 * DownloadState published to UpgradeDownloadService. The remaining three copy coroutine context
 * elements into an array, forward a holder to IconLoadHandler, or apply a captured scale type.
 */
package app.privilor;

import app.vod.DownloadProgressView;
import app.vod.DownloadTarget;
import app.vod.HeroBlock;
import app.vod.PosterViews;
import app.vod.VodPosterViewHolder;

import android.util.Log;
import android.widget.ImageView;

import com.dralera.client.ui.common.UpgradeDownloadService;
import com.dralera.client.ui.itv.IconLoadHandler;
import com.dralera.client.ui.itv.IconViewHolder;

import databinding.PosterItemBinding;
import favorite.FavoriteItemViewHolder;
import favorite.FavoritePosterViewHolder;
import imageload.Result;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import model.MediaItem;
import upgrade.DownloadState;
import app.sync.DownloadStatus;
import kotlin.ranges.RangesKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PosterFailureLogger extends Lambda implements Function2 {

    /**
     * Switch selector; values above 9 run the default play-history branch.
     */
    public final int branch;
    /**
     * Meaning depends on branch, e.g. a MediaItem for branch 0, a CoroutineContext array for
     * branch 5, a URL or label String for branches 3, 4 and 8.
     */
    public final Object first;
    /**
     * Pairs with first, e.g. the view holder whose poster gets the fallback, or the IntRef index
     * for branch 5.
     */
    public final Object second;

    /**
     * Argument order is first, then branch, then second, unlike the field order.
     */
    public PosterFailureLogger(Object first, int branch, Object second) {
        super(2);
        this.branch = branch;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object a, Object b) {
        switch (branch) {
            case 0: {
                        // Only b, the load Result, is read and a is ignored; a null throwable logs
                        // as throwable=null.
                        Result result = (Result) b;
                        String posterUrl = ((MediaItem) first).posterUrl;
                        Throwable error = result.throwable;
                        Log.w("SearchGroupedAdapter", "poster load failed: " + posterUrl + ", throwable=" + (error != null ? error.getMessage() : null));
                        ImageView ivPoster = ((SearchSectionItemViewHolder) second).binding.ivPoster;
                        PosterViews.showFallback(ivPoster);
                        return kotlin.Unit.INSTANCE;
            }
            case 1: {
                        Result result2 = (Result) b;
                        String posterUrl2 = ((MediaItem) first).posterUrl;
                        Throwable error2 = result2.throwable;
                        Log.w("VodAdapter", "poster load failed: " + posterUrl2 + ", throwable=" + (error2 != null ? error2.getMessage() : null));
                        ImageView ivPoster2 = ((VodPosterViewHolder) second).binding.ivPoster;
                        PosterViews.showFallback(ivPoster2);
                        return kotlin.Unit.INSTANCE;
            }
            case 2: {
                        // Here a is the amount done and b the total; a total of zero or less skips
                        // the update, which also avoids dividing by zero.
                        long longValue = ((Number) a).longValue();
                        long longValue2 = ((Number) b).longValue();
                        if (longValue2 > 0) {
                            String label = ((DownloadTarget) second).getLabel();
                            // Computed in double then truncated: 512 of 1024 gives 50, while 1024
                            // of 1024 gives 100 and any done above total also clamps to 99.
                            DownloadProgressView progressView = (DownloadProgressView) first;
                            // Percentage stays below 100 until the download is reported complete elsewhere.
                            progressView.updateProgress(RangesKt.coerceIn((int) ((double) longValue / (double) longValue2 * 100), 0, 99), label);
                        }
                        return kotlin.Unit.INSTANCE;
            }
            case 3: {
                        Result result3 = (Result) b;
                        Throwable error3 = result3.throwable;
                        Log.w("VodSectionAdapter", "hero block poster load failed: " + (String) first + ", throwable=" + (error3 != null ? error3.getMessage() : null));
                        ImageView image = ((HeroBlock) second).image;
                        PosterViews.showFallback(image);
                        return kotlin.Unit.INSTANCE;
            }
            case 4: {
                        Result result4 = (Result) b;
                        Throwable error4 = result4.throwable;
                        Log.w("VodSimilarAdapter", "similar poster load failed url=" + (String) first + " error=" + (error4 != null ? error4.getMessage() : null));
                        ImageView ivPoster3 = ((PosterItemBinding) second).ivPoster;
                        PosterViews.showFallback(ivPoster3);
                        return kotlin.Unit.INSTANCE;
            }
            case 5: {
                        // Fills the next slot of the captured array with each element; the IntRef
                        // index advances by one per call, so the array must hold every folded
                        // element or the store throws ArrayIndexOutOfBoundsException.
                        CoroutineContext.Element element = (CoroutineContext.Element) b;
                        Ref.IntRef indexCounter = (Ref.IntRef) second;
                        CoroutineContext[] contexts = (CoroutineContext[]) first;
                        int index = indexCounter.element;
                        indexCounter.element = index + 1;
                        contexts[index] = element;
                        return kotlin.Unit.INSTANCE;
            }
            case 6: {
                        ((IconLoadHandler) first).onIconLoaded((IconViewHolder) second);
                        return kotlin.Unit.INSTANCE;
            }
            case 7: {
                        // Both counts go into the state as they are, with no zero-total check or
                        // clamping as in branch 2; the id is the captured second value.
                        long longValue3 = ((Number) a).longValue();
                        long longValue4 = ((Number) b).longValue();
                        ((UpgradeDownloadService) first).publish(new DownloadState((String) second, DownloadStatus.DOWNLOADING, longValue3, longValue4, null, 48));
                        return kotlin.Unit.INSTANCE;
            }
            case 8: {
                        Result result5 = (Result) b;
                        String posterUrl3 = (String) first;
                        Throwable error5 = result5.throwable;
                        Log.w("FavoriteVodPosterAdapter", "poster load failed: " + posterUrl3 + ", throwable=" + (error5 != null ? error5.getMessage() : null));
                        ImageView ivPoster4 = ((FavoritePosterViewHolder) second).binding.ivPoster;
                        PosterViews.showFallback(ivPoster4);
                        return kotlin.Unit.INSTANCE;
            }
            case 9: {
                        // The scale type comes from the captured second value instead of being
                        // fixed to FIT_XY.
                        ImageView ivPoster5 = ((FavoriteItemViewHolder) first).binding.ivPoster;
                        PosterViews.applyScaleType(ivPoster5, (ImageView.ScaleType) second);
                        return kotlin.Unit.INSTANCE;
            }
            default: {
                        // After logging, the captured Function0 is run in place of the shared
                        // fallback.
                        Result result6 = (Result) b;
                        Throwable error6 = result6.throwable;
                        Log.w("PlayHistoryVodAdapter", "history poster load failed: " + (String) first + ", throwable=" + (error6 != null ? error6.getMessage() : null));
                        ((Function0) second).invoke();
                        return kotlin.Unit.INSTANCE;
            }
        }
    }
}
