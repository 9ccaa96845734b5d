/*
 * Reports to the account repository that an upgrade with the given version code was offered from
 * settings. Failures are logged and ignored so the caller is unaffected.
 */
package app.account

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.ui.me.MeFragment
import java.util.concurrent.CancellationException

class SettingsUpgradeReporter(
    private val fragment: MeFragment,
    private val notifyCode: Int,
) {
    suspend fun run() {
        try {
            AppContainer.from(fragment.requireContext()).accountRepository
                .reportUpgrade("notified", notifyCode, "settings")
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the launching scope can stop this coroutine.
            throw error
        } catch (error: Exception) {
            Log.w("MeFragment", "Failed to report settings upgrade notification", error)
        }
    }
}
