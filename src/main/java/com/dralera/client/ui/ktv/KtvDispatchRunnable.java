/*
 * Runs one of three activity callbacks, selected by kind. Kinds 0 and 1 pass target to the home
 * and player activity lambdas, and any other kind treats target as a SongActionHandler. target
 * must have the type that matches its kind, or the cast throws ClassCastException.
 */
package com.dralera.client.ui.ktv;

public final class KtvDispatchRunnable implements KtvPlaybackListener {
    public final int kind;
    public final Object target;

    public KtvDispatchRunnable(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                KtvHomeActivity.onCreate$lambda$26((KtvHomeActivity) this.target);
                break;
            case 1:
                KtvPlayerActivity.onCreate$lambda$0((KtvPlayerActivity) this.target);
                break;
            default:
                KtvPlayerActivity.onCreate$lambda$1((SongActionHandler) this.target);
                break;
        }
    }
}
