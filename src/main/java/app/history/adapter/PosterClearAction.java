/*
 * Zero-argument callback that puts the placeholder image into a play-history card's poster view.
 * All three kind branches do the same work, so kind does not change the result.
 * PlayHistoryVodAdapter passes it with kind 1 as the fallback when loading a portrait poster.
 */
package app.history.adapter;

import app.vod.VodUiUtils;

import android.widget.ImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PosterClearAction extends Lambda implements Function0 {

    public final int kind;

    public final PlayHistoryViewHolder holder;

    public PosterClearAction(PlayHistoryViewHolder holder, int kind) {
        // Arity zero: invoke takes no arguments.
        super(0);
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        ImageView imageView;
        switch (this.kind) {
            case 0:
                imageView = this.holder.binding.poster;
                // Throws if the binding's poster view is null; otherwise the placeholder replaces
                // whatever image was bound.
                Intrinsics.checkNotNullExpressionValue(imageView, "ivPoster");
                VodUiUtils.setPlaceholderImage(imageView);
                return Unit.INSTANCE;
            case 1:
                imageView = this.holder.binding.poster;
                Intrinsics.checkNotNullExpressionValue(imageView, "ivPoster");
                VodUiUtils.setPlaceholderImage(imageView);
                return Unit.INSTANCE;
            default:
                imageView = this.holder.binding.poster;
                Intrinsics.checkNotNullExpressionValue(imageView, "ivPoster");
                VodUiUtils.setPlaceholderImage(imageView);
                return Unit.INSTANCE;
        }
    }
}
