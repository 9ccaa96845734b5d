/*
 * Task that animates a card's root view to a given scale over 80 ms, then runs an end action built
 * from the owning adapter and list item.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.ViewPropertyAnimator;

import app.model.ListItem;
import app.playback.AnimEndAction;


public final class FocusScaleRunnable implements Runnable {
    public final BindingViewHolder holder;
    public final float scale;
    public final VodCardAdapter owner;
    public final ListItem view;

    public FocusScaleRunnable(BindingViewHolder bindingViewHolder, float f, VodCardAdapter vodCardAdapter,
                              ListItem listItem) {
        this.holder = bindingViewHolder;
        this.scale = f;
        this.owner = vodCardAdapter;
        this.view = listItem;
    }

    @Override // java.lang.Runnable
    public final void run() {
        BindingViewHolder holder = this.holder;
        // Null checks on the captured holder, adapter and item; a null one throws before the
        // animation starts.
        Intrinsics.checkNotNullParameter(holder, "$h");
        VodCardAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        ListItem view = this.view;
        Intrinsics.checkNotNullParameter(view, "$v");
        ViewPropertyAnimator animator = holder.binding.root.animate();
        float scale = this.scale;
        // Both axes get the same scale; AnimEndAction, built with the adapter, the code 17 and the
        // item, runs when the animation ends.
        animator.scaleX(scale).scaleY(scale).setDuration(80L).withEndAction(new AnimEndAction(owner, 17, view)).start();
    }
}
