/*
 * Second half of a search card's tap pulse: it scales the card root back to 1.0 over 80 ms, and
 * only when that shrink ends does SearchCardOpen pass the item to the adapter's listener. All
 * three captured references are null-checked before any animation starts.
 */
package app.privilor;

import android.widget.FrameLayout;

import app.api.model.VodItem;
import kotlin.jvm.internal.Intrinsics;

/** Case 4 of the R8-merged app.playback.ScaleEndAction, moved out: the end of a search card's tap pulse. */
public final class SearchCardPulseEnd implements Runnable {
    public final ContainerViewHolder target;
    public final SearchGroupedAdapter value;
    public final VodItem extra;

    public SearchCardPulseEnd(ContainerViewHolder target, SearchGroupedAdapter value, VodItem extra) {
        this.target = target;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // When started from SearchCardTouchClick, the card goes 1.0 to 1.05 and back over 160 ms
        // in total before the item is opened.
        ContainerViewHolder containerViewHolder = (ContainerViewHolder) this.target;
        Intrinsics.checkNotNullParameter(containerViewHolder, "$h");
        SearchGroupedAdapter searchGroupedAdapter = (SearchGroupedAdapter) this.value;
        Intrinsics.checkNotNullParameter(searchGroupedAdapter, "this$0");
        VodItem vodItem = (VodItem) this.extra;
        Intrinsics.checkNotNullParameter(vodItem, "$v");
        ((FrameLayout) containerViewHolder.container.root).animate().scaleX(1.0f).scaleY(1.0f).setDuration(80L).withEndAction(new SearchCardOpen(searchGroupedAdapter, vodItem)).start();
    }
}
