/*
 * Calls requestEmailRecovery with the credentials and posts to the repository's events either
 * ResultSuccess(Unit) or an error state built by toErrorState.
 */
package app.listener

import app.auth.tasks.AuthRepository
import app.upgrade.ResultSuccess
import kotlin.coroutines.cancellation.CancellationException

class ClearSessionJob(
    private val repository: AuthRepository,
    private val username: String,
    private val password: String,
) {
    suspend fun execute() {
        runCatching {
            repository.sessionManager.requestEmailRecovery(username, password)
        }.onSuccess { repository.events.post(ResultSuccess(Unit)) }
            .onFailure {
                // Rethrown so cancellation propagates instead of being posted as an error.
                if (it is CancellationException) throw it
                repository.events.post(AuthRepository.toErrorState(repository, it))
            }
    }
}
