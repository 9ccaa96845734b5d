/*
 * Forwards each statusFlow value to a FragmentCollector built with state 2, suspending while
 * collecting.
 */
package app.playback

import com.dralera.client.ui.live.LiveFragment

private suspend fun fragmentVmFlowTwoTask(fragment: LiveFragment) {
    fragment.vm.statusFlow.collect(
        FragmentCollector(
            fragment = fragment,
            state = 2
        )
    )
}
