/*
 * Runs VmFlowCollector with the given adapter while the activity is started. Collection is
 * cancelled on stop and starts again on restart.
 */
package epg

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.epg.EpgActivity

internal class StartedLifecycleLauncher(
    private val activity: EpgActivity,
    private val adapter: TimeSlotAdapter
) {
    suspend operator fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            VmFlowCollector(activity, adapter).invoke()
        }
    }
}
