/*
 * Feeds each value of the poller's lastState flow to an EpgRefreshTask built from 5 and block.
 */
package app.upgrade

import app.playback.EpgRefreshTask
import app.poll.HeartbeatPoller
import kotlinx.coroutines.CoroutineScope

internal class StartedLifecycleWork(
    private val controller: HeartbeatPoller,
    private val block: suspend () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.lastState.collect(
            EpgRefreshTask(5, block),
        )
    }
}
