/*
 * Calls fetchTokenInfo with two inputs and emits ResultSuccess(Unit) or a mapped error;
 * cancellation is rethrown rather than emitted.
 */
package app.listener

import app.auth.tasks.AuthRepository
import app.upgrade.ResultSuccess
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun sendCodeRequest(store: AuthRepository, inputA: String, inputB: String) {
    runCatching {
        store.api.fetchTokenInfo(inputA, inputB)
    }.onSuccess {
        store.viewModel.tryEmit(ResultSuccess(Unit))
    }.onFailure {
        if (it is CancellationException) throw it
        store.viewModel.tryEmit(AuthRepository.errorFor(store, it))
    }
}
