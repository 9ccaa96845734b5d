/*
 * Registers a device by code through the repository's api. On success the returned value is stored
 * and persisted. On failure a mapped failure event is posted.
 */
package app.listener

import app.auth.tasks.AuthRepository
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loginCoroutine(
    viewModel: AuthRepository,
    code: String,
    clientId: String,
    chipModel: String?,
    deviceKind: String,
    contentType: String?,
) {
    val result = runCatching {
        viewModel.api.registerDeviceDefaults(code, clientId, chipModel, deviceKind, contentType, null, null)
    }
    if (result.isSuccess) {
        val activated = result.getOrThrow()
        // trialActivate is set before persistTrial is called. No success event is posted on this
        // path.
        viewModel.trialActivate = activated
        AuthRepository.persistTrial(viewModel)
    }
    result.exceptionOrNull()?.let { throwable ->
        if (throwable is CancellationException) throw throwable
        viewModel.events.post(AuthRepository.toFailure(viewModel, throwable))
    }
}
