/*
 * Shows the current time as 24-hour HH:mm and refreshes the network icon, then posts itself on
 * clockHandler 30 seconds later, forming a repeating chain.
 */
package com.dralera.client.ui.itv;

import android.text.format.DateFormat;

import databinding.ItvHomeBinding;
import kotlin.jvm.internal.Intrinsics;

/* Updates the clock and network icon, then reschedules itself every 30 seconds while not paused. */
public final class ClockTickRunnable implements Runnable {
    public final ItvHomeActivity activity;

    public ClockTickRunnable(ItvHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ItvHomeActivity activity = this.activity;
        // A paused run returns without reposting, so the chain ends and nothing in this class
        // starts it again.
        if (activity.isPaused) {
            return;
        }
        ItvHomeBinding itvBinding = activity.binding;
        if (itvBinding == null) {
            // binding must be assigned before the first run, or this throws.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        CharSequence format = DateFormat.format("HH:mm", System.currentTimeMillis());
        itvBinding.clock.setText(format);
        activity.updateNetworkStatusIcon();
        activity.clockHandler.postDelayed(this, 30_000L);
    }
}
