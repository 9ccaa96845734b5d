/*
 * Runs one of three deferred callbacks chosen by kind: 0 passes target to the home screen's
 * callback, 1 to the player's callback, and any other value passes it to the player's queue
 * callback.
 */
package com.dralera.client.ui.ktv;

public final class KtvDeferredTask implements KtvCallback {
    public final int kind;
    public final Object target;

    public KtvDeferredTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must be of the class that its case casts to, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                KtvHomeActivity.runHomeCallback((KtvHomeActivity) this.target);
                return;
            case 1:
                KtvPlayerActivity.runPlayerCallback((KtvPlayerActivity) this.target);
                return;
            default:
                KtvPlayerActivity.runQueueCallback((KtvQueuePresenter) this.target);
                return;
        }
    }
}
