/*
 * Styling happens in onShow because the window and the positive and negative buttons are looked up
 * once the dialog is actually showing. Kind 0 styles a player dialog inline: centred message,
 * rounded coloured window, width of two fifths of the screen, shared button styling, and focus on
 * a button. Kind 2 turns a framework AlertDialog into a wide, left-aligned message above a single
 * centred button. Kinds 1, 3 and the default hand the dialog to the login, iTV home or main
 * activity's own styleDialogOnShow.
 */
package app.playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.KeyListener;
import app.listener.TouchListener;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.ItvLoginActivity;

import java.util.ArrayList;
import kotlin.math.MathKt;

// Styles a dialog once it is shown; kind picks which dialog and screen it belongs to.
public final class DialogStyleListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Dialog dialog;
    public final Activity activity;

    /**
     * The dialog and activity classes must match what the chosen kind casts to, or onShow throws
     * ClassCastException.
     */
    public DialogStyleListener(Dialog dialog, Activity activity, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                androidx.appcompat.app.AlertDialog appCompatDialog = (androidx.appcompat.app.AlertDialog) this.dialog;
                TextView textView = (TextView) appCompatDialog.findViewById(android.R.id.message);
                if (textView != null) {
                    // 17 is Gravity.CENTER.
                    textView.setGravity(17);
                }
                PlayerActivity playerActivity = (PlayerActivity) this.activity;
                float density = playerActivity.getResources().getDisplayMetrics().density;
                // Five density-independent pixels, for example 10 px at density 2.0. The same
                // radius is used for the window background and both buttons.
                float cornerRadius = 5 * density;
                Window window = appCompatDialog.getWindow();
                if (window != null) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // Shape 0 is GradientDrawable.RECTANGLE, so the corner radius gives a rounded
                    // rectangle.
                    gradientDrawable.setShape(0);
                    gradientDrawable.setCornerRadius(cornerRadius);
                    gradientDrawable.setColor(R.s0_2.w(playerActivity, 2131099684));
                    window.setBackgroundDrawable(gradientDrawable);
                }
                Window window2 = appCompatDialog.getWindow();
                if (window2 != null) {
                    // The width is two fifths of the screen, for example 768 px on a 1920 px wide
                    // screen. A height of -2 is WRAP_CONTENT.
                    window2.setLayout((int) (playerActivity.getResources().getDisplayMetrics().widthPixels * 2 / 5.0f), -2);
                }
                ArrayList arrayList = new ArrayList();
                // Buttons are 44 dp tall, rounded to whole pixels, for example 66 px at density
                // 1.5.
                int buttonHeight = MathKt.roundToInt(44 * density);
                // Buttons -1 and -2 are the positive and negative dialog buttons. Both are styled
                // through the same list.
                GeoNoticeDialogCoroutine.applyGeoButtonStyle(arrayList, playerActivity, cornerRadius, buttonHeight, appCompatDialog.getButton(-1));
                GeoNoticeDialogCoroutine.applyGeoButtonStyle(arrayList, playerActivity, cornerRadius, buttonHeight, appCompatDialog.getButton(-2));
                // Focus prefers the positive button and falls back to the negative one. With
                // neither button present, focus is left where it was.
                View focusView = appCompatDialog.getButton(-1);
                if (focusView == null) {
                    focusView = appCompatDialog.getButton(-2);
                }
                if (focusView != null) {
                    focusView.requestFocus();
                    return;
                }
                return;
            case 1:
                ItvLoginActivity.styleDialogOnShow((androidx.appcompat.app.AlertDialog) this.dialog, (ItvLoginActivity) this.activity, dialogInterface);
                return;
            case 2:
                Context context = this.activity;
                // A null activity fails here, before the dialog is touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "$activity");
                AlertDialog alertDialog = (AlertDialog) this.dialog;
                Window window3 = alertDialog.getWindow();
                if (window3 != null) {
                    // The window is 528 dp wide, for example 1056 px at density 2.0, and its
                    // height wraps the content.
                    window3.setLayout(MathKt.roundToInt(528 * context.getResources().getDisplayMetrics().density), -2);
                }
                TextView textView2 = (TextView) alertDialog.findViewById(android.R.id.message);
                if (textView2 != null) {
                    textView2.setTextSize(19.0f);
                    // 8388611 is Gravity.START, so the message aligns to the start edge.
                    textView2.setGravity(8388611);
                    int horizontalPadding = MathKt.roundToInt(context.getResources().getDisplayMetrics().density * 19.0f);
                    // Left padding is six times the text size in pixels plus 19 dp, and right
                    // padding is 19 dp. With a 38 px text size at density 2.0, left padding is 228
                    // + 38 = 266 px. Top and bottom padding are kept.
                    textView2.setPadding(MathKt.roundToInt(textView2.getTextSize() * 6) + horizontalPadding, textView2.getPaddingTop(), MathKt.roundToInt(19.0f * context.getResources().getDisplayMetrics().density), textView2.getPaddingBottom());
                }
                // This path needs a positive button, since its parent is read without a null
                // check.
                Button button = alertDialog.getButton(-1);
                ViewParent parent = button.getParent();
                LinearLayout linearLayout = null;
                if (parent instanceof LinearLayout) {
                    linearLayout = (LinearLayout) parent;
                }
                if (linearLayout != null) {
                    // The button bar is centred and every other child is hidden (8 is GONE), so
                    // only the positive button remains visible. An empty bar skips the loop.
                    linearLayout.setGravity(17);
                    int childCount = linearLayout.getChildCount();
                    if (childCount > 0) {
                        int i2 = 0;
                        while (true) {
                            int i3 = i2 + 1;
                            View childAt = linearLayout.getChildAt(i2);
                            if (childAt != button) {
                                childAt.setVisibility(8);
                            }
                            if (i3 >= childCount) {
                                break;
                            }
                            i2 = i3;
                        }
                    }
                }
                button.setAllCaps(false);
                button.setMinWidth(MathKt.roundToInt(context.getResources().getDisplayMetrics().density * 180.0f));
                button.setTextSize(25.0f);
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
                if (layoutParams2 != null) {
                    // A fixed 180 dp width with zero weight stops the bar from stretching the
                    // button.
                    layoutParams2.width = MathKt.roundToInt(180.0f * context.getResources().getDisplayMetrics().density);
                    layoutParams2.weight = 0.0f;
                    button.setLayoutParams(layoutParams2);
                }
                button.setFocusable(true);
                button.setFocusableInTouchMode(true);
                if (Build.VERSION.SDK_INT >= 26) {
                    // Extra button setup is applied only on API 26 and above.
                    KeyDownSinkController.configureForApi26(button);
                }
                R.f0_2.z(button, null);
                // Vertical padding drops to a third by integer division, for example 25 px becomes
                // 8 px.
                button.setPadding(button.getPaddingLeft(), button.getPaddingTop() / 3, button.getPaddingRight(), button.getPaddingBottom() / 3);
                // The default background is cleared, and the button is passed to the focus, touch
                // and key listeners attached below.
                button.setBackgroundResource(android.R.color.transparent);
                button.setOnFocusChangeListener(new ButtonFocusListener(button, 1));
                button.setOnTouchListener(new TouchListener(0, button));
                button.setOnKeyListener(new KeyListener(0, button));
                // Focusing the only visible button sends key input straight to it.
                button.requestFocus();
                return;
            case 3:
                ItvHomeActivity.styleDialogOnShow((androidx.appcompat.app.AlertDialog) this.dialog, (ItvHomeActivity) this.activity, dialogInterface);
                return;
            default:
                MainActivity.styleDialogOnShow((androidx.appcompat.app.AlertDialog) this.dialog, (MainActivity) this.activity, dialogInterface);
                return;
        }
    }
}
