/*
 * Requests a recovery session for the account and code, then emits Success(Unit) or, on error,
 * failureEvent.
 */
package app.auth.tasks

import app.sync.Success

suspend fun AuthRepository.sessionRequestCoroutine(account: String, code: String) {
    runCatching { dataSource.requestRecoverySession(account, code) }
        .onSuccess { events.emit(Success(Unit)) }
        .onFailure { events.emit(failureEvent(it)) }
}
