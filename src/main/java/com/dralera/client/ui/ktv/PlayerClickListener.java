/*
 * Routes a view click to one of eleven static handlers on KtvPlayerActivity, chosen by the
 * clickAction code given at construction, so one listener class serves many buttons.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Fixed per instance and never changed after construction, so each button needs its own
     * listener.
     */
    public final int clickAction;
    public final KtvPlayerActivity activity;

    public PlayerClickListener(final KtvPlayerActivity ktvPlayerActivity, final int a) {
        this.clickAction = a;
        this.activity = ktvPlayerActivity;
    }

    @Override
    public final void onClick(final View view) {
        final int clickAction = this.clickAction;
        final KtvPlayerActivity activity = this.activity;
        // Codes 0 through 9 go to the handler with the same number; every other value, negatives
        // included, goes to onCreate$lambda$10.
        switch (clickAction) {
            case 0: {
                KtvPlayerActivity.onCreate$lambda$0(activity, view);
                return;
            }
            case 1: {
                KtvPlayerActivity.onCreate$lambda$1(activity, view);
                return;
            }
            case 2: {
                KtvPlayerActivity.onCreate$lambda$2(activity, view);
                return;
            }
            case 3: {
                KtvPlayerActivity.onCreate$lambda$3(activity, view);
                return;
            }
            case 4: {
                KtvPlayerActivity.onCreate$lambda$4(activity, view);
                return;
            }
            case 5: {
                KtvPlayerActivity.onCreate$lambda$5(activity, view);
                return;
            }
            case 6: {
                KtvPlayerActivity.onCreate$lambda$6(activity, view);
                return;
            }
            case 7: {
                KtvPlayerActivity.onCreate$lambda$7(activity, view);
                return;
            }
            case 8: {
                KtvPlayerActivity.onCreate$lambda$8(activity, view);
                return;
            }
            case 9: {
                KtvPlayerActivity.onCreate$lambda$9(activity, view);
                return;
            }
            default: {
                KtvPlayerActivity.onCreate$lambda$10(activity, view);
                return;
            }
        }
    }
}
