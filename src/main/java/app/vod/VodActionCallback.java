/*
 * Implements F1.k_2 by running one VodFragment refresh in h: mode 0 calls refreshOnViewCreatedOne
 * and any other mode calls refreshCurrentPageFromOnCreate on the stored fragment.
 */
package app.vod;

import com.dralera.client.ui.vod.VodFragment;

public final class VodActionCallback implements F1.k_2 {
    public final int mode;
    public final VodFragment fragment;

    public VodActionCallback(VodFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void h() {
        switch (mode) {
            case 0:
                VodFragment.refreshOnViewCreatedOne(fragment);
                return;
            default:
                VodFragment.refreshCurrentPageFromOnCreate(fragment);
        }
    }
}
