/*
 * Runnable that performs one deferred MainActivity update, such as top chrome visibility or the
 * network status icon, chosen by an action code.
 */
package app.vod.ui;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.vod.VodFragment;

public final class MainActivityAction implements Runnable {
    public final MainActivity activity;
    public final int action;

    public MainActivityAction(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // Code 0 calls VodFragment's static focusBottomMenuStatic with the activity. Codes 1 and 2
        // call the two top chrome methods, and any other value refreshes the network status icon.
        switch (this.action) {
            case 0:
                VodFragment.focusBottomMenuStatic(this.activity);
                return;
            case 1:
                MainActivity.applyTopChromeVisible2(this.activity);
                return;
            case 2:
                MainActivity.applyTopChromeVisibility(this.activity);
                return;
            default:
                MainActivity.refreshNetworkStatusIcon(this.activity);
                return;
        }
    }
}
