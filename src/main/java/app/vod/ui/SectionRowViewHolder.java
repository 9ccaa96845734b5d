/*
 * Row holder for a section list. It looks up its title text, nested RecyclerView, horizontal
 * scroller and flexbox once at construction, so binding code reaches them without repeated view
 * searches.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

public final class SectionRowViewHolder extends RecyclerView.ViewHolder {
    public final HorizontalScrollView secondaryScroll;
    public final TextView titleView;
    public final FlexboxLayout secondaryFlexbox;
    public final RecyclerView recyclerView;

    public SectionRowViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Each lookup is null-checked and then cast. A layout lacking one of these ids, or holding
        // a view of another type there, fails when the holder is created rather than at bind time.
        View findViewById = itemView.findViewById(2131363019);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(2131362715);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.recyclerView = (RecyclerView) findViewById2;
        View findViewById3 = itemView.findViewById(2131362689);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.secondaryScroll = (HorizontalScrollView) findViewById3;
        View findViewById4 = itemView.findViewById(2131362688);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.secondaryFlexbox = (FlexboxLayout) findViewById4;
    }
}
