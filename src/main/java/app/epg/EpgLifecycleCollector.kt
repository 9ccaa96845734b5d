/*
 * Restarts EPG state collection each time the owner reaches STARTED and cancels it when the owner
 * falls below STARTED, so the views are only updated while started.
 */
package app.epg

import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

private suspend fun LifecycleOwner.collectEpgWhileStarted(
    viewModel: EpgViewModel,
    emptyView: TextView,
    container: LinearLayout,
    adapter: ChannelEpgAdapter
) {
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.collectEpgState(emptyView, container, adapter)
    }
}
