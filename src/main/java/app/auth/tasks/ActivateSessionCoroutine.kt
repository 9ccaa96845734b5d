/*
 * Fetches config for the token, then emits Success(Unit) on the owner's channel, or the owner's
 * mapped error state if the call throws.
 */
package app.auth.tasks

import app.sync.Success
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.activateSession(owner: ActivationOwner, token: String) {
    runCatching { owner.appDataSource.fetchConfig(token) }
        .onSuccess { owner.channel.emit(Success(Unit)) }
        .onFailure { error -> owner.channel.emit(owner.toErrorState(error)) }
}
