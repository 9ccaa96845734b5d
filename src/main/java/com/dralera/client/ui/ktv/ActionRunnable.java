/*
 * Runnable counterpart of the click listener: it holds an action id and the activity, and when run
 * it invokes one of three static scheduled-action hooks on KtvPlayerActivity.
 */
package com.dralera.client.ui.ktv;

public final class ActionRunnable implements Runnable {
    public final int actionId;
    public final KtvPlayerActivity activity;

    public ActionRunnable(KtvPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.actionId;
        KtvPlayerActivity activity = this.activity;
        // Any id other than 0 or 1 runs onScheduledAction2.
        switch (i) {
            case 0: KtvPlayerActivity.onScheduledAction0(activity);
                return;
            case 1: KtvPlayerActivity.onScheduledAction1(activity);
                return;
            default: KtvPlayerActivity.onScheduledAction2(activity);
                return;
        }
    }
}
