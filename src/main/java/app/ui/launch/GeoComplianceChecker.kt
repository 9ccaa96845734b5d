package app.ui.launch

import androidx.lifecycle.Lifecycle
import com.dralera.client.ui.MainActivity
import kotlinx.coroutines.delay
import app.upgrade.MessageConfig

/**
 * Checks if a geo compliance notice needs to be shown and displays it.
 * Returns after showing the notice or after exhausting retries.
 */
suspend fun MainActivity.checkGeoCompliance() {
    // Polls up to ten times, one second apart, so the notice waits about ten seconds at most for
    // the activity to resume.
    repeat(10) {
        if (MainActivity.geoComplianceNoticeShown || isFinishing || isDestroyed) return
        if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
            val msg = MessageConfig.takePending()
            if (msg != null) {
                // Set before showing so later checks return at the top instead of showing it
                // again.
                MainActivity.geoComplianceNoticeShown = true
                showGeoComplianceDialog(msg)
                return
            }
        }
        delay(1000L)
    }
}
