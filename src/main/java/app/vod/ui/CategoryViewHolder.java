package app.vod.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * Row holder that adds one hero tile to each of five section containers.
 */
public final class CategoryViewHolder extends w1.i0_2 {
    public final ArrayList<HeroTileRefs> items;
    public final SecondaryRowRefs sections;

    public CategoryViewHolder(View view) {
        super(view);
        Intrinsics.e(view, "itemView");
        LayoutInflater inflater = LayoutInflater.from(view.getContext());

        // items keeps this order, so items.get(i) belongs to the i-th container listed here.
        Integer[] sectionIds = new Integer[]{2131362255, 2131362258, 2131362259, 2131362256, 2131362257};
        Iterable<Object> iter = K3.n_2.j(sectionIds);
        int size = K3.o_2.n(iter);
        ArrayList<HeroTileRefs> tiles = new ArrayList<>(size);

        for (Object itObj : iter) {
            int sectionId = ((Number) itObj).intValue();
            ViewGroup container = (ViewGroup) view.findViewById(sectionId);
            int tileLayout = 2131558598;
            // Inflating with attachToRoot false and then calling addView applies the container's
            // layout params. It also returns the tile itself rather than the container.
            View tileView = inflater.inflate(tileLayout, container, false);
            container.addView(tileView);

            Intrinsics.b(tileView);
            ImageView imageView = (ImageView) tileView.findViewById(2131362344);
            Intrinsics.d(imageView, "findViewById(...)");

            TextView titleView = (TextView) tileView.findViewById(2131362986);
            Intrinsics.d(titleView, "findViewById(...)");

            TextView labelView = (TextView) tileView.findViewById(2131362986);
            Intrinsics.d(labelView, "findViewById(...)");

            View metaView = tileView.findViewById(2131363071);
            Intrinsics.d(metaView, "findViewById(...)");

            View focusRing = tileView.findViewById(2131363066);
            Intrinsics.d(focusRing, "findViewById(...)");

            // Argument order matches HeroTileRefs(root, image, title, meta, metaGradient,
            // focusRing), so labelView becomes meta and metaView becomes metaGradient.
            HeroTileRefs refs = new HeroTileRefs(tileView, imageView, titleView, labelView, metaView, focusRing);
            tiles.add(refs);
        }

        this.items = tiles;

        View scrollView = view.findViewById(2131362689);
        Intrinsics.d(scrollView, "findViewById(...)");
        View flexboxLike = view.findViewById(2131362688);
        Intrinsics.d(flexboxLike, "findViewById(...)");
        // The casts throw ClassCastException if these ids stop naming a HorizontalScrollView and a
        // FlexboxLayout.
        this.sections = new SecondaryRowRefs((HorizontalScrollView) scrollView, (FlexboxLayout) flexboxLike);
    }
}
