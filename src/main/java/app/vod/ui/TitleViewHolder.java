/*
 * RecyclerView view holder that finds the title TextView once, at construction, and keeps it for
 * binding.
 */
package app.vod.ui;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.TextView;

public final class TitleViewHolder
extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // A missing view fails the not-null check and a view of another type fails the cast, so
        // the layout must supply a TextView here.
        View view = itemView.findViewById(2131362975);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        this.titleView = (TextView) view;
    }
}
