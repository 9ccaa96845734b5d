/*
 * While the fragment's view is resumed, enables page requests and runs two collectors: request
 * keys go to PageRetryToastCollector, and the active state goes to UiCallback. Leaving RESUMED
 * cancels both collectors, cancels any toast the first one stored, and disables page requests.
 * Each return to RESUMED starts the cycle again.
 */
package app.vod.ui

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.playback.UiCallback
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class PageRequestsLifecycleLauncher(
    private val fragment: VodCategoryPlaylistFragment,
) {
    internal suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            fragment.pageRequests.setEnabled(true)
            launch {
                // Holds the toast shown by the collector so it can be cancelled when collection stops.
                val toastHolder = Ref.ObjectRef<Any?>()
                try {
                    fragment.pageRequests.keys.collect(PageRetryToastCollector(toastHolder, fragment))
                } finally {
                    (toastHolder.element as Toast?)?.cancel()
                }
            }
            launch {
                fragment.pageRequests.isActive.collect(UiCallback(2, fragment))
            }
            try {
                // Keeps the block suspended until the lifecycle leaves RESUMED, so the finally
                // runs exactly then.
                awaitCancellation()
            } finally {
                fragment.pageRequests.setEnabled(false)
            }
        }
    }
}
