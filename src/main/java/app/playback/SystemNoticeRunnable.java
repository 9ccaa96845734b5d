/*
 * Runnable that calls refreshSystemNoticeMarquee on its PlayerActivity each time it runs. It never
 * reschedules itself.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

public final class SystemNoticeRunnable implements Runnable {
    public final PlayerActivity activity;

    public SystemNoticeRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.refreshSystemNoticeMarquee();
    }
}
