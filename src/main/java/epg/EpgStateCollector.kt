/*
 * Feeds each state from the view model into an EpgStateRenderer; the call suspends while
 * collecting, so cancelling the caller stops rendering.
 */
package epg

import android.widget.LinearLayout
import android.widget.TextView

internal class EpgStateCollector(
    private val viewModel: EpgViewModel,
    private val statusView: TextView,
    private val categoryContainer: LinearLayout,
    private val adapter: TimeSlotAdapter
) {
    suspend operator fun invoke() {
        viewModel.state.collect(
            EpgStateRenderer(statusView, categoryContainer, adapter, viewModel)
        )
    }
}
