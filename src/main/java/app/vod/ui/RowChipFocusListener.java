package app.vod.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

/**
 * Case 6 of the R8-merged app.playback.FocusChangeHandler (its three-argument form, whose body is
 * not in the tree): focus on a chip of the strip in section row 0. Written after the chip strip
 * of the category row (CategoryChipFocusListener): gaining focus tells the adapter (immersive on,
 * the focused view) and centres the chip in the row's scroll view.
 */
public final class RowChipFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final Object holder;

    public RowChipFocusListener(SectionAdapter target, RecyclerView.ViewHolder holder) {
        this.target = target;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            return;
        }
        SectionAdapter sectionAdapter = (SectionAdapter) this.target;
        SectionRowViewHolder rowHolder = (SectionRowViewHolder) this.holder;
        Function1 onSecondaryClick = sectionAdapter.onSecondaryClick;
        if (onSecondaryClick != null) {
            onSecondaryClick.invoke(Boolean.TRUE);
        }
        Function1 onHeaderClick = sectionAdapter.onHeaderClick;
        if (onHeaderClick != null) {
            onHeaderClick.invoke(view);
        }
        HorizontalScrollView scrollView = rowHolder.secondaryScroll;
        int width = scrollView.getWidth();
        if (width > 0) {
            int target = view.getLeft() + view.getWidth() / 2 - width / 2;
            scrollView.smoothScrollTo(kotlin.ranges.RangesKt.coerceIn(target, 0, Math.max(0, rowHolder.secondaryFlexbox.getWidth() - width)), 0);
        }
    }
}
