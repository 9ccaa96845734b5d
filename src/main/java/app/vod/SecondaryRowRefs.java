/*
 * Pairs a horizontal scroll view with a flexbox layout, so HeroRowViewHolder can keep both as one
 * value.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.widget.HorizontalScrollView;

import com.google.android.flexbox.FlexboxLayout;


public final class SecondaryRowRefs {

    public final HorizontalScrollView scroll;

    public final FlexboxLayout row;

    public SecondaryRowRefs(HorizontalScrollView horizontalScrollView, FlexboxLayout flexboxLayout) {
        this.scroll = horizontalScrollView;
        this.row = flexboxLayout;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecondaryRowRefs)) {
            return false;
        }
        SecondaryRowRefs secondaryRowRefs = (SecondaryRowRefs) obj;
        return Intrinsics.areEqual(this.scroll, secondaryRowRefs.scroll) && Intrinsics.areEqual(this.row, secondaryRowRefs.row);
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced, so neither may be null. The hash is scroll*31 + row, which
        // is identity-based for plain views.
        return this.row.hashCode() + (this.scroll.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SecondaryRowRefs(scroll=" + this.scroll + ", row=" + this.row + ")";
    }
}
