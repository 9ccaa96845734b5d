/*
 * Runs as a repeating task on the activity's clockHandler: each run writes the current time as
 * 24-hour HH:mm into the clock text, refreshes the network status icon and then posts itself again
 * 30 seconds later. The cycle stops only when the runnable is removed from that handler.
 */
package app.ui.launch;

import android.text.format.DateFormat;

import com.dralera.client.ui.MainActivity;

import app.player.binding.MainActivityBinding;

public final class ClockTicker implements Runnable {
    public final MainActivity activity;

    public ClockTicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        MainActivityBinding mainActivityBinding = mainActivity.binding;
        // Throws if run before the activity has set its binding.
        if (mainActivityBinding == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        mainActivityBinding.clockText.setText(DateFormat.format("HH:mm", System.currentTimeMillis()));
        mainActivity.updateNetworkStatusIcon();
        // Reposting the same instance keeps one chain alive; posting a second instance would
        // double the update rate.
        mainActivity.clockHandler.postDelayed(this, 30000L);
    }
}
