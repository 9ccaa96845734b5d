/*
 * Runnable for posting deferred home-screen work. Kind 0 calls onDirectLiveLaunch, 1 calls
 * applyMarqueeShader, and any other value calls focusLiveMenu, each given the stored activity.
 */
package com.dralera.client.ui.itv;

public final class ItvHomeDelayedAction implements Runnable {

    public final ItvHomeActivity activity;

    /**
     * Chosen once in the constructor, so every run of an instance repeats the same action.
     */
    public final int kind;

    public ItvHomeDelayedAction(ItvHomeActivity itvHomeActivity, int i) {
        this.kind = i;
        this.activity = itvHomeActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ItvHomeActivity.onDirectLiveLaunch(this.activity);
                break;
            case 1:
                ItvHomeActivity.applyMarqueeShader(this.activity);
                break;
            default:
                ItvHomeActivity.focusLiveMenu(this.activity);
                break;
        }
    }
}
