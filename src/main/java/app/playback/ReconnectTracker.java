/*
 * Tracks failed playback reconnects and decides whether another attempt should be made.
 * recordFailure notes when the failure streak began and its kind, and maybeSlowDown moves the
 * tracker from ACTIVE to LOW_FREQUENCY once rate limits or transient errors have lasted too long.
 * shouldRetry allows a reconnect on every third call while fewer than four reconnects were made,
 * and allows every call once in LOW_FREQUENCY. reset returns all counters and the backoff policy
 * to a fresh ACTIVE state and should be called after playback succeeds.
 */
package app.playback;

import app.net.BackoffPolicy;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ReconnectTracker {
    /**
     * Time source for every elapsed-time check; readings are compared in milliseconds, matching
     * the 300000 budget below.
     */
    public final Function0 clock = SystemClock.INSTANCE;
    public final BackoffPolicy backoff;
    public long backoffMs;
    public Long firstFailureTime;
    public int failureCount;
    public BackoffState state;
    public ResolveFailureKind failureKind;
    public VodDownloadManager giveUpReason;
    /**
     * Counts consecutive RATE_LIMITED failures; any other kind sets it back to 0.
     */
    public int rateLimitStreak;
    public RetryKind lastKind;
    /**
     * Reconnects allowed by shouldRetry since the last reset; capped at 4 while ACTIVE.
     */
    public int reconnects;
    public int transientFailures;

    public ReconnectTracker() {
        a4.e_2 random = a4.f_2.b;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(random, "random");

        this.backoff = new BackoffPolicy(3000L, 60000L, 3000L, Long.MAX_VALUE, this.clock, random, 8);
        this.state = BackoffState.ACTIVE;
    }

    public final boolean isTransientFailure() {
        return !isStopped() && this.lastKind == RetryKind.TRANSIENT;
    }

    public final long elapsedSinceFirstFailure() {
        // With no failure recorded yet the elapsed time is 0, so the transient budget below cannot
        // trigger.
        Number number = this.firstFailureTime;
        if (number == null) {
            return 0;
        }
        // Clamped at 0 so a clock reading earlier than the first failure never produces a negative
        // duration.
        return RangesKt.coerceAtLeast(((Number) this.clock.invoke()).longValue() - number.longValue(), 0L);
    }

    public final boolean isStopped() {
        return this.state == BackoffState.STOPPED;
    }

    public final void recordFailure(RetryKind retryKind) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retryKind, "kind");
        // Once STOPPED, failures are not recorded, so the streak and start time stay frozen until
        // reset.
        if (isStopped()) {
            return;
        }
        if (this.firstFailureTime == null) {
            // Only the first failure of a streak sets the start time; later failures keep it, so
            // elapsed time measures the whole streak.
            this.firstFailureTime = (Long) this.clock.invoke();
        }
        this.lastKind = retryKind;
        this.rateLimitStreak = retryKind == RetryKind.RATE_LIMITED ? this.rateLimitStreak + 1 : 0;
        maybeSlowDown();
    }

    public final void maybeSlowDown() {
        if (this.state != BackoffState.ACTIVE) {
            return;
        }
        if (this.firstFailureTime == null) {
            return;
        }
        // For example, the 30th rate-limited failure in a row, or a transient failure 300000 ms
        // (five minutes) after the streak began, sets a reason; any other case leaves the state
        // unchanged.
        VodDownloadManager reason = this.lastKind == RetryKind.RATE_LIMITED && this.rateLimitStreak >= 30 ? VodDownloadManager.RATE_LIMIT_STREAK : (this.lastKind == RetryKind.TRANSIENT && elapsedSinceFirstFailure() >= 300000) ? VodDownloadManager.TRANSIENT_BUDGET : null;
        if (reason == null) {
            return;
        }
        // Only ACTIVE moves here; the early return above keeps LOW_FREQUENCY from being re-entered
        // and the first reason from being replaced.
        this.state = BackoffState.LOW_FREQUENCY;
        this.giveUpReason = reason;
    }

    public final void reset() {
        // Clearing the policy's start time and attempt lets its delays start again from the first
        // step on the next failure.
        this.backoff.startTime = null;
        this.backoff.attempt = 0;
        this.failureCount = 0;
        this.reconnects = 0;
        this.transientFailures = 0;
        this.firstFailureTime = null;
        this.lastKind = null;
        this.backoffMs = 0;
        this.rateLimitStreak = 0;
        this.state = BackoffState.ACTIVE;
        this.giveUpReason = null;
        this.failureKind = null;
    }

    public final boolean shouldRetry() {
        if (isStopped()) {
            return false;
        }
        // Re-checked here because the transient budget depends on elapsed time, which can pass the
        // limit between failures.
        maybeSlowDown();
        if (this.state == BackoffState.LOW_FREQUENCY) {
            return true;
        }
        // Trace from reset: calls 1 and 2 return false, call 3 returns true with reconnects 1;
        // this repeats until reconnects is 4, after which every call returns false until reset.
        int i = this.failureCount + 1;
        this.failureCount = i;
        if (i < 3 || this.reconnects >= 4) {
            return false;
        }
        this.failureCount = 0;
        this.reconnects++;
        return true;
    }
}
