/*
 * Reacts to a chip of the category row's strip gaining focus. It calls the section adapter's two
 * optional callbacks, then smoothly scrolls the strip so the chip sits in the middle. The adapter,
 * the scroll view and the flexbox holding the chips are captured at construction and cast back on
 * each change. Losing focus does nothing.
 */
package app.vod.ui;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.google.android.flexbox.FlexboxLayout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/** Case 2 of the R8-merged app.playback.FocusChangeListener, moved out: focus on a chip of the category row's strip. */
public final class CategoryChipFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final Object extra;
    public final Object secondary;

    public CategoryChipFocusListener(SectionAdapter target, HorizontalScrollView extra, FlexboxLayout secondary) {
        this.target = target;
        this.extra = extra;
        this.secondary = secondary;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SectionAdapter sectionAdapter = (SectionAdapter) this.target;
        HorizontalScrollView horizontalScrollView2 = (HorizontalScrollView) this.extra;
        FlexboxLayout flexboxLayout = (FlexboxLayout) this.secondary;
        if (hasFocus) {
            // Each callback may be null and is then skipped; onSecondaryClick always receives TRUE
            // here, while onHeaderClick receives the focused view.
            Function1 function1 = sectionAdapter.onSecondaryClick;
            if (function1 != null) {
                function1.invoke(Boolean.TRUE);
            }
            Function1 function12 = sectionAdapter.onHeaderClick;
            if (function12 != null) {
                Intrinsics.checkNotNull(view);
                function12.invoke(view);
            }
            // A width of zero means the strip is not laid out yet, so no scroll is attempted.
            int width = horizontalScrollView2.getWidth();
            if (width > 0) {
                int left = view.getLeft();
                int width2 = view.getWidth();
                // Example: a 1000-wide viewport and a chip at left 1200 with width 200 give 1200 +
                // 100 - 500 = 800. With a 2000-wide flexbox the upper bound is 1000, so the strip
                // scrolls to 800.
                int halfViewport = width / 2;
                // Scroll so the focused item sits in the middle of the visible row.
                horizontalScrollView2.smoothScrollTo(kotlin.ranges.RangesKt.coerceIn(left + (width2 / 2) - halfViewport, 0, Math.max(0, flexboxLayout.getWidth() - width)), 0);
                return;
            }
            return;
        }
        return;
    }
}
