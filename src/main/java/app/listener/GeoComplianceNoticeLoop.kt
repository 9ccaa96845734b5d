/*
 * Polls once a second, up to 60 times, for a pending message block from MessageConfig and shows it
 * as a dialog on the login activity.
 */
package app.listener

import androidx.lifecycle.Lifecycle
import app.upgrade.MessageConfig
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.delay

internal suspend fun geoComplianceNoticeLoop(activity: ItvLoginActivity) {
    var attempts = 0
    while (attempts < 60) {
        if (activity.geoComplianceNoticeShown || activity.isFinishing || activity.isDestroyed) return
        // A block is taken only while no login is in flight and the activity is at least resumed.
        if (!activity.loginInFlight && activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            val block = MessageConfig.takePending()
            if (block != null) {
                activity.geoComplianceNoticeShown = true
                activity.showGeoComplianceDialog(block)
                return
            }
        }
        delay(1_000L)
        attempts++
    }
    // Reached only after all 60 tries pass without a dialog; every early return leaves this flag
    // unchanged.
    activity.geoComplianceNoticeChecking = false
}
