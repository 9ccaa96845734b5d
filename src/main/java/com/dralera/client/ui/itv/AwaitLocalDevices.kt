/*
 * Fetches the session manager's device list through this activity's app container.
 */
package com.dralera.client.ui.itv

import app.api.model.AppContainer

internal suspend fun CorexShareDeviceActivity.awaitLocalDevices() =
    AppContainer.from(this).sessionManager.fetchDeviceList()
