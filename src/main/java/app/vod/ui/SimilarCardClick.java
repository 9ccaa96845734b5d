package app.vod.ui;

import android.view.View;
import android.widget.FrameLayout;

import app.api.model.VodItem;
import app.player.binding.FavoriteItemBinding;
import kotlin.jvm.internal.Intrinsics;

/** Case 1 (default) of the R8-merged app.playback.MultiActionClickListener, moved out: a touch click on a SimilarAdapter card. */
public final class SimilarCardClick implements View.OnClickListener {
    public final Object target;
    public final float scale;
    public final Object first;
    public final Object second;

    public SimilarCardClick(Object target, float scale, Object first, Object second) {
        this.target = target;
        this.scale = scale;
        this.first = first;
        this.second = second;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ChannelSource h = (ChannelSource) this.target;
        Intrinsics.checkNotNullParameter(h, "$h");
        SimilarAdapter this$0 = (SimilarAdapter) this.first;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        VodItem v = (VodItem) this.second;
        Intrinsics.checkNotNullParameter(v, "$v");
        // Cancelling the running animation first makes a repeated click restart the 1.05x,
        // 80 ms pulse from the current scale instead of queueing behind it.
        FavoriteItemBinding binding = h.binding;
        ((FrameLayout) binding.root).animate().cancel();
        ((FrameLayout) binding.root).animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction(new FocusScaleRunnable(h, this.scale, this$0, v)).start();
    }
}
