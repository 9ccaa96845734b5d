/*
 * Runs string loads keyed by slot so that concurrent callers share one worker coroutine, and
 * retries that worker under a per-key rate-limit table, a request throttle and a backoff policy.
 * load registers the caller on a slot under lock, starts the lazily created worker and awaits its
 * result; the last caller to leave cancels an unfinished worker and drops the slot.
 * loadWithTimeout is the worker body: within expiryMillis it waits out or reports recorded rate
 * limits, gets permission from the throttle, runs the request and sorts failures. Callers that
 * carry a failover config hear of each retried failure through notifyListeners.
 */
package app.box

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.random.Random

internal class ResourceCache {
    private val clock: () -> Long = MonotonicClock.instance
    private val random: Random = Random.Default
    /**
     * Bounds a whole load, retries included, through both withTimeout and the backoff policy's
     * total.
     */
    private val expiryMillis: Long = 600_000L
    private val storage = RequestThrottle(clock = clock, random = random)
    /**
     * Guards slots, failures and the per-slot fields that load and the worker both touch.
     */
    private val lock = Any()
    private val slots = mutableMapOf<String, CallLimitState>()
    private val failures = mutableMapOf<String, RateLimit>()

    suspend fun load(
        slotKey: String,
        key: String,
        mode: RequestKind,
        allowBackground: Boolean,
        request: RetryingRequest,
    ): String {
        coroutineContext.ensureActive()
        // A listener exists only when the context carries a failover spec whose clock is set; it
        // remembers the caller's Job so notifyListeners can skip callers that are gone.
        val spec = coroutineContext[FailoverConfig.FAILOVER_SPEC]
        val listener = spec?.let { config ->
            config.clock?.let { CallbackHolder(it, coroutineContext[Job]) }
        }
        val promoted = mode == RequestKind.USER_INITIATED
        val backgroundRefresh = allowBackground && mode == RequestKind.BACKGROUND
        val slot = synchronized(lock) {
            // Evicts finished slots unless they are a non-cancelled user-initiated result less
            // than 2000 ms past their deadline stamp; with deadline 10_000, one seen at 11_500
            // survives and one seen at 12_000 is dropped.
            slots.entries.removeAll { (_, state) ->
                state.eventSink.isCompleted &&
                    (!state.pausedAtStart || state.cancelled || clock() - state.deadline >= 2000)
            }
            val slot = slots[slotKey]
            // Join a running load, or reuse a fresh result for a user-initiated repeat.
            val state = if (slot != null && (!slot.eventSink.isCompleted || promoted && slot.pausedAtStart && clock() - slot.deadline < 2000)) {
                if (promoted) {
                    slot.paused = true
                    slot.pausedAtStart = true
                }
                // Once a caller that is not a background refresh joins, draining is cleared, so
                // the worker throws its next failure instead of retrying.
                if (!backgroundRefresh) slot.draining = false
                slot
            } else {
                CallLimitState(clock(), promoted, backgroundRefresh).also { fresh ->
                    val launchScope = CoroutineScope(coroutineContext.minusKey(Job))
                    fresh.worker = launchScope.launch(start = CoroutineStart.LAZY) {
                        try {
                            fresh.eventSink.complete(loadWithTimeout(key, mode, request, fresh))
                        } catch (throwable: Throwable) {
                            // A cancelled slot is never reused by the 2000 ms rule above.
                            fresh.cancelled = throwable is CancellationException
                            fresh.eventSink.completeExceptionally(throwable)
                        } finally {
                            storage.releaseOwner(fresh)
                        }
                    }
                    slots[slotKey] = fresh
                }
            }
            // retryCount counts waiters on this slot; each increment is undone in the finally
            // block below.
            state.retryCount++
            listener?.let(state.pendingRequests::add)
            state
        }
        slot.worker.start()
        try {
            return slot.eventSink.await()
        } finally {
            synchronized(lock) {
                listener?.also {
                    it.active = false
                    slot.pendingRequests.remove(it)
                }
                slot.retryCount--
                if (slot.retryCount == 0) {
                    if (!slot.eventSink.isCompleted) {
                        slot.worker.cancel()
                    }
                    // The identity check keeps a newer slot stored under the same key from being
                    // removed by this older one's cleanup.
                    if ((!slot.pausedAtStart || !slot.eventSink.isCompleted || slot.cancelled || clock() - slot.deadline >= 2000)
                        && slots[slotKey] === slot
                    ) {
                        slots.remove(slotKey)
                    }
                }
            }
        }
    }

    private fun notifyListeners(slot: CallLimitState, error: Throwable) {
        // Callbacks run on a snapshot outside the lock; a throwing callback is ignored so the rest
        // still run.
        val pending = synchronized(lock) { slot.pendingRequests.toList() }
        for (callback in pending) {
            if (!callback.active || callback.call?.isActive == false) continue
            try {
                callback.callback(error)
            } catch (_: Exception) {
            }
        }
    }

    private suspend fun loadWithTimeout(
        key: String,
        mode: RequestKind,
        request: RetryingRequest,
        slot: CallLimitState,
    ): String {
        var lastError: Throwable? = null
        val backoff = BackoffPolicy(totalTimeoutMs = expiryMillis, clock = clock, random = random)
        return try {
            withTimeout(expiryMillis) {
            while (true) {
                ensureActive()
                val existing = synchronized(lock) {
                    // Expired windows are purged before the lookup, so existing is always a live
                    // limit.
                    failures.entries.removeAll { it.value.until <= clock() }
                    failures[key]
                }
                if (existing != null) {
                    // Clamped to 1 ms so the reported wait stays positive if the clock passed
                    // until after the purge.
                    val wait = (existing.until - clock()).coerceAtLeast(1)
                    val error = existing.error
                    val message = error.message ?: ""
                    if (!slot.draining) {
                        throw HttpApiException(error.code, error.httpStatus, error.retryAfterMs, message, error.retryable, wait)
                    }
                    notifyListeners(slot, HttpApiException(error.code, error.httpStatus, error.retryAfterMs, message, error.retryable, wait))
                    delay(wait)
                    continue
                }
                // Paused slots and modes other than PERIODIC and PLAYBACK go through acquire with
                // a live view of paused; the others only try for ownership and fail fast when
                // refused.
                if (slot.paused || mode !in listOf(RequestKind.PERIODIC, RequestKind.PLAYBACK)) {
                    storage.acquire(slot) { slot.paused }
                } else if (!storage.tryAcquireOwner(slot)) {
                    throw IOException("Backend unavailable; caller owns next attempt")
                }
                // Another load may have recorded a rate limit for this key while permission was
                // pending, so it is released and the loop returns to the rate-limit branch.
                val retryDelay = synchronized(lock) { failures[key]?.until ?: 0L }
                if (retryDelay > clock()) {
                    storage.releaseOwner(slot)
                    continue
                }
                try {
                    val result = request()
                    storage.release(slot, slot.paused)
                    return@withTimeout result
                } catch (throwable: Throwable) {
                    // Kept so an overall timeout can surface the last real failure instead.
                    if (throwable !is CancellationException) lastError = throwable
                    val kind = classify(throwable)
                    when (kind) {
                        ErrorKind.TRANSIENT -> storage.recordRequest(slot)
                        ErrorKind.CANCELLED -> Unit
                        else -> storage.release(slot, slot.paused)
                    }
                    val interval = when (kind) {
                        ErrorKind.TRANSIENT -> (throwable as? HttpApiException)?.serverTimeMs ?: 0L
                        ErrorKind.RATE_LIMIT -> {
                            val hint = (throwable as? HttpApiException)?.serverTimeMs
                            val wait = if (mode == RequestKind.PERIODIC) {
                                // Periodic loads wait at least a minute: a 15_000 hint gives
                                // 60_000, a 90_000 hint stays 90_000.
                                maxOf(60_000L, hint ?: 0L)
                            } else {
                                hint ?: coroutineContext[FailoverConfig.FAILOVER_SPEC]?.intervalMs
                                    ?: if (mode == RequestKind.PLAYBACK) 10_000L else 30_000L
                            }
                            val limited = throwable as HttpApiException
                            synchronized(lock) {
                                val until = clock().saturatedAdd(wait)
                                // A window is only ever lengthened; an existing until of 70_000 is
                                // kept over a new 65_000.
                                if (until > (failures[key]?.until ?: 0L)) {
                                    failures[key] = RateLimit(until, limited)
                                }
                            }
                            wait
                        }
                        else -> throw throwable
                    }
                    if (!slot.draining) throw throwable
                    // A null delay from the backoff policy ends retrying with the current failure.
                    val nextDelay = backoff.nextDelayMs(interval) ?: throw throwable
                    notifyListeners(slot, throwable)
                    val deadline = clock().saturatedAdd(nextDelay)
                    // Polling in steps of at most 50 ms lets a user-initiated join, which sets
                    // paused, cut the wait short.
                    while (clock() < deadline && !slot.paused) delay(minOf(50L, deadline - clock()))
                }
            }
            throw IllegalStateException()
            }
        } catch (timeout: TimeoutCancellationException) {
            // Rethrows if the caller's own scope was cancelled; otherwise the limit elapsed and
            // the last failure wins over the timeout.
            coroutineContext.ensureActive()
            throw lastError ?: timeout
        }
    }

}
