/*
 * Runnable for delayed work keyed by an id. With id 0 it logs that a live player handoff went
 * unclaimed and releases the pending handoff held by PlaybackHandoff; any other id does nothing.
 */
package app.playback;

import android.util.Log;

public final class HandoffExpiryTask implements Runnable {
    public final int actionId;

    public HandoffExpiryTask(int actionId) {
        this.actionId = actionId;
    }

    private void reset() {
    }

    @Override
    public void run() {
        switch (this.actionId) {
            case 0:
                Log.w("LivePlayerHandoff", "Unclaimed live player handoff expired");
                PlaybackHandoff.INSTANCE.releasePending();
                break;
            default:
                break;
        }
    }
}
