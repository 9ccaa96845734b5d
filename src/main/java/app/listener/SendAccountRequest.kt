/*
 * Calls refreshToken with the four inputs; on success persists the login, on failure emits a
 * mapped error to the view model.
 */
package app.listener

import app.auth.tasks.AuthRepository
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun sendAccountRequest(store: AuthRepository, inputA: String, inputB: String, inputC: String, inputD: String) {
    runCatching {
        store.api.refreshToken(inputA, inputB, inputC, inputD)
    }.onSuccess {
        AuthRepository.persistLogin(store)
    }.onFailure {
        // Cancellation is rethrown so the coroutine stops instead of reporting an error.
        if (it is CancellationException) throw it
        store.viewModel.tryEmit(AuthRepository.errorFor(store, it))
    }
}
