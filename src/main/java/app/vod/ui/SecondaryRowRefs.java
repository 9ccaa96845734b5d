/*
 * Value holder pairing a horizontal scroll view with a flexbox row. Equality, hash and text form
 * are all computed from these two references.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.widget.HorizontalScrollView;

import com.google.android.flexbox.FlexboxLayout;

public final class SecondaryRowRefs {
    public final FlexboxLayout row;
    public final HorizontalScrollView scroll;

    public SecondaryRowRefs(HorizontalScrollView scroll, FlexboxLayout row) {
        this.scroll = scroll;
        this.row = row;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SecondaryRowRefs)) {
            return false;
        }
        SecondaryRowRefs secondaryRowRefs = (SecondaryRowRefs) other;
        return Intrinsics.areEqual(this.scroll, secondaryRowRefs.scroll) && Intrinsics.areEqual(this.row, secondaryRowRefs.row);
    }

    public int hashCode() {
        // Hash is 31 times the scroll's hash plus the row's, following the scroll-then-row order
        // used by equals.
        return this.row.hashCode() + (this.scroll.hashCode() * 31);
    }

    public String toString() {
        return "SecondaryRowRefs(scroll=" + this.scroll + ", row=" + this.row + ")";
    }
}
