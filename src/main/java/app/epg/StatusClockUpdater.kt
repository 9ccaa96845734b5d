package app.epg

import com.dralera.client.ui.epg.EpgActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Refreshes the status clock every 30 seconds while the scope is active.
internal suspend fun CoroutineScope.updateStatusClock(activity: EpgActivity) {
    while (isActive) {
        // Text is set before the first delay, so the clock is filled immediately.
        activity.binding.statusClock.setText(activity.buildStatusClockText())
        delay(30000L)
    }
}
