/*
 * No-argument callback with two modes chosen by the selector, reusing the same four fields with
 * different types. Selectors 0 and 1 come from the first constructor and update category selection
 * in PlayerActivity for a row group, a count label and a string. Selector 2 is set only by the
 * second constructor and fills a history row's poster image, either with a placeholder or through
 * HistoryVodAdapter.loadPoster.
 */
package app.playback;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.history.HistoryVodAdapter;
import app.history.PosterLoadLambda;
import app.history.RowItemViewHolder;
import app.vod.ui.VodDisplayUtilsKt;

import com.dralera.client.ui.live.PlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PosterLoadTask extends Lambda implements Function0 {

    /**
     * Holds a LinearLayout in modes 0 and 1 and the HistoryVodAdapter in mode 2.
     */
    public final Object $group;

    /**
     * Holds the PlayerActivity in modes 0 and 1 and the comparison string in mode 2.
     */
    public final Object $p$0;

    /**
     * Holds a TextView in modes 0 and 1 and the RowItemViewHolder in mode 2.
     */
    public final Object $count;

    public final String $poster;

    public final int $r8$classId;

    public PosterLoadTask(PlayerActivity playerActivity, LinearLayout linearLayout, TextView textView, String str, int i) {
        super(0);
        this.$r8$classId = i;
        this.$p$0 = playerActivity;
        this.$group = linearLayout;
        this.$count = textView;
        this.$poster = str;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                ((PlayerActivity) this.$p$0).updateCategorySelection((LinearLayout) this.$group, (TextView) this.$count, this.$poster);
                return Unit.INSTANCE;
            case 1:
                ((PlayerActivity) this.$p$0).updateCategorySelection((LinearLayout) this.$group, (TextView) this.$count, this.$poster);
                return Unit.INSTANCE;
            default:
                RowItemViewHolder rowItemViewHolder = (RowItemViewHolder) this.$count;
                String str = this.$poster;
                // Example: poster "a.jpg" compared with "a.jpg" shows the placeholder, while
                // "b.jpg" compared with "a.jpg" loads b.jpg with CENTER_INSIDE scaling. A null
                // poster always gets the placeholder, and a null comparison string never matches a
                // non-null poster.
                if (str == null || str.equals((String) this.$p$0)) {
                    ImageView imageView = (ImageView) rowItemViewHolder.binding.ivPoster;
                    Intrinsics.checkNotNullExpressionValue(imageView, "ivPoster");
                    VodDisplayUtilsKt.setPlaceholderImage(imageView);
                } else {
                    ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_INSIDE;
                    PosterLoadLambda lambda = new PosterLoadLambda(rowItemViewHolder, 0);
                    HistoryVodAdapter adapter = (HistoryVodAdapter) this.$group;
                    // getClass() works only as a null check: a null adapter throws here before the
                    // static load is called.
                    adapter.getClass();
                    HistoryVodAdapter.loadPoster(lambda, scaleType, str, rowItemViewHolder);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes the selector at 2 and stores poster, comparison string, adapter and holder into the
     * shared fields.
     */
    public PosterLoadTask(String str, String str2, HistoryVodAdapter historyVodAdapter, RowItemViewHolder rowItemViewHolder) {
        super(0);
        this.$r8$classId = 2;
        this.$poster = str;
        this.$p$0 = str2;
        this.$group = historyVodAdapter;
        this.$count = rowItemViewHolder;
    }
}
