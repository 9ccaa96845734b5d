/*
 * Calls fetchAccountInfo with the username passed as email and the password as code, plus the
 * device model and OS version. Success marks the repository saved, and failure posts an error
 * state built by toErrorState.
 */
package app.listener

import app.auth.tasks.AuthRepository
import kotlin.coroutines.cancellation.CancellationException

class SaveCredentialsJob(
    private val repository: AuthRepository,
    private val username: String,
    private val password: String,
    private val deviceModel: String,
    private val osVersion: String,
) {
    suspend fun execute() {
        runCatching {
            repository.sessionManager.fetchAccountInfo(
                email = username,
                code = password,
                deviceModel = deviceModel,
                firmwareVersion = osVersion,
            )
        }.onSuccess { AuthRepository.markSaved(repository) }
            .onFailure {
                // Rethrowing keeps coroutine cancellation from becoming a posted error.
                if (it is CancellationException) throw it
                repository.events.post(AuthRepository.toErrorState(repository, it))
            }
    }
}
