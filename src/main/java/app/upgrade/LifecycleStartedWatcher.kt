/*
 * Runs StartedLifecycleWork whenever the owner is at least STARTED, cancelling it on stop and
 * starting a fresh one on the next start, until the lifecycle is destroyed.
 */
package app.upgrade

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.poll.HeartbeatPoller
import kotlinx.coroutines.CoroutineScope

internal class LifecycleStartedWatcher(
    private val lifecycleOwner: LifecycleOwner,
    private val controller: HeartbeatPoller,
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            StartedLifecycleWork(controller, block),
        )
    }
}
