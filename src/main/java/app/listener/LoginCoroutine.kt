package app.listener

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loginCoroutine(
    viewModel: FavoriteStore,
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
        // Assigned before persistTrial so the persisted state includes this activation.
        viewModel.trialActivate = activated
        FavoriteStore.persistTrial(viewModel)
    }
    // On failure trialActivate keeps its previous value and only an event is posted.
    result.exceptionOrNull()?.let { throwable ->
        if (throwable is CancellationException) throw throwable
        viewModel.events.post(FavoriteStore.toFailure(viewModel, throwable))
    }
}
