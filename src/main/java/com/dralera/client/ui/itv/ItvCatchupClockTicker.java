/*
 * Refreshes the catch-up screen's status clock. Each run sets statusClock to
 * buildStatusClockText() and reposts itself on clockHandler after 30 000 ms, so one post starts a
 * loop that runs until the callback is removed.
 */
package com.dralera.client.ui.itv;

import app.player.binding.ActivityItvCatchupBinding;

import kotlin.jvm.internal.Intrinsics;

public final class ItvCatchupClockTicker implements Runnable {
    public final ItvCatchupActivity activity;

    public ItvCatchupClockTicker(ItvCatchupActivity itvCatchupActivity) {
        this.activity = itvCatchupActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ItvCatchupActivity itvCatchupActivity = this.activity;
        ActivityItvCatchupBinding binding = itvCatchupActivity.binding;
        // binding must be assigned before the first run; otherwise this throws.
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.statusClock.setText(itvCatchupActivity.buildStatusClockText());
        itvCatchupActivity.clockHandler.postDelayed(this, 30000L);
    }
}
