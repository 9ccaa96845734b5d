/*
 * Refreshes the login screen's system notice marquee and then posts itself again on noticeHandler,
 * so the refresh keeps repeating while it stays queued, with each delay coming from
 * backoffDelay(60000L).
 */
package app.listener;

import com.dralera.client.ui.login.LoginActivity;

public final class CallbackRunnable
implements Runnable {
    public final LoginActivity activity;

    public CallbackRunnable(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        activity.refreshSystemNoticeMarquee();
        activity.noticeHandler.postDelayed(this, activity.noticePoll.rateLimiter.backoffDelay(60000L));
    }
}
