/*
 * Pairs a forced-logout deadline in epoch milliseconds with one account string, as an immutable
 * value whose equality and hash cover both fields.
 */
package app.logout;

/** A forced-logout deadline (epoch ms) tied to one account hash (ScheduledLogoutManager). */
public final class LogoutSchedule {
    public final long deadlineMs;
    public final String account;

    public LogoutSchedule(long deadlineMs, String account) {
        this.deadlineMs = deadlineMs;
        this.account = account;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogoutSchedule)) {
            return false;
        }
        LogoutSchedule that = (LogoutSchedule) other;
        return this.deadlineMs == that.deadlineMs && this.account.equals(that.account);
    }

    @Override
    public int hashCode() {
        // The hash mixes the same two fields that equals compares, so equal schedules always hash
        // alike in sets and maps.
        return Long.hashCode(this.deadlineMs) * 31 + this.account.hashCode();
    }
}
