/*
 * Row holder for a section title: it looks up the titleView TextView once at construction, so
 * binding only sets text; a layout without that id fails here.
 */
package app.privilor;

import android.view.View;
import android.widget.TextView;

import com.dralera.client.R;

public final class TitleViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        View findViewById = view.findViewById(R.id.titleView);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
    }
}
