package app.vod.ui;

import android.widget.HorizontalScrollView;

import com.google.android.flexbox.FlexboxLayout;

import kotlin.jvm.internal.Intrinsics;

/** Variant 1 of the R8-merged LayoutActionRunnable, moved out: lays out the chip strip of the category row. */
public final class ChipStripSpacingTask implements Runnable {
    public final Object owner;
    public final Object first;
    public final int position;
    public final Object second;

    /**
     * first holds the scroll view and second the flexbox row.
     */
    public ChipStripSpacingTask(SectionAdapter sectionAdapter, HorizontalScrollView horizontalScrollView, FlexboxLayout flexboxLayout, int n) {
        this.owner = sectionAdapter;
        this.first = horizontalScrollView;
        this.second = flexboxLayout;
        this.position = n;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter((SectionAdapter) this.owner, "this$0");
        HorizontalScrollView secondaryScroll = (HorizontalScrollView) this.first;
        Intrinsics.checkNotNullParameter(secondaryScroll, "$secondaryScroll");
        FlexboxLayout secondaryRow = (FlexboxLayout) this.second;
        Intrinsics.checkNotNullParameter(secondaryRow, "$secondaryRow");
        // position is handed on unchanged as the target for the secondary row scroll.
        SectionAdapter.applyItemSpacing(secondaryScroll, secondaryRow, this.position);
        return;
    }
}
