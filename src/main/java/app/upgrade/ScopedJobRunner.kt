/*
 * Enables the registry, launches a FlowCollectTask in the given scope, then suspends until it is
 * cancelled.
 */
package app.upgrade

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

class ScopedJobRunner(
    private val scope: CoroutineScope,
    private val repository: StateRegistry,
    private val config: () -> Unit,
) {
    suspend fun run() {
        repository.setEnabled(true)
        val job = scope.launch {
            FlowCollectTask(repository, config).run()
        }
        try {
            awaitCancellation()
        } finally {
            job.cancel()
            repository.setEnabled(false)
        }
    }
}
