package app.logout;

/** What ScheduledLogoutManager does: keep (or drop, when null) a schedule, and whether to log out now. */
public final class LogoutDecision {
    public final LogoutSchedule schedule;
    public final boolean logoutNow;

    public LogoutDecision(LogoutSchedule schedule, boolean logoutNow) {
        this.schedule = schedule;
        this.logoutNow = logoutNow;
    }
}
