/*
 * A Runnable that defers one MainActivity action chosen by mode: 0 calls
 * VodFragment.focusBottomMenuFromReturn, 1 calls runDeferredTask, 2 calls runPostedTask, and any
 * other value calls runQueuedTask, each with the stored activity.
 */
package app.vod;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.vod.VodFragment;

public final class MainActivityDeferredAction implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityDeferredAction(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                VodFragment.focusBottomMenuFromReturn(activity);
                return;
            case 1:
                MainActivity.runDeferredTask(activity);
                return;
            case 2:
                MainActivity.runPostedTask(activity);
                return;
            default:
                MainActivity.runQueuedTask(activity);
        }
    }
}
