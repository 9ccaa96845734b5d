package app.account

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.ui.me.MeFragment
import java.util.concurrent.CancellationException

/**
 * Refreshes the remote configuration and re-renders the Settings cards.
 * Product and help cards are re-rendered only when the refresh reports a change.
 */
internal class MeFragmentRemoteConfigRefresh(private val fragment: MeFragment) {
    suspend operator fun invoke() {
        val productStateChanged = try {
            val context = fragment.requireContext()
            AppContainer.from(context).remoteConfigFetcher.refreshConfig()
        } catch (cancelled: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops rather than being logged as
            // a failed refresh.
            throw cancelled
        } catch (failure: Exception) {
            Log.w("MeFragment", "Settings remote configuration refresh failed", failure)
            // On failure no card is re-rendered.
            return
        }

        if (productStateChanged) {
            fragment.renderProductSubscriptionCardBody()
            fragment.applyHelpPageCardVisibility()
        }
        // These two cards are re-rendered after every successful refresh, changed or not.
        fragment.renderCustomerCardContent()
        fragment.renderCrossPlatformLoginCard()
    }
}
