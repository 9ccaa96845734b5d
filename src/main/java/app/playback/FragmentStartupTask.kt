/*
 * Turns on the loading flag and launches four collectors as children of the given scope. It then
 * collects stateFlow in the current coroutine. The flag is cleared when that collection ends or is
 * cancelled.
 */
package app.playback

import com.dralera.client.ui.live.LiveFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private suspend fun fragmentStartupTask(scope: CoroutineScope, fragment: LiveFragment) {
    fragment.vm.loadingState.set(true)
    try {
        scope.launch {
            liveFragmentCollectCoroutine(fragment)
        }
        scope.launch {
            fragmentToastTask(fragment)
        }
        scope.launch {
            fragmentVmFlowOneTask(fragment)
        }
        scope.launch {
            fragmentVmFlowTwoTask(fragment)
        }
        // This suspends here while the launched jobs run alongside it in scope, so the finally
        // block waits on this collection only.
        fragment.vm.stateFlow.collect(
            FragmentCollector(
                fragment = fragment,
                state = 3
            )
        )
    } finally {
        fragment.vm.loadingState.set(false)
    }
}
