/*
 * Runs one session for key while tracking how many sessions are live in registry.countState. An
 * IdleTimeoutWatcher child runs only while the timed request is in progress. Entries are removed
 * only if they still point to this options instance, and activeState turns false when the last
 * session ends.
 */
package app.upgrade

import app.api.model.startTimedRequest
import app.vod.ui.PosterLoadHandler
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch

/** Coroutine body for ChallengeSession. */
internal suspend fun CoroutineScope.ChallengeSessionCoroutine(registry: StateRegistry, options: ModeOptions, key: String) {
    val job = currentCoroutineContext()[Job]!!
    registry.countState.value++
    val monitor = launch { IdleTimeoutWatcher(registry) }
    try {
        startTimedRequest(options.mode, PosterLoadHandler(registry, key, options, job)) { options.close() }
        // The identity check keeps a newer session's entry under the same key from being removed.
        if (registry.pendingEntries[key] === options) registry.pendingEntries.remove(key)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // Failures other than cancellation end the session without rethrowing.
    } finally {
        monitor.cancel()
        if (registry.activeEntries[key] === options) registry.removeActiveKey(key)
        // The decrement runs in finally, so cancelled and failed sessions also lower the count.
        val n = registry.countState.value - 1; registry.countState.value = n
        if (registry.countState.value == 0) registry.activeState.value = false
    }
}
