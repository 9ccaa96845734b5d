package app.vod.ui;

import android.view.View;
import android.widget.TextView;

public final class TitleViewHolder
extends w1.i0_2 {
    public final TextView titleView;

    public TitleViewHolder(View itemView) {
        X3.h_2.e(itemView, "itemView");
        super(itemView);
        // The item layout must hold a TextView under this id, or the cast fails when the holder is
        // built.
        View view = itemView.findViewById(2131362975);
        X3.h_2.d(view, "findViewById(...)");
        this.titleView = (TextView) view;
    }
}
