/*
 * Forwards a dialog button click to MainActivity with the dialog and the pressed button: action 0
 * goes to the geo-compliance handler, and every other action goes to the exit-confirmation
 * handler.
 */
package app.ui.launch;

import android.content.DialogInterface;

import com.dralera.client.ui.MainActivity;

public final class MainActivityDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;

    public final MainActivity activity;

    public MainActivityDialogClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                MainActivity.onGeoComplianceDialogClicked(activity, dialog, which);
                break;
            default:
                MainActivity.onExitConfirmButtonClick(activity, dialog, which);
                break;
        }
    }
}
