package account

import app.api.model.AppContainer
import app.content.ShareDeviceStatus

/**
 * The device-sharing calls of the share screen (written from CorexShareDeviceActivity's uses); they
 * go through the account operations of the container. client is the optional HTTP client the
 * callers may pass; null uses the container's.
 */
suspend fun loadDeviceSharingStatus(container: AppContainer, client: Any?, deviceLimit: Int, localDeviceId: String): ShareDeviceStatus =
    selectDevices(deviceLimit, container.accountRepository.fetchDeviceList(), localDeviceId)

fun selectDevices(deviceLimit: Int, devices: List<*>, localDeviceId: String): ShareDeviceStatus =
    ShareDeviceStatus.selectDevices(deviceLimit, devices, localDeviceId)

suspend fun kickDevice(container: AppContainer, client: Any?, deviceId: Long) {
    container.accountRepository.removeDevice(deviceId)
}
