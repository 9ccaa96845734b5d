/*
 * Collects the registry's keys flow through a UiCallback made from 6 and config.
 */
package app.upgrade

import app.playback.UiCallback

class FlowCollectTask(private val repository: StateRegistry, private val config: () -> Unit) {
    suspend fun run() {
        repository.keys.collect(UiCallback(6, config))
    }
}
