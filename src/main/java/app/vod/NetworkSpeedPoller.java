/*
 * Task that reposts itself and refreshes the detail activity's network speed display on each run,
 * then schedules itself again after one second on the activity's UI handler.
 */
package app.vod;

import androidx.lifecycle.Lifecycle;

import com.dralera.client.ui.vod.VodDetailActivity;

public final class NetworkSpeedPoller implements Runnable {
    public final VodDetailActivity activity;

    public NetworkSpeedPoller(VodDetailActivity vodDetailActivity) {
        this.activity = vodDetailActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VodDetailActivity vodDetailActivity = this.activity;
        vodDetailActivity.updatePosterNetworkSpeed();
        // Repeats every second while monitoring is on and the activity is at least started
        if (!vodDetailActivity.networkMonitorEnabled || !vodDetailActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        vodDetailActivity.uiHandler.postDelayed(this, 1000L);
    }
}
