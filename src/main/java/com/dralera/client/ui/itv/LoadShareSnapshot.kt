/*
 * Builds a DeviceSnapshot from shared and local devices loaded concurrently, so a failure in
 * either load cancels the other.
 */
package com.dralera.client.ui.itv

import app.api.model.AppContainer
import app.content.ShareDeviceStatus
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun CorexShareDeviceActivity.buildSnapshot() = coroutineScope {
    val sharedDevices = async { awaitSharedDevices() }
    val localDevices = async { awaitLocalDevices() }
    // The second value is the trimmed recovery code, else the trimmed stored device name, else
    // empty.
    DeviceSnapshot(
        ShareDeviceStatus.selectDevices(
            sharedDevices.await().maxDevices,
            localDevices.await(),
            localDeviceId
        ),
        sharedDevices.await().recoveryCode?.trim()
            ?: AppContainer.from(this@buildSnapshot).storage.readDeviceName()?.trim().orEmpty()
    )
}
