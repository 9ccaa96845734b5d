/*
 * Runs a block once while the owner is resumed, then stops watching the lifecycle: it waits for
 * PeriodicUpdateLoop to complete the shared deferred and cancels the loop.
 */
package app.upgrade

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LifecycleScopedJob(
    private val lifecycleOwner: LifecycleOwner,
    private val intervalMs: Long,
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val job = CompletableDeferred<Unit>()
        // Starts true so the first pass may wait the full intervalMs.
        val delayState = Ref.BooleanRef().apply { element = true }
        val loop = LifecycleResumeLoop(
            lifecycleOwner,
            job,
            delayState,
            intervalMs,
            block,
        )
        val loopJob = scope.launch(block = loop)
        try {
            job.await()
        } finally {
            loopJob.cancel()
        }
    }
}
