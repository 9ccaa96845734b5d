/*
 * Collects vm.profile with MeStateCollector index 0 and suspends until cancelled.
 */
package app.account

import com.dralera.client.ui.me.MeFragment

class ObserveFirstFlow(private val fragment: MeFragment) {
    suspend fun run(): Nothing = fragment.vm.profile.collect(MeStateCollector(fragment, 0))
}
