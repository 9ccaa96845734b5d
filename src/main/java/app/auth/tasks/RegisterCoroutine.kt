/*
 * Registers an account with the given code; on success it stores loginRequest and calls
 * notifyLoaded, and on any error it emits failureEvent.
 */
package app.auth.tasks

suspend fun AuthRepository.registerCoroutine(
    account: String, password: String, name: String, contact: String, code: String,
) {
    runCatching { dataSource.registerAccount(account, password, name, contact, code) }
        .onSuccess { loginRequest = it; notifyLoaded() }
        .onFailure { events.emit(failureEvent(it)) }
}
