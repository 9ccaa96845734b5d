package com.dralera.client.ui.itv;

/** Case 27 of the R8-merged app.emoji.TaskRunnable, moved out: posted after the app grid is filled. */
public final class ItvAppsFocusTask implements Runnable {
    public final Object target;

    public ItvAppsFocusTask(ItvAppsActivity target) {
        this.target = target;
    }

    @Override
    public final void run() {
        ItvAppsActivity.onAppsPosted((ItvAppsActivity) this.target);
    }
}
