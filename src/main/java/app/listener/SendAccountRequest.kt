package app.listener

import kotlin.coroutines.cancellation.CancellationException

internal suspend fun sendAccountRequest(store: FavoriteStore, inputA: String, inputB: String, inputC: String, inputD: String) {
    // Any failure is mapped by errorFor and emitted instead of thrown.
    runCatching {
        store.api.refreshToken(inputA, inputB, inputC, inputD)
    }.onSuccess {
        FavoriteStore.persistLogin(store)
    }.onFailure {
        if (it is CancellationException) throw it
        store.viewModel.tryEmit(FavoriteStore.errorFor(store, it))
    }
}
