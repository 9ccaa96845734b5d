/*
 * Wraps a deferred channel-row focus request on a PlayerActivity as a Runnable, so it can be
 * posted now and run later.
 */
package app.playback;

import com.dralera.client.ui.live.PlayerActivity;

// Deferred channel-row focus request; kind selects the variant.
public final class PlayerTaskRunnable implements Runnable {
    public final int kind;
    public final PlayerActivity activity;
    public final int x;
    public final int y;

    public PlayerTaskRunnable(PlayerActivity activity, int x, int y, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        // Kind 0 uses requestChannelRowFocusWithRetry2; every other kind uses
        // requestChannelRowFocusAt, and both receive the same x and y unchanged.
        switch (kind) {
            case 0:
                PlayerActivity.requestChannelRowFocusWithRetry2(this.activity, this.x, this.y);
                return;
            default:
                PlayerActivity.requestChannelRowFocusAt(this.activity, this.x, this.y);
                return;
        }
    }
}
