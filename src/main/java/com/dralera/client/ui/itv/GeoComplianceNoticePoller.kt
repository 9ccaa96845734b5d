package com.dralera.client.ui.itv

import androidx.lifecycle.Lifecycle
import app.upgrade.MessageConfig
import kotlinx.coroutines.delay

/**
 * Checks once a second, for up to 60 attempts, whether a pending compliance notice can be
 * shown while the activity is resumed and not finishing.
 */
suspend fun ItvHomeActivity.pollGeoComplianceNotice() {
    repeat(60) {
        if (geoComplianceNoticeShown || isFinishing || isDestroyed) return
        // A notice is only taken while resumed, so it stays pending otherwise.
        if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
            val notice = MessageConfig.takePending()
            if (notice != null) {
                // Set before showing, so no later attempt shows it again.
                geoComplianceNoticeShown = true
                showGeoComplianceDialog(notice)
                return
            }
        }
        delay(1_000)
    }
    // Reached only when all 60 attempts found nothing.
    geoComplianceNoticeChecking = false
}
