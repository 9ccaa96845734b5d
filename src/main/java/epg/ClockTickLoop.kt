/*
 * Sets the status clock text at once and then every 30 seconds, until the passed scope is no
 * longer active.
 */
package epg

import com.dralera.client.ui.epg.EpgActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class ClockTickLoop(private val activity: EpgActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            activity.binding.statusClock.text = activity.buildStatusClockText()
            delay(30_000L)
        }
    }
}
