package app.playback

import kotlinx.coroutines.flow.FlowCollector

/**
 * A collector that runs its block for each value (an R8-merged class in the first build; the tree
 * holds only its kind 5, StartedLifecycleWork's, which collects the heartbeat poller's last state).
 */
class EpgRefreshTask(@JvmField val kind: Int, private val block: suspend () -> Unit) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        block()
    }
}
