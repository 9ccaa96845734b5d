/*
 * Re-posts itself on the activity's clockHandler after each render, so a single post keeps the
 * clock updating until that handler's callbacks are removed.
 */
package com.dralera.client.ui.ktv;

/* Redraws the home clock every 30 seconds. */
public final class ClockTicker implements Runnable {
    public final KtvHomeActivity activity;

    public ClockTicker(KtvHomeActivity ktvHomeActivity) {
        this.activity = ktvHomeActivity;
    }

    @Override
    public final void run() {
        KtvHomeActivity ktvHomeActivity = this.activity;
        ktvHomeActivity.renderClock();
        ktvHomeActivity.clockHandler.postDelayed(this, 30000L);
    }
}
