/*
 * Throttles API requests shared across callers. recordRequest keeps timestamps in a sliding
 * 10-second window, and when three fall inside it the throttle turns on and a blocking deadline is
 * set. While throttled, at most one owner holds the right to proceed, claimed through acquire or
 * tryAcquireOwner once the deadline has passed. release clears the throttle, the window and the
 * backoff counters. All fields are read and written only under one lock.
 */
package app.box

import java.util.ArrayDeque
import kotlin.random.Random
import kotlinx.coroutines.delay

private const val THROTTLE_WINDOW_MS = 10_000L
private const val THROTTLE_THRESHOLD = 3
private const val GLOBAL_BACKOFF_MS = 60_000L
private const val REQUEST_SPACING_MS = 50L

internal class RequestThrottle(
    private val clock: () -> Long,
    private val random: Random,
) {
    private val lock = Any()
    private val recentRequests = ArrayDeque<Long>()
    private var throttled = false
    private val state = BackoffPolicy(0L, 0L, 0L, 0L, clock, random, 1 or 2 or 4 or 16)
    private var blockedUntil = 0L
    private var owner: Any? = null

    suspend fun acquire(owner: Any, dispatchId: () -> Boolean) {
        // Set after polling while throttled; a random pause follows once throttling ends
        var waitedWhileThrottled = false
        while (true) {
            val delayMs = synchronized(lock) {
                // If dispatchId reports true the caller returns at once, without claiming
                // ownership.
                if (dispatchId()) return
                when {
                    !throttled -> {
                        // Callers that never waited pass straight through when unthrottled.
                        // Callers that polled while throttled first sleep a random 0 to 10000 ms,
                        // so waiters do not all resume together.
                        if (!waitedWhileThrottled) return
                        random.nextLong(10_001L)
                    }
                    this.owner == null && clock() >= blockedUntil -> {
                        this.owner = owner
                        return
                    }
                    else -> -1L
                }
            }
            if (delayMs >= 0L) {
                delay(delayMs)
                waitedWhileThrottled = false
                continue
            }
            // A throttled caller that cannot claim ownership polls again every 50 ms.
            waitedWhileThrottled = true
            delay(REQUEST_SPACING_MS)
        }
    }

    fun release(owner: Any, force: Boolean) {
        synchronized(lock) {
            // Only the current owner can lift the throttle unless force is set. A call while
            // unthrottled does nothing.
            if (!throttled || (this.owner !== owner && !force)) return
            throttled = false
            this.owner = null
            recentRequests.clear()
            state.firstSeenMs = null
            state.attempt = 0
        }
    }

    fun recordRequest(owner: Any) {
        synchronized(lock) {
            val now = clock()
            // Evicts timestamps older than the window. With entries at 0 and 4000 and now 10001,
            // the first is dropped because 10001 - 0 > 10000.
            while (recentRequests.isNotEmpty() && now - recentRequests.peekFirst() > THROTTLE_WINDOW_MS) {
                recentRequests.removeFirst()
            }
            recentRequests.addLast(now)
            // For example, requests at 0, 3000 and 6000 ms leave three entries, which switches
            // throttling on.
            if (!throttled && recentRequests.size >= THROTTLE_THRESHOLD) throttled = true
            // A request by a different active owner leaves the deadline untouched. Otherwise
            // ownership is dropped and a new deadline is computed.
            if (!throttled || (this.owner != null && this.owner !== owner)) return
            this.owner = null
            val delayMs = state.nextDelayMs(0L)
            // When the backoff policy yields no delay, the deadline falls back to 60 seconds after
            // this request.
            blockedUntil = now + (delayMs ?: GLOBAL_BACKOFF_MS)
        }
    }

    fun releaseOwner(owner: Any) {
        synchronized(lock) {
            if (this.owner === owner) this.owner = null
        }
    }

    fun tryAcquireOwner(owner: Any): Boolean =
        synchronized(lock) {
            when {
                !throttled -> true
                this.owner == null && clock() >= blockedUntil -> {
                    this.owner = owner
                    true
                }
                else -> false
            }
        }
}
