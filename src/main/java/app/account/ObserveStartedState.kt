/*
 * Collects six view-model flows at the same time, each into a MeStateCollector with its own index
 * from 0 to 5.
 */
package app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.me.MeFragment
import kotlinx.coroutines.launch

class ObserveStartedState(private val fragment: MeFragment) {
    suspend fun run() {
        // Starts the collectors each time the view reaches STARTED and cancels them on stop. run
        // suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch { fragment.vm.profile.collect(MeStateCollector(fragment, 0)) }
            launch { fragment.vm.orders.collect(MeStateCollector(fragment, 1)) }
            launch { fragment.vm.plans.collect(MeStateCollector(fragment, 2)) }
            launch { fragment.vm.error.collect(MeStateCollector(fragment, 3)) }
            launch { fragment.vm.loading.collect(MeStateCollector(fragment, 4)) }
            launch { fragment.vm.result.collect(MeStateCollector(fragment, 5)) }
        }
    }
}
