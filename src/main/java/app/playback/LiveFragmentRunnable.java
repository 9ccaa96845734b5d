/*
 * Carries one deferred focus step for a live fragment, to be run later through the Runnable
 * interface, with kind choosing which fragment helper runs.
 */
package app.playback;

import com.dralera.client.ui.live.LiveFragment;

public final class LiveFragmentRunnable implements Runnable {
    public final LiveFragment fragment;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LiveFragment.requestChannelListFocus(this.fragment);
                return;
            case 1:
                LiveFragment.ensureRemoteFocusOnModeChange(this.fragment);
                return;
            case 2:
                LiveFragment.focusRecyclerViewAfterModeUpdate(this.fragment);
                return;
            // Any kind other than 0, 1 or 2 requests focus on the first channel row.
            default:
                LiveFragment.requestFirstChannelRowFocusFromPost(this.fragment);
                return;
        }
    }

    public LiveFragmentRunnable(LiveFragment liveFragment, int i) {
        this.kind = i;
        this.fragment = liveFragment;
    }
}
