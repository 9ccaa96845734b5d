/*
 * Computes retry delays that grow exponentially with each call and stop once a total time budget
 * is spent. The injected clock gives the current time and random gives the jitter. nextDelayMs is
 * the only method, and it changes attempt and firstSeenMs on each call, so one instance follows
 * one retry sequence from its first request onward.
 */
package app.box;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.RangesKt;

public final class BackoffPolicy {
    public int attempt;
    public final Function0 clock;
    public Long firstSeenMs;
    public final long initialDelayMs;
    public final long maxDelayMs;
    public final long minDelayMs;
    public final double multiplier;
    public final Random random;
    public final long totalTimeoutMs;

    /**
     * defaults is a bitmask that picks built-in values over the passed ones: bit 1 sets
     * initialDelayMs to 1000, bit 2 sets maxDelayMs to 60000, bit 4 sets minDelayMs to 1000 and
     * bit 16 sets totalTimeoutMs to 600000; other bits change nothing.
     */
    public BackoffPolicy(long initialDelayMs, long maxDelayMs, long minDelayMs, long totalTimeoutMs, Function0 clock, Random random, int defaults) {
        if ((defaults & 1) != 0) {
            initialDelayMs = 1000;
        }
        if ((defaults & 2) != 0) {
            maxDelayMs = 60000;
        }
        if ((defaults & 4) != 0) {
            minDelayMs = 1000;
        }
        if ((defaults & 16) != 0) {
            totalTimeoutMs = 600000;
        }
        Intrinsics.checkNotNullParameter(clock, "clock");
        Intrinsics.checkNotNullParameter(random, "random");
        this.initialDelayMs = initialDelayMs;
        this.maxDelayMs = maxDelayMs;
        this.minDelayMs = minDelayMs;
        this.multiplier = 2.0d;
        this.totalTimeoutMs = totalTimeoutMs;
        this.clock = clock;
        this.random = random;
        // Requires 0 < initialDelayMs <= maxDelayMs, 0 <= minDelayMs <= maxDelayMs and a positive
        // totalTimeoutMs; otherwise it throws IllegalArgumentException.
        if (initialDelayMs <= 0 || maxDelayMs < initialDelayMs || 0 > minDelayMs || minDelayMs > maxDelayMs || totalTimeoutMs <= 0) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        if (Double.isInfinite(2.0d) || Double.isNaN(2.0d)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    // Exponential backoff with random jitter; null once the next delay would not fit in the remaining time.
    public final Long nextDelayMs(long floorMs) {
        long now = ((Number) this.clock.invoke()).longValue();
        Long firstSeen = this.firstSeenMs;
        // The first call records its own time as the start, so the budget counts from the first
        // delay request and not from construction; a clock that runs backwards gives zero elapsed
        // time.
        long start = firstSeen != null ? firstSeen.longValue() : now;
        this.firstSeenMs = Long.valueOf(start);
        long elapsed = RangesKt.coerceAtLeast(now - start, 0L);
        long remaining = this.totalTimeoutMs - elapsed;
        if (remaining <= 0) {
            return null;
        }
        // The exponent is the attempt count before this call. With initialDelayMs 1000, attempts
        // 0, 1 and 2 give bounds of 1000, 2000 and 4000, and from attempt 6 (64000) the 60000 cap
        // applies.
        double pow = Math.pow(this.multiplier, this.attempt) * this.initialDelayMs;
        double capped = this.maxDelayMs;
        if (pow <= capped) {
            capped = pow;
        }
        long bound = (long) capped;
        // Holding attempt at 30 keeps the pow result finite; the maxDelayMs cap already limits the
        // bound long before that.
        int nextAttempt = this.attempt + 1;
        if (nextAttempt > 30) {
            nextAttempt = 30;
        }
        this.attempt = nextAttempt;
        // Picks a uniform value in [0, bound], then raises it to at least floorMs and, on the next
        // line, to at least minDelayMs. With the default values, the first call has bound 1000 and
        // minDelayMs 1000, so the delay is 1000 unless floorMs is larger.
        Long valueOf = Long.valueOf(Math.max(floorMs, this.random.nextLong(bound + 1)));
        Long delay = Long.valueOf(Math.max(this.minDelayMs, valueOf.longValue()));
        // A delay equal to or past the remaining budget gives null, which ends the sequence: with
        // 3000 ms left, a delay of 3000 gives null.
        return delay.longValue() < remaining ? delay : null;
    }
}
