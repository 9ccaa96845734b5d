/*
 * Builds one PeriodicUpdateLoop and runs it each time the owner's lifecycle reaches RESUMED,
 * cancelling it when the lifecycle drops below that state. The call suspends until the lifecycle
 * is destroyed or the caller cancels it.
 */
package app.upgrade

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

internal class LifecycleResumeLoop(
    private val lifecycleOwner: LifecycleOwner,
    private val job: CompletableDeferred<Unit>,
    private val delayState: Ref.BooleanRef,
    private val intervalMs: Long,
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loop = PeriodicUpdateLoop(job, delayState, intervalMs, block)
        lifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            loop,
        )
    }
}
