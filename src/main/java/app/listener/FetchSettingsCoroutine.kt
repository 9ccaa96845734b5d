package app.listener

import app.upgrade.ResultSuccess

internal suspend fun fetchSettingsCoroutine(viewModel: FavoriteStore, key: String) {
    val result = runCatching {
        viewModel.api.fetchUserStats(key)
    }
    // The fetched stats are discarded, so only success or failure is reported as an event.
    if (result.isSuccess) {
        viewModel.events.post(ResultSuccess(Unit))
    }
    result.exceptionOrNull()?.let { throwable ->
        viewModel.events.post(FavoriteStore.toFailure(viewModel, throwable))
    }
}
