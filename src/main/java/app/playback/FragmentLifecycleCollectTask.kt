/*
 * Runs fragmentStartupTask each time the fragment's view reaches RESUMED, and cancels it with its
 * launched collectors when the view leaves RESUMED.
 */
package app.playback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.live.LiveFragment

private suspend fun fragmentLifecycleCollectTask(fragment: LiveFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        fragmentStartupTask(
            scope = this,
            fragment = fragment
        )
    }
}
