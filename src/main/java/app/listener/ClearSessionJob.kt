package app.listener

import app.upgrade.ResultSuccess

class ClearSessionJob(
    private val repository: FavoriteStore,
    private val username: String,
    private val password: String,
) {
    /**
     * Success posts ResultSuccess(Unit). Any thrown failure is converted to an error state and
     * posted.
     */
    suspend fun execute() {
        runCatching {
            repository.sessionManager.requestEmailRecovery(username, password)
        }.onSuccess { repository.events.post(ResultSuccess(Unit)) }
            .onFailure { repository.events.post(FavoriteStore.toErrorState(repository, it)) }
    }
}
