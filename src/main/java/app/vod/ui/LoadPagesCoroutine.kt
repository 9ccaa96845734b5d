package app.vod.ui

import android.widget.Toast
import com.dralera.client.ui.vod.VodFragment
import kotlinx.coroutines.flow.combine

/**
 * Shows page feedback from the VM state and the page request status.
 * The last feedback toast is cancelled when collection ends.
 */
private suspend fun VodFragment.loadPages() {
    var feedbackToast: Toast? = null
    try {
        // Either source emitting re-renders; the previous toast is passed in so it can be
        // replaced.
        combine(vm.state, pageRequests.status) { state, status -> state to status }
            .collect { (state, status) ->
                feedbackToast = showPageFeedback(state, status, feedbackToast)
            }
    } finally {
        // Also runs on cancellation.
        feedbackToast?.cancel()
    }
}
