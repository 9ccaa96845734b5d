/*
 * Row holder for a title row that finds its adapterTitle text view once, when it is built, rather
 * than on each bind.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

import com.dralera.client.R;


import recycler.RowHolder;

public final class TitleViewHolder extends RowHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        View findViewById = view.findViewById(R.id.adapterTitle);
        // A row layout without the adapterTitle view throws here instead of storing null.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
    }
}
