/*
 * One pass of a run-once update that repeatOnLifecycle restarts on each resume, sharing its
 * deferred and flag across passes. It calls block through callApi after a random delay, then
 * completes the deferred so later passes return at once.
 */
package app.upgrade

import app.api.model.callApi
import app.box.RequestKind
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.random.Random
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class PeriodicUpdateLoop(
    private val job: CompletableDeferred<Unit>,
    private val flag: Ref.BooleanRef,
    private val intervalMs: Long,
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (job.isCompleted) return
        // The first run waits up to intervalMs, later runs up to 10 seconds.
        val offset = if (flag.element) intervalMs else 10000L
        // Cleared before delaying, so a pass cancelled mid-wait still makes the retry use the
        // 10-second cap.
        flag.element = false
        val delayTime = Random.nextLong(offset + 1L)
        delay(delayTime)
        try {
            callApi(RequestKind.PERIODIC, block = DelayedRunner(block))
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            // Failures are ignored.
        }
        job.complete(Unit)
    }
}
