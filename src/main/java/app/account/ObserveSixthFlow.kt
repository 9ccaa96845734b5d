package app.account

import com.dralera.client.ui.me.MeFragment

class ObserveSixthFlow(private val fragment: MeFragment) {
    /**
     * Collects without lifecycle gating; the caller's scope decides when rendering stops.
     */
    suspend fun run() = fragment.vm.playback.collect { fragment.renderPlayback(it) }
}
