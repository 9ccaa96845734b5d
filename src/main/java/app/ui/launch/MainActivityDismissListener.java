/*
 * Forwards a dialog dismissal to MainActivity: action 0 calls the optional-upgrade handler, and
 * every other action calls the exit-confirmation handler.
 */
package app.ui.launch;

import android.content.DialogInterface;

import com.dralera.client.ui.MainActivity;

public final class MainActivityDismissListener implements DialogInterface.OnDismissListener {
    public final int action;
    public final MainActivity activity;

    public MainActivityDismissListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface arg) {
        switch (action) {
            case 0:
                MainActivity.onOptionalUpgradeDismiss(activity, arg);
                return;
            default:
                MainActivity.onExitConfirmDismiss(activity, arg);
                return;
        }
    }
}
