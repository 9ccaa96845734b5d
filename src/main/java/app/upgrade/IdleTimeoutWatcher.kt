/*
 * After a 3-second delay, marks the registry active if its keys state is still empty.
 */
package app.upgrade

import kotlinx.coroutines.delay

class IdleTimeoutWatcher(private val repository: StateRegistry) {
    suspend fun run() {
        delay(3000L)
        if (repository.keysState.value.isEmpty()) {
            repository.activeState.value = true
        }
    }
}
