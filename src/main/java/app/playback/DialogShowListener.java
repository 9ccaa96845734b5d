/*
 * Runs a dialog's on-show step for whichever screen built it. The kind picks the handler, and the
 * target is cast to that screen's activity, or to the AlertDialog itself in the fallback. A target
 * of the wrong type for its kind throws ClassCastException when the dialog shows.
 */
package app.playback;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.live.PlayerActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int kind;

    /**
     * For kinds 0 to 3 this holds the activity that owns the dialog; for any other kind it holds
     * the AlertDialog.
     */
    public final Object target;


    public DialogShowListener(int kind, Object target) {

        this.kind = kind;
        this.target = target;


    }

    @Override
    public final void onShow(DialogInterface anchorView) {
        switch (kind) {
            case 0:
                PlayerActivity.showExitPlayerConfirmDismiss((PlayerActivity) target, anchorView);
                break;
            case 1:

                CorexHomeActivity.onExitDialogShow((CorexHomeActivity) target, anchorView);
                break;
            case 2:

                ItvHomeActivity.onExitConfirmShow((ItvHomeActivity) target, anchorView);
                break;
            case 3:
                MainActivity.onDialogShow((MainActivity) target, anchorView);
                break;
            default:
                AlertDialog dialogWindow = (AlertDialog) target;
                // A null target throws here, and the message names the captured dialog variable.
                Intrinsics.checkNotNullParameter(dialogWindow, "$dialog");
                // Focus the positive button
                View yesButton = dialogWindow.getButton(-1);
                // getButton returns null when the dialog has no positive button, so focus is left
                // unchanged in that case.
                if (yesButton != null)
                    yesButton.requestFocus();
                break;
        }


    }
}
