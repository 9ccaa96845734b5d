/*
 * Calls fetchSubscription with the credentials, email and shutdownNotify set to false. Success
 * marks the repository saved, and failure posts an error state to its events.
 */
package app.listener

import app.auth.tasks.AuthRepository
import kotlin.coroutines.cancellation.CancellationException

class RegisterJob(
    private val repository: AuthRepository,
    private val username: String,
    private val password: String,
    private val email: String,
) {
    suspend fun execute() {
        runCatching {
            repository.sessionManager.fetchSubscription(
                username = username,
                password = password,
                email = email,
                shutdownNotify = false,
            )
        }.onSuccess { AuthRepository.markSaved(repository) }
            .onFailure {
                // Cancellation is rethrown rather than reported as an error state.
                if (it is CancellationException) throw it
                repository.events.post(AuthRepository.toErrorState(repository, it))
            }
    }
}
