/*
 * Callback of type k_2 whose h() runs one of two VodFragment refresh paths, chosen by the action
 * code.
 */
package app.vod.ui;

import F1.k_2;
import com.dralera.client.ui.vod.VodFragment;

public final class VodFragmentAction implements k_2 {
    public final VodFragment fragment;
    public final int action;

    public VodFragmentAction(VodFragment vodFragment, int action) {
        this.action = action;
        this.fragment = vodFragment;
    }

    @Override
    public final void h() {
        // Action 0 runs refreshOnCreateCallback, and every other value runs
        // refreshOnViewCreateRetry.
        switch (this.action) {
            case 0:
                VodFragment.refreshOnCreateCallback(this.fragment);
                return;
            default:
                VodFragment.refreshOnViewCreateRetry(this.fragment);
                return;
        }
    }
}
