/*
 * Loads shared-device data whose maxDevices and recoveryCode feed buildSnapshot.
 */
package com.dralera.client.ui.itv

import app.api.model.AppContainer

internal suspend fun CorexShareDeviceActivity.awaitSharedDevices() =
    AppContainer.from(this).sessionManager.loadSharedDevices()
