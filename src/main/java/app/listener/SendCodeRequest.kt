package app.listener

import app.upgrade.ResultSuccess

internal suspend fun sendCodeRequest(store: FavoriteStore, inputA: String, inputB: String) {
    // Only success or failure is emitted; the returned token info is discarded.
    runCatching {
        store.api.fetchTokenInfo(inputA, inputB)
    }.onSuccess {
        store.viewModel.tryEmit(ResultSuccess(Unit))
    }.onFailure {
        store.viewModel.tryEmit(FavoriteStore.errorFor(store, it))
    }
}
