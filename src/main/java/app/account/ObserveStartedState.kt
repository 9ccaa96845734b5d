package app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.me.MeFragment
import kotlinx.coroutines.launch

class ObserveStartedState(private val fragment: MeFragment) {
    suspend fun run() {
        // Collectors restart on each STARTED and are cancelled below it, so stopped views are
        // never rendered; run suspends until the view is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Separate launches keep one endless collect from blocking the others.
            launch { fragment.vm.profile.collect { fragment.renderProfile(it) } }
            launch { fragment.vm.devices.collect { fragment.renderDevices(it) } }
            launch { fragment.vm.subscription.collect { fragment.renderSubscription(it) } }
            launch { fragment.vm.referral.collect { fragment.renderReferral(it) } }
            launch { fragment.vm.settings.collect { fragment.renderSettings(it) } }
            launch { fragment.vm.playback.collect { fragment.renderPlayback(it) } }
        }
    }
}
