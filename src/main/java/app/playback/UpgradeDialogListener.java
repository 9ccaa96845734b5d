/*
 * Runs when an optional-upgrade dialog appears and applies focus or highlight handling to its
 * title, message and two buttons. Kinds 0 to 2 pass every captured view, the shared touch-mode
 * flag and the dialog to a static handler on the player, login or main activity. The default kind
 * handles the event inline. Outside touch mode it posts a FocusHighlightTask to the dialog's decor
 * view, so the highlight runs after onShow returns. In touch mode it clears focus from both text
 * views and makes both buttons transparent.
 */
package app.playback;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.login.LoginActivity;
import kotlin.jvm.internal.Ref;

public final class UpgradeDialogListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final AppCompatActivity activity;
    public final TextView titleView;
    public final TextView messageView;
    /**
     * A shared reference, so a mode change written elsewhere is seen at the moment the dialog
     * shows.
     */
    public final Ref.BooleanRef touchMode;
    public final AlertDialog dialog;
    public final View firstButton;
    public final View secondButton;

    /**
     * Every view and the flag are captured up front, because the delegated handlers receive the
     * full set whatever their kind.
     */
    public UpgradeDialogListener(AppCompatActivity playerActivity, TextView textView, TextView textView2, Ref.BooleanRef booleanRef, AlertDialog appCompatDialog, View view, View view2, int i) {
        this.kind = i;
        this.activity = playerActivity;
        this.titleView = textView;
        this.messageView = textView2;
        this.touchMode = booleanRef;
        this.dialog = appCompatDialog;
        this.firstButton = view;
        this.secondButton = view2;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                PlayerActivity.onOptionalUpgradeDialogDismiss((PlayerActivity) this.activity, this.titleView, this.messageView, this.touchMode, this.dialog, this.firstButton, this.secondButton, dialogInterface);
                return;
            case 1:
                LoginActivity.onOptionalUpgradeShown((LoginActivity) this.activity, this.titleView, this.messageView, this.touchMode, this.dialog, this.firstButton, this.secondButton, dialogInterface);
                return;
            case 2:
                MainActivity.onOptionalUpgradeDialogAction((MainActivity) this.activity, this.titleView, this.messageView, this.touchMode, this.dialog, this.firstButton, this.secondButton, dialogInterface);
                return;
            default:
                AppCompatActivity appCompatActivity = this.activity;
                // The activity, flag and dialog are checked for null before any view work starts.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appCompatActivity, "$this_showOptionalUpgradeDialog");
                Ref.BooleanRef booleanRef = this.touchMode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(booleanRef, "$touchInputMode");
                AlertDialog appCompatDialog = this.dialog;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appCompatDialog, "$dialog");
                View currentFocus = appCompatActivity.getCurrentFocus();
                if (currentFocus != null) {
                    currentFocus.getId();
                }
                TextView textView = this.titleView;
                textView.isFocusable();
                TextView textView2 = this.messageView;
                textView2.isFocusable();
                // When touch mode is off, the dialog keeps keyboard-style highlighting. The branch
                // below the return handles touch mode.
                if (!booleanRef.element) {
                    // With no window or decor view, no highlight is scheduled and nothing else
                    // changes.
                    Window window = appCompatDialog.getWindow();
                    if (window != null) {
                        View decorView = window.getDecorView();
                        if (decorView != null) {
                            // Posting defers the highlight until the view's message queue runs,
                            // after this onShow call has finished.
                            decorView.post(new FocusHighlightTask(textView, this.firstButton, textView2, 4));
                            return;
                        }
                        return;
                    }
                    return;
                }
                // In touch mode no view should look focused, so focus is dropped from both texts
                // and both buttons lose their backgrounds.
                textView.clearFocus();
                textView2.clearFocus();
                this.firstButton.setBackgroundResource(android.R.color.transparent);
                this.secondButton.setBackgroundResource(android.R.color.transparent);
                return;
        }
    }
}
