package app.account

import com.dralera.client.ui.me.MeFragment

class ObserveFirstFlow(private val fragment: MeFragment) {
    /**
     * Collects without lifecycle gating; the caller's scope decides when rendering stops.
     */
    suspend fun run() = fragment.vm.profile.collect { fragment.renderProfile(it) }
}
