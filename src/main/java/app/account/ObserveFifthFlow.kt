/*
 * Collects vm.error with MeStateCollector index 3 and suspends until cancelled.
 */
package app.account

import com.dralera.client.ui.me.MeFragment

class ObserveFifthFlow(private val fragment: MeFragment) {
    suspend fun run(): Nothing = fragment.vm.error.collect(MeStateCollector(fragment, 3))
}
