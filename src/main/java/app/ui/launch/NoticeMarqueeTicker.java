/*
 * Refreshes the system notice marquee and then posts itself again on uiHandler. The delay comes
 * from the notice poll's rate limiter, which is given 60000 ms as its base, so the repeat interval
 * is whatever backoffDelay returns.
 */
package app.ui.launch;

import com.dralera.client.ui.MainActivity;

public final class NoticeMarqueeTicker implements Runnable {
    public final MainActivity activity;

    public NoticeMarqueeTicker(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.refreshSystemNoticeMarquee();
        mainActivity.uiHandler.postDelayed(this, mainActivity.noticePoll.rateLimiter.backoffDelay(60000L));
    }
}
