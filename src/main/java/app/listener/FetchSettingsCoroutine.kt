/*
 * Fetches user stats for a key through the repository's api and posts one event: ResultSuccess on
 * success, otherwise the mapped failure.
 */
package app.listener

import app.auth.tasks.AuthRepository
import app.upgrade.ResultSuccess
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun fetchSettingsCoroutine(viewModel: AuthRepository, key: String) {
    val result = runCatching {
        viewModel.api.fetchUserStats(key)
    }
    if (result.isSuccess) {
        viewModel.events.post(ResultSuccess(Unit))
    }
    // A CancellationException is rethrown instead of being posted as a failure.
    result.exceptionOrNull()?.let { throwable ->
        if (throwable is CancellationException) throw throwable
        viewModel.events.post(AuthRepository.toFailure(viewModel, throwable))
    }
}
