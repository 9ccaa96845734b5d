/*
 * Restyles an AlertDialog once it is shown. It sizes and rounds the window, reformats the message
 * text, lays out and restyles the visible buttons, and wires shared focus, touch and key handling
 * to them. Every setting comes from the values captured at construction, so one instance serves
 * one dialog. When the height scale exceeds 1, it also registers a MessageHeightAdjuster that
 * grows the message after layout.
 */
package app.upgrade;

import kotlin.collections.CollectionsKt;
import app.playback.ButtonFocusListener;
import app.playback.ButtonStyleRefresher;
import app.playback.InteractionKeyListener;
import app.playback.InteractionTouchListener;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import kotlin.math.MathKt;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class DialogStyler implements DialogInterface.OnShowListener {
    public final float density;
    public final Context context;
    public final androidx.appcompat.app.AlertDialog dialog;
    public final float heightScale;
    public final float cornerRadius;
    public final int gravity;
    public final boolean extraBottomPadding;
    public final boolean hideNegative;

    public DialogStyler(float density, Context context, androidx.appcompat.app.AlertDialog dialog, float heightScale,
            float cornerRadius, int gravity, boolean extraBottomPadding, boolean hideNegative) {
        this.density = density;
        this.context = context;
        this.dialog = dialog;
        this.heightScale = heightScale;
        this.cornerRadius = cornerRadius;
        this.gravity = gravity;
        this.extraBottomPadding = extraBottomPadding;
        this.hideNegative = hideNegative;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        androidx.appcompat.app.AlertDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        float density = this.density;
        // Width is the smaller of 528 dp and 92% of the screen width. For example, density 2 on a
        // 1000 px wide screen gives min(1056, 920) = 920 px, and the height wraps its content.
        int min = Math.min(MathKt.roundToInt(528 * density),
                MathKt.roundToInt(context.getResources().getDisplayMetrics().widthPixels * 0.92f));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(min, -2);
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The radius is given in dp and scaled to pixels, so the default 15 at density 2 gives
            // 30 px corners.
            gradientDrawable.setCornerRadius(this.cornerRadius * density);
            gradientDrawable.setColor(ContextCompat.getColor(context, 2131099685));
            window2.setBackgroundDrawable(gradientDrawable);
        }
        TextView textView = (TextView) dialog.findViewById(android.R.id.message);
        int gravity = this.gravity;
        if (textView != null) {
            textView.setTextSize(19.0f);
            textView.setGravity(gravity);
            float horizontalPadding = 19 * density;
            // Horizontal padding becomes 19 dp while the vertical padding is kept; with
            // extraBottomPadding, one extra line height is added at the bottom.
            textView.setPadding(MathKt.roundToInt(horizontalPadding), textView.getPaddingTop(),
                    MathKt.roundToInt(horizontalPadding),
                    textView.getPaddingBottom() + (this.extraBottomPadding ? textView.getLineHeight() : 0));
        }
        // -2 and -1 ask for the negative and positive buttons. The negative one is dropped when
        // hidden, and listOfNotNull drops any button the dialog does not return.
        Button negativeButton = dialog.getButton(-2);
        if (this.hideNegative) {
            negativeButton = null;
        }
        List buttons = CollectionsKt.listOfNotNull(new Button[]{negativeButton, dialog.getButton(-1)});
        // At least one button must remain, because first() throws on an empty list. The first
        // button's parent is treated as the button bar.
        ViewParent parent = ((Button) CollectionsKt.first(buttons)).getParent();
        LinearLayout linearLayout = parent instanceof LinearLayout ? (LinearLayout) parent : null;
        if (linearLayout != null) {
            linearLayout.setGravity(17);
            int childCount = linearLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = linearLayout.getChildAt(i);
                // Every child of the bar that is not one of the chosen buttons is set GONE (8),
                // leaving only the chosen buttons, centered.
                if (!CollectionsKt.contains(buttons, childAt)) {
                    childAt.setVisibility(8);
                }
            }
            Iterator it = buttons.iterator();
            while (it.hasNext()) {
                Button button = (Button) it.next();
                float buttonWidth = 180 * density;
                button.setMinWidth(MathKt.roundToInt(buttonWidth));
                button.setTextSize(25.0f);
                ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
                LinearLayout.LayoutParams linearParams = layoutParams instanceof LinearLayout.LayoutParams ? (LinearLayout.LayoutParams) layoutParams : null;
                if (linearParams != null) {
                    // A fixed 180 dp width with zero weight stops the buttons from stretching to
                    // share the bar's width.
                    linearParams.width = MathKt.roundToInt(buttonWidth);
                    linearParams.weight = 0.0f;
                    button.setLayoutParams(linearParams);
                }
            }
        }
        // Refreshers for all buttons are collected before any touch or key listener is attached,
        // so each listener receives the complete shared list.
        ArrayList refreshers = new ArrayList(buttons.size());
        Iterator it2 = buttons.iterator();
        while (it2.hasNext()) {
            Button button2 = (Button) it2.next();
            button2.setFocusable(true);
            button2.setFocusableInTouchMode(true);
            if (Build.VERSION.SDK_INT >= 26) {
                // Turns off the platform's default focus highlight, which exists only from API 26.
                button2.setDefaultFocusHighlightEnabled(false);
            }
            ViewCompat.setBackgroundTintList(button2, null);
            // Top and bottom padding shrink to a third by integer division; for example, 12 px
            // becomes 4 px.
            button2.setPadding(button2.getPaddingLeft(), button2.getPaddingTop() / 3, button2.getPaddingRight(), button2.getPaddingBottom() / 3);
            button2.setBackgroundResource(android.R.color.transparent);
            button2.setOnFocusChangeListener(new ButtonFocusListener(button2, 5));
            refreshers.add(new ButtonStyleRefresher(button2, 4));
        }
        // After this loop the first listed button, which is the negative one unless hidden, takes
        // focus.
        Iterator it3 = buttons.iterator();
        while (it3.hasNext()) {
            Button button3 = (Button) it3.next();
            button3.setAllCaps(false);
            button3.setOnTouchListener(new InteractionTouchListener(refreshers, 9));
            button3.setOnKeyListener(new InteractionKeyListener(refreshers, 7));
        }
        ((Button) CollectionsKt.first(buttons)).requestFocus();
        float heightScale = this.heightScale;
        // Only scales above 1 grow the message; the default of 1, or any smaller value, leaves it
        // as laid out.
        if (heightScale > 1.0f) {
            Window window3 = dialog.getWindow();
            View decorView = window3 == null ? null : window3.getDecorView();
            if (decorView != null) {
                ViewTreeObserver viewTreeObserver = decorView.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    // Grows the message once the decor view has been measured.
                    viewTreeObserver.addOnPreDrawListener(new MessageHeightAdjuster(decorView, dialog, heightScale, gravity));
                }
            }
        }
    }
}
