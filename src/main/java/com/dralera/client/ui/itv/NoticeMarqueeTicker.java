/*
 * Runnable that refreshes the home screen's system notice marquee and reposts itself on
 * dateTimeHandler, using a delay that the notice poll's rate limiter derives from a 60-second
 * base.
 */
package com.dralera.client.ui.itv;

public final class NoticeMarqueeTicker implements Runnable {
    public final CorexHomeActivity homeActivity;

    public NoticeMarqueeTicker(CorexHomeActivity corexHomeActivity) {
        this.homeActivity = corexHomeActivity;
    }

    @Override
    public final void run() {
        CorexHomeActivity activity = this.homeActivity;
        activity.refreshSystemNoticeMarquee();
        activity.dateTimeHandler.postDelayed(this, activity.noticePoll.rateLimiter.backoffDelay(60000L));
    }
}
