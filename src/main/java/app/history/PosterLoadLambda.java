/*
 * Zero-argument callback that puts the placeholder image on a history row's poster. Every branch
 * value does the same thing, so the index given to the constructor does not change the result.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import app.vod.ui.VodDisplayUtilsKt;

public final class PosterLoadLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int branch;
    public final RowItemViewHolder holder;

    public PosterLoadLambda(RowItemViewHolder rowItemViewHolder, int branchIndex) {
        super(0);
        this.branch = branchIndex;
        this.holder = rowItemViewHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.branch) {
            case 0: {
                // The poster view is fetched through the holder when the callback runs, and a null
                // view fails the check before the placeholder is set.
                ImageView posterView = (ImageView) this.holder.binding.poster;
                Intrinsics.checkNotNullExpressionValue(posterView, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(posterView);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                ImageView posterView = (ImageView) this.holder.binding.poster;
                Intrinsics.checkNotNullExpressionValue(posterView, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(posterView);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ImageView posterView = (ImageView) this.holder.binding.poster;
                Intrinsics.checkNotNullExpressionValue(posterView, "ivPoster");
                VodDisplayUtilsKt.setPlaceholderImage(posterView);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
