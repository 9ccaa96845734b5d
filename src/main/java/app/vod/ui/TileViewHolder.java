/*
 * Recycler holder for one poster tile that looks up its seven child views once, when the holder is
 * created, so binding can reuse them: poster image, title, subtitle, gradient, meta text, badge
 * and focus ring. Each lookup is null-checked, so a layout missing any of these ids fails in the
 * constructor rather than later during binding. A view of the wrong type fails its cast with a
 * ClassCastException.
 */
package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class TileViewHolder extends RecyclerView.ViewHolder {
    public final ImageView poster;
    public final TextView badge;
    public final View gradient;
    public final View focusRing;
    public final TextView titleView;
    public final TextView subtitle;
    public final TextView metaView;

    public TileViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(2131362345);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.poster = (ImageView) findViewById;
        View findViewById2 = view.findViewById(2131363036);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.titleView = (TextView) findViewById2;
        View findViewById3 = view.findViewById(2131362986);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.subtitle = (TextView) findViewById3;
        View findViewById4 = view.findViewById(2131363071);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.gradient = findViewById4;
        View findViewById5 = view.findViewById(2131362912);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.metaView = (TextView) findViewById5;
        View findViewById6 = view.findViewById(2131363004);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.badge = (TextView) findViewById6;
        View findViewById7 = view.findViewById(2131363067);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        this.focusRing = findViewById7;
    }
}
