/*
 * Refreshes once, then calls refresh(false) every 15 seconds until cancelled.
 */
package com.dralera.client.ui.itv

import kotlinx.coroutines.delay

internal suspend fun CorexShareDeviceActivity.runRefreshLoop() {
    refresh()
    while (true) {
        delay(15_000)
        refresh(false)
    }
}
