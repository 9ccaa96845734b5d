/*
 * Animates a similar-item tile to a given scale over 80 ms and attaches a SimilarItemOpen end
 * action, so the item opens only after the scale animation finishes.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import app.api.model.VodItem;

public final class FocusScaleRunnable implements Runnable {
    public final ChannelSource holder;
    public final float scale;
    public final SimilarAdapter adapter;
    public final VodItem item;

    public FocusScaleRunnable(ChannelSource channelSource, float scale, SimilarAdapter similarAdapter, VodItem vodItem) {
        this.holder = channelSource;
        this.scale = scale;
        this.adapter = similarAdapter;
        this.item = vodItem;
    }

    @Override
    public final void run() {
        ChannelSource h = this.holder;
        Intrinsics.checkNotNullParameter(h, "$h");
        SimilarAdapter this$0 = this.adapter;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        VodItem v = this.item;
        Intrinsics.checkNotNullParameter(v, "$v");
        ViewPropertyAnimator animate = ((FrameLayout) h.binding.root).animate();
        float targetScale = this.scale;
        // The same factor is applied to both axes, so the tile grows uniformly. Android skips the
        // end action when the animation is cancelled, so the item does not open in that case.
        ViewPropertyAnimator scaleY = animate.scaleX(targetScale).scaleY(targetScale);
        scaleY.setDuration(80L);
        scaleY.withEndAction(new SimilarItemOpen(this$0, v)).start();
    }
}
