/*
 * Runnable that calls back into its ScheduledLogoutManager's scheduleLogout. The manager posts it
 * on its main-thread Handler, so each run evaluates the logout schedule again.
 */
package app.session;

public final class LogoutRunnable implements Runnable {
    public final int kind;
    public final ScheduledLogoutManager owner;

    public LogoutRunnable(ScheduledLogoutManager scheduledLogoutManager, int kind) {
        this.kind = kind;
        this.owner = scheduledLogoutManager;
    }

    @Override
    public final void run() {
        // Both branches do the same thing, so the value of kind does not change behaviour.
        switch (this.kind) {
            case 0: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.scheduleLogout();
                break;
            }
            default: {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.owner, "this$0");
                this.owner.scheduleLogout();
            }
        }
    }
}
