package app.box

import android.os.SystemClock

/**
 * Failure backoff of a repeating request (heartbeat, geo check, polls): each recorded failure
 * doubles the wait before the next attempt, and a success resets failureCount.
 */
class RetryBackoff {
    @Volatile
    @JvmField
    var failureCount: Int = 0

    @Volatile
    private var retryAtMs: Long = 0L

    /** Counts a failure and opens a backoff window of backoffDelay(5 s). */
    fun recordFailure(error: Throwable) {
        failureCount += 1
        val retryAfter = (error as? HttpApiException)?.retryAfterMs
        retryAtMs = SystemClock.elapsedRealtime() + (retryAfter ?: backoffDelay(5000L))
    }

    /** True when no backoff window is open, so the caller may try now (callers proceed on true). */
    fun canTryNow(): Boolean = SystemClock.elapsedRealtime() >= retryAtMs

    fun tryAcquire(): Boolean = canTryNow()

    /** baseMs doubled per recorded failure (at most 64 times), capped at 10 minutes. */
    fun backoffDelay(baseMs: Long): Long {
        val shift = failureCount.coerceIn(0, 6)
        return (baseMs shl shift).coerceAtMost(600000L)
    }
}
