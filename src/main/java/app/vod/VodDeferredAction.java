/*
 * A Runnable that calls one VodFragment static on the stored fragment, chosen by mode. Mode 0
 * calls requestSectionsFocusAfterLayout, 1 requestRecommendGridFocusAfterLayout, 2
 * resetHomeRecommendScrollPositions, 3 requestRecommendItemFocusAfterLayout, and any other value
 * requestSectionsCardFocusOnAttach.
 */
package app.vod;

import com.dralera.client.ui.vod.VodFragment;

public final class VodDeferredAction implements Runnable {
    public final int mode;
    public final VodFragment fragment;

    public VodDeferredAction(VodFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                VodFragment.requestSectionsFocusAfterLayout(fragment);
                return;
            case 1:
                VodFragment.requestRecommendGridFocusAfterLayout(fragment);
                return;
            case 2:
                VodFragment.resetHomeRecommendScrollPositions(fragment);
                return;
            case 3:
                VodFragment.requestRecommendItemFocusAfterLayout(fragment);
                return;
            default:
                VodFragment.requestSectionsCardFocusOnAttach(fragment);
        }
    }
}
