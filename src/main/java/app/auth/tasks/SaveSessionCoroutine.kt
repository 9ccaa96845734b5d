/*
 * Saves a recovery session for the account and code, then emits Success(Unit) or, on error,
 * failureEvent.
 */
package app.auth.tasks

import app.sync.Success

suspend fun AuthRepository.saveSessionCoroutine(account: String, code: String) {
    runCatching { dataSource.saveRecoverySession(account, code) }
        .onSuccess { events.emit(Success(Unit)) }
        .onFailure { events.emit(failureEvent(it)) }
}
