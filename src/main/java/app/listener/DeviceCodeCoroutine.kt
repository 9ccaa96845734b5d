/*
 * Requests a trial email through the repository's api and posts one event: ResultSuccess on
 * success, or the repository's mapped failure.
 */
package app.listener

import app.auth.tasks.AuthRepository
import app.upgrade.ResultSuccess
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun deviceCodeCoroutine(viewModel: AuthRepository, code: String, clientId: String) {
    val result = runCatching {
        viewModel.api.requestTrialEmail(code, clientId)
    }
    if (result.isSuccess) {
        viewModel.events.post(ResultSuccess(Unit))
    }
    // Cancellation is rethrown rather than posted, so a cancelled scope stays cancelled.
    result.exceptionOrNull()?.let { throwable ->
        if (throwable is CancellationException) throw throwable
        viewModel.events.post(AuthRepository.toFailure(viewModel, throwable))
    }
}
