/*
 * Fetches user info with the account, password and code, then discards the result; on success it
 * calls notifyLoaded, and on any error it emits failureEvent.
 */
package app.auth.tasks

suspend fun AuthRepository.fetchAccountCoroutine(account: String, password: String, code: String) {
    runCatching { dataSource.fetchUserInfoLogin(account, password, code, false) }
        .onSuccess { notifyLoaded() }
        .onFailure { events.emit(failureEvent(it)) }
}
