/*
 * Routes a view click to one of eleven static KtvPlayerActivity handlers. Each listener stores an
 * action index together with the activity it calls back into, so one listener class can serve many
 * buttons.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int actionId;
    public final KtvPlayerActivity activity;

    public ActionClickListener(KtvPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        KtvPlayerActivity activity = this.activity;
        // Ids 0 through 9 each map to their own handler. Any other id, including 10 and negative
        // values, falls to onActionClick10, so an unexpected id still fires a handler rather than
        // doing nothing.
        switch (i) {
            case 0: KtvPlayerActivity.onActionClick0(activity, view);
                return;
            case 1: KtvPlayerActivity.onActionClick1(activity, view);
                return;
            case 2: KtvPlayerActivity.onActionClick2(activity, view);
                return;
            case 3: KtvPlayerActivity.onActionClick3(activity, view);
                return;
            case 4: KtvPlayerActivity.onActionClick4(activity, view);
                return;
            case 5: KtvPlayerActivity.onActionClick5(activity, view);
                return;
            case 6: KtvPlayerActivity.onActionClick6(activity, view);
                return;
            case 7: KtvPlayerActivity.onActionClick7(activity, view);
                return;
            case 8: KtvPlayerActivity.onActionClick8(activity, view);
                return;
            case 9: KtvPlayerActivity.onActionClick9(activity, view);
                return;
            default: KtvPlayerActivity.onActionClick10(activity, view);
                return;
        }
    }
}
