package app.sync

import app.model.AppUtils
import app.playback.LiveTarget
import app.vod.ImageLoadLambda
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Runs the work for one key while it counts as in flight. Afterwards the helper job is
// cancelled, the key is released and the busy flag is cleared once nothing is left in flight.
class ReferenceReleaseJob(private val queue: TaskQueue, private val config: QueuedRequest, private val key: String) {
    suspend fun execute(scope: CoroutineScope) {
        // Captured here so the response handler receives this coroutine's job rather than the
        // helper's.
        val currentJob = coroutineContext[Job]!!
        queue.inFlight.value = queue.inFlight.value + 1
        val job = scope.launch {
            PendingHandoff(queue).execute()
        }
        try {
            AppUtils.fetchWithTimeouts(mode = config.mode, onResponse = ImageLoadLambda(queue, key, config, currentJob), block = LiveTarget(config))
            // Identity check: the entry is removed only if it still holds this config, so a newer
            // config for the same key stays.
            if (queue.pending[key] === config) {
                queue.pending.remove(key)
            }
        } catch (cause: CancellationException) {
            throw cause
        } catch (ignored: Exception) {
            // other failures are ignored
        } finally {
            job.cancel()
            if (queue.active[key] === config) {
                queue.release(key)
            }
            // Decremented in finally so the count stays balanced on success, failure and
            // cancellation.
            queue.inFlight.value = queue.inFlight.value - 1
            if (queue.inFlight.value == 0) {
                queue.busy.value = false
            }
        }
    }
}
