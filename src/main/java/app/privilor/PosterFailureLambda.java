/*
 * One two-argument function object whose behaviour is picked by the kind code given at
 * construction, with two captured values whose types depend on that code. Most codes handle a
 * failed image load: they log the URL and the throwable's message, then either show a placeholder
 * or run a captured callback. Code 4 copies coroutine context elements into an array, and code 6
 * turns download progress into a published DOWNLOADING snapshot. Each code must be paired with
 * captured values of the matching types, or invoke fails with a ClassCastException.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

import request.DialogButtonHelper;
import request.LoadResult;
import app.vod.ui.VodDisplayUtilsKt;
import app.vod.ui.HeroTileRefs;
import app.vod.ui.ChannelSource;
import app.player.binding.FavoriteItemBinding;
import app.history.GridItemViewHolder;
import app.history.RowItemViewHolder;
import app.api.model.VodItem;
import app.sync.DownloadStatus;
import app.upgrade.DownloadSnapshot;
import com.dralera.client.ui.common.UpgradeDownloadService;

import android.util.Log;
import android.widget.ImageView;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PosterFailureLambda extends Lambda implements Function2 {

    /**
     * Codes 1, 3, 4, 6, 7 and 8 are handled explicitly; any other code falls through to the
     * history-poster branch.
     */
    public final int kind;
    /**
     * Meaning depends on kind: a VodItem (1), a URL string (3, 7 and default), a CoroutineContext
     * array (4), an UpgradeDownloadService (6) or a RowItemViewHolder (8).
     */
    public final Object captured;
    /**
     * Second captured value by kind: ChannelSource (1), FavoriteItemBinding (3), Ref.IntRef slot
     * counter (4), the string passed as the snapshot's first field (6), GridItemViewHolder (7),
     * ScaleType (8) or Function0 (default).
     */
    public final Object captured2;

    public PosterFailureLambda(Object captured, int kind, Object captured2) {
        super(2);
        this.kind = kind;
        this.captured = captured;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 1:
                DialogButtonHelper helper2 = (DialogButtonHelper) first;
                LoadResult result2 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper2, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result2, "result");
                String posterUrl2 = ((VodItem) this.captured).posterUrl;
                // A result without a throwable logs throwable=null instead of failing.
                Throwable error2 = result2.throwable;
                Log.w("VodAdapter", "poster load failed: " + posterUrl2 + ", throwable=" + (error2 != null ? error2.getMessage() : null));
                ImageView ivPoster2 = (ImageView) ((ChannelSource) this.captured2).binding.image;
                Intrinsics.checkNotNullExpressionValue(ivPoster2, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(ivPoster2);
                return kotlin.Unit.INSTANCE;
            case 3:
                DialogButtonHelper helper4 = (DialogButtonHelper) first;
                LoadResult result4 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper4, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result4, "result");
                Throwable error4 = result4.throwable;
                String message4 = error4 != null ? error4.getMessage() : null;
                Log.w("VodSimilarAdapter", "similar poster load failed url=" + ((String) this.captured) + " error=" + message4);
                ImageView ivPoster3 = (ImageView) ((FavoriteItemBinding) this.captured2).image;
                Intrinsics.checkNotNullExpressionValue(ivPoster3, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(ivPoster3);
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.Unit unit = (kotlin.Unit) first;
                CoroutineContext.Element element = (CoroutineContext.Element) second;
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(element, "element");
                // Post-increments the shared counter: read the slot, advance the counter, then
                // store the element, so successive calls fill the array upward; e.g. with the
                // counter at 2 this call writes index 2 and leaves the counter at 3. More elements
                // than array slots throws ArrayIndexOutOfBoundsException.
                int index = ((Ref.IntRef) this.captured2).element;
                ((Ref.IntRef) this.captured2).element = index + 1;
                ((CoroutineContext[]) this.captured)[index] = element;
                return kotlin.Unit.INSTANCE;
            case 6:
                // Both arguments arrive as boxed Numbers, the downloaded and total amounts, and
                // are copied unchanged into the snapshot; e.g. (1048576, 4194304) publishes a
                // DOWNLOADING snapshot carrying those two values.
                long downloaded = ((Number) first).longValue();
                long total = ((Number) second).longValue();
                ((UpgradeDownloadService) this.captured).publish(new DownloadSnapshot((String) this.captured2, DownloadStatus.DOWNLOADING, downloaded, total, null, 48));
                return kotlin.Unit.INSTANCE;
            case 7:
                DialogButtonHelper helper6 = (DialogButtonHelper) first;
                LoadResult result6 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper6, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result6, "result");
                Throwable error6 = result6.throwable;
                String message6 = error6 != null ? error6.getMessage() : null;
                Log.w("FavoriteVodPosterAdapter", "poster load failed: " + ((String) this.captured) + ", throwable=" + message6);
                ImageView ivPoster4 = (ImageView) ((GridItemViewHolder) this.captured2).binding.image;
                Intrinsics.checkNotNullExpressionValue(ivPoster4, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(ivPoster4);
                return kotlin.Unit.INSTANCE;
            case 8:
                DialogButtonHelper helper7 = (DialogButtonHelper) first;
                LoadResult result7 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper7, "<anonymous parameter 0>");
                // Neither argument is used beyond the null checks, so this branch does the same
                // thing on every call: it restores the captured scale type on the row's poster.
                Intrinsics.checkNotNullParameter(result7, "<anonymous parameter 1>");
                ImageView ivPoster5 = (ImageView) ((RowItemViewHolder) this.captured).binding.image;
                Intrinsics.checkNotNullExpressionValue(ivPoster5, "ivPoster");
                VodDisplayUtilsKt.resetImageStyle(ivPoster5, (ImageView.ScaleType) this.captured2);
                return kotlin.Unit.INSTANCE;
            default:
                DialogButtonHelper helper8 = (DialogButtonHelper) first;
                LoadResult result8 = (LoadResult) second;
                Intrinsics.checkNotNullParameter(helper8, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(result8, "result");
                Throwable error8 = result8.throwable;
                String message8 = error8 != null ? error8.getMessage() : null;
                Log.w("PlayHistoryVodAdapter", "history poster load failed: " + ((String) this.captured) + ", throwable=" + message8);
                ((Function0) this.captured2).invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
