/*
 * Runnable that performs one deferred VodFragment focus or layout reset step, chosen by an action
 * code.
 */
package app.vod.ui;

import com.dralera.client.ui.vod.VodFragment;

public final class VodFragmentTask implements Runnable {
    public final VodFragment fragment;
    public final int action;

    public VodFragmentTask(VodFragment vodFragment, int action) {
        this.action = action;
        this.fragment = vodFragment;
    }

    @Override
    public final void run() {
        // Codes 0 to 3 pick named steps, and any other value, including negative ones, runs
        // focusFirstVisibleTarget.
        switch (this.action) {
            case 0:
                VodFragment.resetSectionsFocus(this.fragment);
                return;
            case 1:
                VodFragment.resetRecommendGridFocus(this.fragment);
                return;
            case 2:
                VodFragment.resetLayoutManagersToTop(this.fragment);
                return;
            case 3:
                VodFragment.focusFirstPreferredTarget(this.fragment);
                return;
            default:
                VodFragment.focusFirstVisibleTarget(this.fragment);
                return;
        }
    }
}
