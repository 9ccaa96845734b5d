package app.privilor;

import android.widget.ImageView;

import app.vod.ui.VodDisplayUtilsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/** Case 6 of the R8-merged app.sqlite2.SwitchLambda, moved out: a search card's poster shows the placeholder while it loads. */
public final class SearchPosterStart implements kotlin.jvm.functions.Function0 {
    public final ContainerViewHolder target;

    public SearchPosterStart(ContainerViewHolder target) {
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Resets the poster to the placeholder; the check throws if the view is null.
        ImageView ivPoster = (ImageView) ((ContainerViewHolder) this.target).container.ivPoster;
        Intrinsics.checkNotNullExpressionValue(ivPoster, "ivPoster");
        VodDisplayUtilsKt.setPlaceholderImage(ivPoster);
        return Unit.INSTANCE;
    }
}
