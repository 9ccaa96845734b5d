/*
 * Builds a row that holds five hero tiles and a scrollable chip strip. For each of five container
 * ids, in array order, it inflates the same tile layout, attaches the tile to its container and
 * records the tile's child views in a HeroTileRefs, so items[0] belongs to the first container id.
 * It then wraps the row's horizontal scroll view and flexbox in a SecondaryRowRefs. Every lookup
 * runs once, in the constructor, so binding code can reuse the stored references.
 */
package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final ArrayList<HeroTileRefs> items;
    public final SecondaryRowRefs sections;

    public CategoryViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        LayoutInflater inflater = LayoutInflater.from(view.getContext());

        Integer[] sectionIds = new Integer[]{2131362255, 2131362258, 2131362259, 2131362256, 2131362257};
        Iterable<Object> iter = kotlin.collections.CollectionsKt.listOf(sectionIds);
        // listOf over the five-element array returns a Collection, so the list is presized to 5;
        // the fallback of 10 applies only to an iterable that is not a collection.
        int size = iter instanceof java.util.Collection ? ((java.util.Collection) iter).size() : 10;
        ArrayList<HeroTileRefs> tiles = new ArrayList<>(size);

        for (Object itObj : iter) {
            int sectionId = ((Number) itObj).intValue();
            ViewGroup container = (ViewGroup) view.findViewById(sectionId);
            int tileLayout = 2131558598;
            // Passing the container as root lets the inflater build layout params for that parent,
            // while attachToRoot false leaves attaching to the explicit addView below, so the tile
            // is added exactly once.
            View tileView = inflater.inflate(tileLayout, container, false);
            container.addView(tileView);

            Intrinsics.checkNotNull(tileView);
            ImageView imageView = (ImageView) tileView.findViewById(2131362344);
            Intrinsics.checkNotNullExpressionValue(imageView, "findViewById(...)");

            TextView titleView = (TextView) tileView.findViewById(2131362986);
            Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");

            TextView labelView = (TextView) tileView.findViewById(2131362986);
            Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(...)");

            View metaView = tileView.findViewById(2131363071);
            Intrinsics.checkNotNullExpressionValue(metaView, "findViewById(...)");

            View focusRing = tileView.findViewById(2131363066);
            Intrinsics.checkNotNullExpressionValue(focusRing, "findViewById(...)");

            HeroTileRefs refs = new HeroTileRefs(tileView, imageView, titleView, labelView, metaView, focusRing);
            tiles.add(refs);
        }

        this.items = tiles;

        View scrollView = view.findViewById(2131362689);
        Intrinsics.checkNotNullExpressionValue(scrollView, "findViewById(...)");
        View flexboxLike = view.findViewById(2131362688);
        Intrinsics.checkNotNullExpressionValue(flexboxLike, "findViewById(...)");
        this.sections = new SecondaryRowRefs((HorizontalScrollView) scrollView, (FlexboxLayout) flexboxLike);
    }
}
