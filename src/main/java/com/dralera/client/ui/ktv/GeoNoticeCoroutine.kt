package com.dralera.client.ui.ktv

import androidx.lifecycle.Lifecycle
import app.upgrade.MessageConfig
import kotlinx.coroutines.delay

/**
 * Checks once a second, up to 60 times, for a pending geo notice
 * and shows it once the activity is resumed.
 */
suspend fun geoNoticeCoroutine(activity: KtvHomeActivity) {
    repeat(60) {
        // Stops early once a notice was shown or the activity is going away.
        if (activity.geoNoticeShown || activity.isFinishing || activity.isDestroyed) return
        if (activity.lifecycle.currentState >= Lifecycle.State.RESUMED) {
            // Taken only while resumed, so a notice is not used up while it cannot be shown.
            val notice = MessageConfig.takePending()
            if (notice != null) {
                activity.geoNoticeShown = true
                activity.showGeoNotice(notice)
                return
            }
        }
        delay(1_000)
    }
}
