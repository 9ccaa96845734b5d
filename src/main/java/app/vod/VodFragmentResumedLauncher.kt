/*
 * Runs the resumed collector only while the fragment's view is RESUMED, cancelling it on pause and
 * restarting it on resume.
 */
package app.vod

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.vod.VodFragment

private suspend fun VodFragmentResumedLauncher(fragment: VodFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        VodFragmentResumedCollector(fragment)
    }
}
