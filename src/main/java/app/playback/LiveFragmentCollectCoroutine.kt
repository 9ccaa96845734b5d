/*
 * Suspends collecting the live fragment's view-model events through a FragmentCollector in mode 0.
 */
package app.playback

import com.dralera.client.ui.live.LiveFragment

class LiveFragmentCollectCoroutine(
    private val fragment: LiveFragment,
) {

    suspend fun run() {
        fragment.vm.events.collect(FragmentCollector(fragment, 0))
    }
}
