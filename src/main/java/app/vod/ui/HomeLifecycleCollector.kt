/*
 * Runs a VodLoadContinuation each time the fragment's view reaches RESUMED, and cancels it
 * whenever the view drops below RESUMED.
 */
package app.vod.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.vod.VodFragment

internal class HomeLifecycleCollector(
    private val fragment: VodFragment,
) {
    internal suspend fun run() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(
            state = Lifecycle.State.RESUMED,
            block = VodLoadContinuation(fragment),
        )
    }
}
