/*
 * Runnable that fills the home screen's time and date labels, refreshes its network status icon,
 * then reposts itself on the activity's dateTimeHandler after 30 seconds, so a single post keeps
 * it running until removed from that handler.
 */
package com.dralera.client.ui.itv;

import android.widget.TextView;

import com.dralera.client.R;

import java.util.Date;
import java.util.List;

public final class DateTimeTicker implements Runnable {
    public final CorexHomeActivity homeActivity;

    public DateTimeTicker(CorexHomeActivity corexHomeActivity) {
        this.homeActivity = corexHomeActivity;
    }

    @Override
    public final void run() {
        CorexHomeActivity activity = this.homeActivity;
        String formatted = activity.dateTimeFormat.format(new Date());
        // The formatted text is split on newlines: part 0 is the time and part 1 the date; a
        // missing part leaves its label empty.
        List parts = kotlin.text.StringsKt.split(formatted, new char[]{'\n'}, false, 0);
        TextView timeView = (TextView) activity.findViewById(R.id.itv_home_time_txt);
        if (timeView != null) {
            String time = (String) kotlin.collections.CollectionsKt.getOrNull(parts, 0);
            timeView.setText(time == null ? "" : time);
        }
        TextView dateView = (TextView) activity.findViewById(R.id.itv_home_date_txt);
        if (dateView != null) {
            String date = (String) kotlin.collections.CollectionsKt.getOrNull(parts, 1);
            dateView.setText(date != null ? date : "");
        }
        activity.updateNetworkStatusIcon();
        activity.dateTimeHandler.postDelayed(this, 30000L);
    }
}
