/*
 * Shares clockHandler with the clock tick; the delay before each refresh comes from the notice
 * poll's rate limiter, given 60 seconds as its base.
 */
package com.dralera.client.ui.itv;

/* Refreshes the system notice marquee and reschedules itself while not paused. */
public final class NoticeMarqueeRunnable implements Runnable {
    public final ItvHomeActivity activity;

    public NoticeMarqueeRunnable(ItvHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ItvHomeActivity activity = this.activity;
        // A paused run ends the chain without reposting.
        if (activity.isPaused) {
            return;
        }
        activity.refreshSystemNoticeMarquee();
        activity.clockHandler.postDelayed(this, activity.noticePoll.rateLimiter.backoffDelay(60_000L));
    }
}
