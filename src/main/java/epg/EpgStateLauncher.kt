/*
 * Starts a new EpgStateCollector each time the owner's lifecycle reaches STARTED and cancels it
 * when the lifecycle drops below that state, so the status view, day tags and slot adapter are
 * only updated while the owner is started.
 */
package epg

import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

internal class EpgStateLauncher(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: EpgViewModel,
    private val statusView: TextView,
    private val categoryContainer: LinearLayout,
    private val adapter: TimeSlotAdapter
) {
    suspend operator fun invoke() {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            EpgStateCollector(viewModel, statusView, categoryContainer, adapter).invoke()
        }
    }
}
