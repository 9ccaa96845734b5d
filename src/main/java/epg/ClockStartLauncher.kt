/*
 * Runs the clock tick loop only while the activity is started; repeatOnLifecycle cancels it on
 * stop and starts it again on restart.
 */
package epg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.epg.EpgActivity

internal class ClockStartLauncher(private val activity: EpgActivity) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ClockTickLoop(activity).invoke(this)
        }
    }
}
