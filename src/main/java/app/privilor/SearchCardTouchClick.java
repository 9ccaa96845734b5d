/*
 * Click listener for a search result card: each tap scales the card's root up briefly, and when
 * that scale finishes it hands the holder, adapter and item to SearchCardPulseEnd.
 */
package app.privilor;

import android.view.View;
import android.widget.FrameLayout;

import app.api.model.VodItem;
import app.player.binding.FavoriteItemBinding;

/** Case 2 of the R8-merged app.playback.ClickHandler, moved out: a tapped search result card pulses, then opens. */
public final class SearchCardTouchClick implements View.OnClickListener {
    public final ContainerViewHolder host;
    public final SearchGroupedAdapter data;
    public final VodItem item;

    public SearchCardTouchClick(ContainerViewHolder host, SearchGroupedAdapter data, VodItem item) {
        this.host = host;
        this.data = data;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ContainerViewHolder h = (ContainerViewHolder) this.host;
        SearchGroupedAdapter searchGroupedAdapter = (SearchGroupedAdapter) this.data;
        VodItem vodItem = (VodItem) this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(h, "$h");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchGroupedAdapter, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodItem, "$v");
        // Cancelling first stops a pulse still running from an earlier tap. A cancelled
        // ViewPropertyAnimator does not run its end action, so taps that overlap reach
        // SearchCardPulseEnd once, after the last 80 ms scale to 1.05 completes.
        FavoriteItemBinding layoutVodItemBinding = h.container;
        ((FrameLayout) layoutVodItemBinding.root).animate().cancel();
        ((FrameLayout) layoutVodItemBinding.root).animate().scaleX(1.05f).scaleY(1.05f).setDuration(80L).withEndAction(new SearchCardPulseEnd(h, searchGroupedAdapter, vodItem)).start();
    }
}
