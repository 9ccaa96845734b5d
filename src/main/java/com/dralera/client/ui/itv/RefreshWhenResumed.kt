/*
 * Runs the refresh loop only while resumed; each resume restarts it from refresh().
 */
package com.dralera.client.ui.itv

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun CorexShareDeviceActivity.refreshWhileResumed() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) { runRefreshLoop() }
}
