/*
 * Styles the player's geo notice once it is shown: it sets the message's gravity, gives the window
 * a rounded background and a width of two fifths of the screen, styles both buttons through
 * GeoNoticeDialogCoroutine.applyGeoButtonStyle, and then focuses the first button that exists.
 * Corner radius and button height scale with the display density.
 */
package app.playback;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dralera.client.ui.live.PlayerActivity;

import java.util.ArrayList;
import kotlin.math.MathKt;

/** Kind 0 of the R8-merged app.playback.DialogStyleListener, moved out: styles the player's geo notice once it is shown. */
public final class GeoDialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Dialog dialog;
    public final Activity activity;

    public GeoDialogShowListener(Dialog dialog, Activity activity, int i) {
        this.kind = i;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The dialog must be an appcompat AlertDialog and the activity a PlayerActivity, or these
        // casts throw.
        androidx.appcompat.app.AlertDialog appCompatDialog = (androidx.appcompat.app.AlertDialog) this.dialog;
        TextView textView = (TextView) appCompatDialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setGravity(17);
        }
        PlayerActivity playerActivity = (PlayerActivity) this.activity;
        float density = playerActivity.getResources().getDisplayMetrics().density;
        // At density 2.0 the corners get a 10 px radius and the buttons a height of 88 px.
        float cornerRadius = 5 * density;
        Window window = appCompatDialog.getWindow();
        if (window != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(cornerRadius);
            gradientDrawable.setColor(ContextCompat.getColor(playerActivity, 2131099684));
            window.setBackgroundDrawable(gradientDrawable);
        }
        Window window2 = appCompatDialog.getWindow();
        if (window2 != null) {
            // A screen 1920 px wide gives a dialog 768 px wide, since the float division keeps the
            // fraction until the int cast.
            window2.setLayout((int) (playerActivity.getResources().getDisplayMetrics().widthPixels * 2 / 5.0f), -2);
        }
        ArrayList arrayList = new ArrayList();
        int buttonHeight = MathKt.roundToInt(44 * density);
        // Both buttons are passed the same list, corner radius and height.
        GeoNoticeDialogCoroutine.applyGeoButtonStyle(arrayList, playerActivity, cornerRadius, buttonHeight, appCompatDialog.getButton(-1));
        GeoNoticeDialogCoroutine.applyGeoButtonStyle(arrayList, playerActivity, cornerRadius, buttonHeight, appCompatDialog.getButton(-2));
        // Focus goes to the -1 button, or to the -2 button when the first is missing; with
        // neither, focus stays as it was.
        View focusView = appCompatDialog.getButton(-1);
        if (focusView == null) {
            focusView = appCompatDialog.getButton(-2);
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
    }
}
