/*
 * Row holder for a hero row. On construction it inflates one tile layout into each of five
 * container views found in the item view. It records each tile's child views as a HeroTileRefs, in
 * container order. It then captures the row's horizontal scroll view and flexbox layout as a
 * SecondaryRowRefs. All lookups happen once here, so binding code can reuse the stored references
 * without searching the view tree again.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import collections.ArrayHelpers;
import collections.CollectionHelpers;
import recycler.RowHolder;

public final class HeroRowViewHolder extends RowHolder {

    /**
     * Tile references in the order of the container ids listed below, so an index into this list
     * matches that order.
     */
    public final ArrayList tiles;

    public final SecondaryRowRefs secondaryRow;

    public HeroRowViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        LayoutInflater from = LayoutInflater.from(view.getContext());
        // The containers are filled in this list order, so reordering the ids reorders the tiles.
        Iterable iterable = ArrayHelpers.listOf(new Integer[]{2131362258, 2131362261, 2131362262, 2131362259, 2131362260});
        int size = CollectionHelpers.sizeOrDefault(iterable);
        ArrayList arrayList = new ArrayList<>(size);
        for (Number number : (Iterable<Number>) iterable) {
            // If a container id is absent from the item view, findViewById yields null and the
            // addView call below fails.
            ViewGroup viewGroup = (ViewGroup) view.findViewById(number.intValue());
            // Inflated with the container as parent, which supplies the layout parameters, but not
            // attached (false); the next line adds it explicitly.
            View inflate = from.inflate(2131558598, viewGroup, false);
            viewGroup.addView(inflate);
            Intrinsics.checkNotNull(inflate);
            View findViewById = inflate.findViewById(2131362349);
            // Each checked lookup fails at once if the id is absent from the tile layout.
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            ImageView imageView = (ImageView) findViewById;
            View findViewById2 = inflate.findViewById(2131362994);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            TextView textView = (TextView) findViewById2;
            View findViewById3 = inflate.findViewById(2131362994);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            TextView textView2 = (TextView) findViewById3;
            View findViewById4 = inflate.findViewById(2131363081);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            View findViewById5 = inflate.findViewById(2131363076);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            // The arguments map in order to root, image, title, meta, metaGradient and focusRing.
            arrayList.add(new HeroTileRefs(inflate, imageView, textView, textView2, findViewById4, findViewById5));
        }
        this.tiles = arrayList;
        // The secondary row views are looked up on the item view itself, not inside a tile.
        View findViewById6 = view.findViewById(2131362696);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        HorizontalScrollView horizontalScrollView = (HorizontalScrollView) findViewById6;
        View findViewById7 = view.findViewById(2131362695);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        FlexboxLayout flexboxLayout = (FlexboxLayout) findViewById7;
        this.secondaryRow = new SecondaryRowRefs(horizontalScrollView, flexboxLayout);
    }
}
