/*
 * Builds an AppCompat AlertDialog that shows a message, a positive button, an optional negative
 * button and an optional centered custom title. A bit mask chooses which optional arguments take
 * their defaults. The defaults are resolved first, then the non-null checks run on the resolved
 * values, then the dialog is assembled. Styling that needs the dialog's own views is handed to a
 * DialogStyler, which runs when the dialog is shown.
 */
package app.upgrade;

import kotlin.jvm.functions.Function0;
import app.listener.DialogActionListener;
import app.listener.DismissListener;

import android.content.Context;
import android.widget.TextView;
import kotlin.jvm.internal.Intrinsics;

public final class DialogFactory {
    // Each set bit of defaultsMask replaces the matching optional argument with its default.
    public static androidx.appcompat.app.AlertDialog createMessageDialog(Context context, CharSequence message,
            Function0 positiveAction, Function0 dismissAction, String title, String positiveText,
            String negativeText, float cornerRadius, float heightScale, boolean hideNegative, int gravity,
            boolean extraBottomPadding, int defaultsMask) {
        String titleText;
        // Example: a mask of 144 (16 plus 128) takes the title from a string resource and uses
        // radius 15, while every other optional argument is used as passed.
        if ((defaultsMask & 16) != 0) {
            titleText = context.getString(2131952196);
        } else {
            titleText = title;
        }
        String positive;
        if ((defaultsMask & 32) != 0) {
            positive = context.getString(2131952195);
            Intrinsics.checkNotNullExpressionValue(positive, "getString(...)");
        } else {
            positive = positiveText;
        }
        String negative;
        if ((defaultsMask & 64) != 0) {
            negative = context.getString(2131952194);
            Intrinsics.checkNotNullExpressionValue(negative, "getString(...)");
        } else {
            negative = negativeText;
        }
        float radius;
        if ((defaultsMask & 128) != 0) {
            radius = 15.0f;
        } else {
            radius = cornerRadius;
        }
        float scale;
        if ((defaultsMask & 256) != 0) {
            scale = 1.0f;
        } else {
            scale = heightScale;
        }
        boolean noNegative;
        if ((defaultsMask & 512) != 0) {
            noNegative = false;
        } else {
            noNegative = hideNegative;
        }
        int textGravity = (defaultsMask & 1024) != 0 ? 8388611 : gravity;
        boolean bottomPadding = (defaultsMask & 2048) != 0 ? false : extraBottomPadding;
        // These checks run after defaulting, so a null positiveText or negativeText is accepted
        // when its mask bit is set; context and message must never be null.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "body");
        Intrinsics.checkNotNullParameter(positive, "positiveText");
        Intrinsics.checkNotNullParameter(negative, "negativeText");
        float density = context.getResources().getDisplayMetrics().density;
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // Only a non-null title adds the custom title view; its padding values are raw pixels and
        // its text size is in sp.
        if (titleText != null) {
            TextView textView = new TextView(context);
            textView.setText(titleText);
            textView.setGravity(17);
            textView.setPadding(0, 28, 0, 8);
            textView.setTextSize(24.0f);
            builder.setCustomTitle(textView);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positive, new DialogActionListener(positiveAction, 2));
        if (!noNegative) {
            // A null listener still lets the button close the dialog, because AlertDialog
            // dismisses itself after any button click.
            builder.setNegativeButton(negative, null);
        }
        builder.setOnDismissListener(new DismissListener(4, dismissAction));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "create(...)");
        // Layout, background and button styling wait until show, when the dialog's window, message
        // view and buttons can be looked up.
        dialog.setOnShowListener(new DialogStyler(density, context, dialog, scale, radius, textGravity, bottomPadding, noNegative));
        return dialog;
    }
}
