/*
 * Deferred callback tied to one home-screen pane; the order of the constructor arguments chooses
 * its mode. Mode 0 tries to focus the song filter and returns whether that worked. Mode 1 asks the
 * home song loader for another page, but only while that pane is still the one shown.
 */
package com.dralera.client.ui.ktv;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaneFocusAction extends Lambda implements Function0 {
    public final int mode;
    public final KtvRow pane;
    public final KtvHomeActivity activity;

    /**
     * The (pane, activity) argument order selects mode 0.
     */
    public PaneFocusAction(final KtvRow ktvRow, final KtvHomeActivity activity) {
        super(0);
        this.mode = 0;
        this.pane = ktvRow;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // focusSongFilter is called only when the pane supports a filter; the result is
                // returned as a boxed Boolean.
                return this.pane.supportsFilter() && this.activity.focusSongFilter();
            default: {
                KtvHomeActivity activity = this.activity;
                // Load more songs only if the pane is still the one shown
                if (activity.pane == this.pane) {
                    SongListLoader loader = activity.homeSongs;
                    if (loader != null) {
                        loader.canRequest = true;
                        loader.loadNextPage();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }

    /**
     * The (activity, pane) argument order selects mode 1, which always returns Unit.
     */
    public PaneFocusAction(KtvHomeActivity activity, KtvRow pane) {
        super(0);
        this.mode = 1;
        this.activity = activity;
        this.pane = pane;
    }
}
