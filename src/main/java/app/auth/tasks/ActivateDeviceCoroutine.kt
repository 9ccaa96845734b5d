/*
 * Registers an account tied to a license key and device id; on success it stores loginRequest and
 * calls notifyLoaded, and on any error it emits failureEvent.
 */
package app.auth.tasks

suspend fun AuthRepository.activateDeviceCoroutine(
    account: String, password: String, name: String, contact: String, licenseKey: String, deviceId: String,
) {
    runCatching { dataSource.registerAccount(account, password, name, contact, null, licenseKey, deviceId) }
        .onSuccess { loginRequest = it; notifyLoaded() }
        .onFailure { events.emit(failureEvent(it)) }
}
