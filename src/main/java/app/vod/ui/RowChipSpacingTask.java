package app.vod.ui;

import android.widget.HorizontalScrollView;

/** Default case (kind 1) of the R8-merged app.playback.ScrollRunnable, moved out: lays out the chip strip of section row 0. */
public final class RowChipSpacingTask implements Runnable {
    public final Object view;
    public final int position;
    public final Object owner;
    public final int scrollX;

    public RowChipSpacingTask(androidx.recyclerview.widget.RecyclerView.ViewHolder view, int position, SectionAdapter owner, int scrollX) {
        this.view = view;
        this.position = position;
        this.owner = owner;
        this.scrollX = scrollX;
    }

    @Override
    public final void run() {
        androidx.recyclerview.widget.RecyclerView.ViewHolder rowHolder = (androidx.recyclerview.widget.RecyclerView.ViewHolder) this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rowHolder, "$holder");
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
