/*
 * Tracks a reconnect sequence after playback errors and decides whether another retry is allowed.
 * recordError stamps the first error time and the latest error kind, then escalate may move the
 * state from ACTIVE to LOW_FREQUENCY after a long run of rate limits or a long transient outage.
 * shouldRetry grants retries in rounds of three failures, and in LOW_FREQUENCY it grants every
 * call. reset returns everything, including the backoff policy's attempt tracking, to the starting
 * state.
 */
package app.playback;

import app.box.BackoffPolicy;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class ReconnectState {
    public final Function0 clock;
    public final BackoffPolicy policy;
    public int failureCount = 0;
    public int retryRounds = 0;
    public int errorCount;
    public Long startTime = null;
    public RetryKind errorKind;
    public long backoffMillis;
    public int rateLimitStreak;
    public BackoffState state = BackoffState.ACTIVE;
    public LowFrequencyReason stopReason;
    public ReconnectAction pendingAction;

    public ReconnectState() {
        ElapsedRealtimeClock elapsedClock = ElapsedRealtimeClock.CLOCK;
        Random random = Random.Default;
        Intrinsics.checkNotNullParameter(random, "random");
        this.clock = elapsedClock;
        // The policy gets the same clock, so its timing and elapsedMillis share one time base.
        this.policy = new BackoffPolicy(3000L, 60000L, 3000L, Long.MAX_VALUE, this.clock, random, 8);
    }

    public final boolean isTransientRetry() {
        return !isStopped() && this.errorKind == RetryKind.TRANSIENT;
    }

    public final long elapsedMillis() {
        Long l = this.startTime;
        // Returns 0 when no error has been recorded, and is clamped at zero so a clock reading
        // before the start time never gives a negative duration.
        return l == null ? 0 : RangesKt.coerceAtLeast(((Number) this.clock.invoke()).longValue() - l.longValue(), 0L);
    }

    public final boolean isStopped() {
        return this.state == BackoffState.STOPPED;
    }

    public final boolean hasError() {
        return this.startTime != null;
    }

    public final void recordError(RetryKind failureKind) {
        Intrinsics.checkNotNullParameter(failureKind, "kind");
        if (isStopped()) {
            return;
        }
        if (this.startTime == null) {
            // Only the first error of a sequence sets the start time; later errors keep it, so
            // elapsed time spans the whole outage.
            this.startTime = (Long) this.clock.invoke();
        }
        this.errorKind = failureKind;
        RetryKind rateLimited = RetryKind.RATE_LIMITED;
        // Counts consecutive rate-limited errors; any other kind resets the streak to zero.
        this.rateLimitStreak = failureKind == rateLimited ? this.rateLimitStreak + 1 : 0;
        escalate();
    }

    public final void escalate() {
        LowFrequencyReason reason;
        // Only ACTIVE moves down; LOW_FREQUENCY and STOPPED are left as they are, and nothing
        // happens before a first error.
        if (this.state == BackoffState.ACTIVE && this.startTime != null) {
            // Example: the 30th consecutive RATE_LIMITED error switches to LOW_FREQUENCY, and so
            // does a TRANSIENT error 300000 ms or more after the first error; no other kind
            // escalates.
            if (this.errorKind == RetryKind.RATE_LIMITED && this.rateLimitStreak >= 30) {
                reason = LowFrequencyReason.RATE_LIMIT_STREAK;
            } else if (this.errorKind != RetryKind.TRANSIENT || elapsedMillis() < 300000) {
                return;
            } else {
                reason = LowFrequencyReason.TRANSIENT_BUDGET;
            }
            this.state = BackoffState.LOW_FREQUENCY;
            this.stopReason = reason;
        }
    }

    public final void reset() {
        BackoffPolicy backoffPolicy = this.policy;
        // The policy's own counters are cleared directly, so no stale attempt count or first-seen
        // time carries into the next sequence.
        backoffPolicy.firstSeenMs = null;
        backoffPolicy.attempt = 0;
        this.failureCount = 0;
        this.retryRounds = 0;
        this.errorCount = 0;
        this.startTime = null;
        this.errorKind = null;
        this.backoffMillis = 0L;
        this.rateLimitStreak = 0;
        this.state = BackoffState.ACTIVE;
        this.stopReason = null;
        this.pendingAction = null;
    }

    public final boolean shouldRetry() {
        if (isStopped()) {
            return false;
        }
        // Escalation is re-checked here because time may have passed without a new error being
        // recorded.
        escalate();
        if (this.state == BackoffState.LOW_FREQUENCY) {
            return true;
        }
        // Trace: calls 1 and 2 return false; call 3 resets the count and uses round 1, returning
        // true. After four rounds every later call returns false while failureCount keeps growing,
        // until reset.
        int failures = this.failureCount + 1;
        this.failureCount = failures;
        if (failures >= 3) {
            int rounds = this.retryRounds;
            if (rounds < 4) {
                this.failureCount = 0;
                this.retryRounds = rounds + 1;
                return true;
            }
        }
        return false;
    }
}
