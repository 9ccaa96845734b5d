package app.vod.ui;

import com.dralera.client.ui.vod.VodDetailActivity;

/** Refreshes the poster network speed every second while monitoring is on and the activity is at least started. */
public final class ActivityNetworkSpeedUpdater implements Runnable {
    public final VodDetailActivity activity;

    public ActivityNetworkSpeedUpdater(VodDetailActivity vodDetailActivity) {
        this.activity = vodDetailActivity;
    }

    @Override
    public final void run() {
        VodDetailActivity activity = this.activity;
        activity.updatePosterNetworkSpeed();
        // The speed is refreshed once even when monitoring is off. The loop stops only by not
        // reposting; because this same instance is reposted, removeCallbacks(this) also cancels
        // it.
        if (!activity.networkMonitorEnabled || !((androidx.lifecycle.x_2) activity.getLifecycle()).d.a(androidx.lifecycle.n_2.STARTED)) {
            return;
        }
        activity.uiHandler.postDelayed(this, 1000L);
    }
}
