package app.privilor;

import android.view.View;
import android.widget.TextView;

import com.dralera.client.R;

public final class TitleViewHolder extends w1.i0_2 {
    public final TextView titleView;

    public TitleViewHolder(View view) {
        super(view);
        X3.h_2.e(view, "view");
        View findViewById = view.findViewById(R.id.titleView);
        X3.h_2.d(findViewById, "findViewById(...)");
        this.titleView = (TextView) findViewById;
    }
}
