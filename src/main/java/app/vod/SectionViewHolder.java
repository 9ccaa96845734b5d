/*
 * Row holder for a section. Its constructor finds a title, a nested RecyclerView, and the same
 * scroll-view and flexbox ids that HeroRowViewHolder uses, and keeps them for binding.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;

import recycler.RowHolder;

public final class SectionViewHolder extends RowHolder {

    public final TextView title;

    public final RecyclerView recycler;

    public final HorizontalScrollView secondaryScroll;

    public final FlexboxLayout secondaryRow;

    public SectionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // Every lookup is checked, so an item layout lacking any of these four ids fails at
        // construction rather than later during binding.
        View findViewById = view.findViewById(2131363028);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;
        View findViewById2 = view.findViewById(2131362722);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.recycler = (RecyclerView) findViewById2;
        View findViewById3 = view.findViewById(2131362696);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.secondaryScroll = (HorizontalScrollView) findViewById3;
        View findViewById4 = view.findViewById(2131362695);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.secondaryRow = (FlexboxLayout) findViewById4;
    }
}
