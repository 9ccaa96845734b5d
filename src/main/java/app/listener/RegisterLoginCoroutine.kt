/*
 * Registers with a username and password through the repository's api, stores the result in
 * trialActivate and persists it. Failures other than cancellation are posted as mapped failure
 * events.
 */
package app.listener

import app.auth.tasks.AuthRepository
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun registerLoginCoroutine(
    viewModel: AuthRepository,
    username: String,
    password: String,
    chipModel: String?,
    otaVersion: String?,
    contentType: String,
    body: String?,
) {
    val result = runCatching {
        // This is the same call as in loginCoroutine, but here the fifth slot is null and
        // contentType and body fill the last two.
        viewModel.api.registerDeviceDefaults(username, password, chipModel, otaVersion, null, contentType, body)
    }
    if (result.isSuccess) {
        val activated = result.getOrThrow()
        viewModel.trialActivate = activated
        AuthRepository.persistTrial(viewModel)
    }
    result.exceptionOrNull()?.let { throwable ->
        if (throwable is CancellationException) throw throwable
        viewModel.events.post(AuthRepository.toFailure(viewModel, throwable))
    }
}
