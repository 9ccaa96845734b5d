/*
 * Runnable that calls one of three static KtvPlayerActivity handlers, picked by the action code
 * set at construction.
 */
package com.dralera.client.ui.ktv;

public final class PlayerRunnable implements Runnable {
    public final int action;
    public final KtvPlayerActivity activity;

    public PlayerRunnable(final KtvPlayerActivity ktvPlayerActivity, final int a) {
        this.action = a;
        this.activity = ktvPlayerActivity;
    }

    @Override
    public final void run() {
        final int action = this.action;
        final KtvPlayerActivity activity = this.activity;
        // Actions 0 and 1 have their own handlers; any other value runs onCreate$lambda$13.
        switch (action) {
            case 0: {
                KtvPlayerActivity.onCreate$lambda$11(activity);
                return;
            }
            case 1: {
                KtvPlayerActivity.onCreate$lambda$12(activity);
                return;
            }
            default: {
                KtvPlayerActivity.onCreate$lambda$13(activity);
                return;
            }
        }
    }
}
