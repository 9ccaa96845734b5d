/*
 * Collects the activity's vm state into a UiStateFlowCollector built with the activity, 4 and the
 * adapter, and suspends until cancelled.
 */
package epg

import app.playback.UiStateFlowCollector
import com.dralera.client.ui.epg.EpgActivity

internal class VmFlowCollector(
    private val activity: EpgActivity,
    private val adapter: TimeSlotAdapter
) {
    suspend operator fun invoke() {
        val collector = UiStateFlowCollector(activity, 4, adapter)
        activity.vm.state.collect(collector)
    }
}
