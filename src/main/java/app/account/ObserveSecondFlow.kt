/*
 * Collects vm.plans with MeStateCollector index 2 and suspends until cancelled.
 */
package app.account

import com.dralera.client.ui.me.MeFragment

class ObserveSecondFlow(private val fragment: MeFragment) {
    suspend fun run(): Nothing = fragment.vm.plans.collect(MeStateCollector(fragment, 2))
}
