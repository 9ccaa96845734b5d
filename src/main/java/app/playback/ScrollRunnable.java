/*
 * Defers one of two focus or scroll actions as a Runnable, with kind picking which one runs. Kind
 * 0 forwards to PlayerActivity.focusChannelRowWithRetryAt. Any other kind reapplies item spacing
 * to a section row's horizontal scroller. The view and owner slots are untyped, so the creator
 * must supply the types that the chosen branch casts to.
 */
package app.playback;

import android.widget.HorizontalScrollView;

import com.dralera.client.ui.live.ChannelFocusRecyclerView;
import com.dralera.client.ui.live.PlayerActivity;

import app.vod.ui.SectionAdapter;
import app.vod.ui.SectionRowViewHolder;

// Deferred focus/scroll task; kind selects the action.
public final class ScrollRunnable implements Runnable {
    public final int kind;
    public final Object view;
    public final int position;
    public final Object owner;
    public final int scrollX;

    public ScrollRunnable(Object view, int position, Object owner, int scrollX, int kind) {
        this.kind = kind;
        this.view = view;
        this.position = position;
        this.owner = owner;
        this.scrollX = scrollX;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                int i = this.scrollX;
                PlayerActivity.focusChannelRowWithRetryAt((ChannelFocusRecyclerView) this.view, this.position, (PlayerActivity) this.owner, i);
                return;
            default:
                // In this branch view must be a SectionRowViewHolder; checkNotNullParameter throws
                // on null before the cast.
                androidx.recyclerview.widget.RecyclerView.ViewHolder rowHolder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) this.view;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHolder, "$holder");
                // getBindingAdapterPosition() returns RecyclerView.NO_POSITION (-1) when the
                // holder is no longer bound, so a holder that was recycled or detached before this
                // runs skips the spacing step.
                SectionRowViewHolder sectionRowViewHolder = (SectionRowViewHolder) rowHolder;
                // Only scroll if the holder still shows the same row.
                if (sectionRowViewHolder.getBindingAdapterPosition() == this.position) {
                    HorizontalScrollView scrollView = sectionRowViewHolder.secondaryScroll;
                    int scrollX = this.scrollX;
                    SectionAdapter.applyItemSpacing(scrollView, sectionRowViewHolder.secondaryFlexbox, scrollX);
                }
                return;
        }
    }
}
