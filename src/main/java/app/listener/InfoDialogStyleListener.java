/*
 * Styles the dialog once it shows, with each size given in dp and turned into pixels by the screen
 * density. It sets the window width, enlarges and indents the message, and keeps only the positive
 * button in a centred bar. That button gets a fixed width, a transparent background and less
 * vertical padding. One InfoButtonListener handles its touch and key events, ButtonFocusListener
 * handles focus changes, and focus is requested last.
 */
package app.listener;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.playback.ViewHelper;

import kotlin.math.MathKt;

/**
 * Styles UiHelper.showInfoDialog's dialog once it shows. This is case 2 of the R8-merged
 * app.playback.DialogStyleListener, moved out: that class stays out (its case 0 is another build's
 * geo-notice styling, its case 2 sets listeners of classes that stay out, whose cases this one runs
 * through InfoButtonListener).
 */
public final class InfoDialogStyleListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final Activity activity;

    public InfoDialogStyleListener(AlertDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // With density 2.0 the window is 1056 px wide, the message's side padding is 38 px and the
        // button is 360 px wide.
        float density = this.activity.getResources().getDisplayMetrics().density;
        Window window = this.dialog.getWindow();
        if (window != null) {
            // 528 dp wide, the height wraps.
            window.setLayout(MathKt.roundToInt(528 * density), -2);
        }
        TextView message = (TextView) this.dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextSize(19.0f);
            message.setGravity(android.view.Gravity.START);
            int horizontalPadding = MathKt.roundToInt(density * 19.0f);
            // The left padding is six times the text size in pixels plus the side padding. With
            // density 2.0 and font scale 1.0, 19 sp is 38 px, so the left padding is 228 + 38 =
            // 266 px.
            message.setPadding(MathKt.roundToInt(message.getTextSize() * 6) + horizontalPadding, message.getPaddingTop(), horizontalPadding, message.getPaddingBottom());
        }
        // The positive button is the only one left in the centred bar.
        Button button = this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        ViewParent parent = button.getParent();
        // When the button's parent is not a LinearLayout, the centring and hiding are skipped.
        if (parent instanceof LinearLayout) {
            LinearLayout bar = (LinearLayout) parent;
            bar.setGravity(android.view.Gravity.CENTER);
            for (int i = 0; i < bar.getChildCount(); i++) {
                View child = bar.getChildAt(i);
                if (child != button) {
                    child.setVisibility(View.GONE);
                }
            }
        }
        button.setAllCaps(false);
        button.setMinWidth(MathKt.roundToInt(density * 180.0f));
        button.setTextSize(25.0f);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
            params.width = MathKt.roundToInt(180.0f * density);
            // A weight of 0 keeps the 180 dp width fixed instead of stretching the button across
            // the bar.
            params.weight = 0.0f;
            button.setLayoutParams(params);
        }
        button.setFocusable(true);
        button.setFocusableInTouchMode(true);
        // The guard matters because the default focus highlight only exists from API 26 onwards.
        if (Build.VERSION.SDK_INT >= 26) {
            ViewHelper.disableFocusHighlight(button);
        }
        // The tint is cleared first, so the theme does not colour the transparent background.
        ViewCompat.setBackgroundTintList(button, null);
        // Vertical padding is cut to a third.
        button.setPadding(button.getPaddingLeft(), button.getPaddingTop() / 3, button.getPaddingRight(), button.getPaddingBottom() / 3);
        button.setBackgroundResource(android.R.color.transparent);
        InfoButtonListener listener = new InfoButtonListener(button);
        button.setOnFocusChangeListener(new app.playback.ButtonFocusListener(button, 1));
        button.setOnTouchListener(listener);
        button.setOnKeyListener(listener);
        // Focus is requested after the listeners are set, so the focus change already goes through
        // ButtonFocusListener.
        button.requestFocus();
    }
}
