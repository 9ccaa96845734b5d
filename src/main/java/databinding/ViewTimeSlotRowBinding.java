/*
 * Groups one time-slot row's views: the content layout, the icon, the layout of five bar views,
 * the selection indicator, and the badge, time and title texts. The constructor only stores what
 * it is given, so whoever builds the binding controls which views may be null. getRoot() returns
 * the row's FrameLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of res/layout/view_time_slot_row.xml (written by hand: the views epg.TimeSlotAdapter
 * reads). The adapter looks the views up itself and passes them in.
 */
public final class ViewTimeSlotRowBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final LinearLayout contentLayout;
    public final ImageView iconImage;
    public final LinearLayout barsLayout;
    public final View selectionIndicator;
    /**
     * The bars are five separate fields rather than an array, so code that sets them must name
     * each one.
     */
    public final View bar1;
    public final View bar2;
    public final View bar3;
    public final View bar4;
    public final View bar5;
    public final TextView badgeText;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Arguments must follow field order. selectionIndicator and bar1 through bar5 are all plain
     * View, and the three TextViews share a type, so a swap compiles and only shows as the wrong
     * view on screen.
     */
    public ViewTimeSlotRowBinding(FrameLayout rootView, LinearLayout contentLayout, ImageView iconImage, LinearLayout barsLayout,
            View selectionIndicator, View bar1, View bar2, View bar3, View bar4, View bar5, TextView badgeText,
            TextView timeText, TextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.barsLayout = barsLayout;
        this.selectionIndicator = selectionIndicator;
        this.bar1 = bar1;
        this.bar2 = bar2;
        this.bar3 = bar3;
        this.bar4 = bar4;
        this.bar5 = bar5;
        this.badgeText = badgeText;
        this.timeText = timeText;
        this.titleText = titleText;
    }

    /**
     * Declared as FrameLayout, a covariant override of ViewBinding's View return, so callers need
     * no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
