/*
 * Forwards each errorFlow value to a FragmentCollector built with state 1, suspending while
 * collecting.
 */
package app.playback

import com.dralera.client.ui.live.LiveFragment

private suspend fun fragmentVmFlowOneTask(fragment: LiveFragment) {
    fragment.vm.errorFlow.collect(
        FragmentCollector(
            fragment = fragment,
            state = 1
        )
    )
}
