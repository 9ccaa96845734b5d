/*
 * Reports an upgrade event for upgradeId to the account repository, choosing the event and upgrade
 * type from mode. Mode 0 reports a forced notification, mode 1 an optional one, and any other
 * value the start of an optional download; in each case failures other than cancellation are
 * swallowed.
 */
package app.upgrade

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.api.model.AppContainer
import java.util.concurrent.CancellationException

internal class UpgradeNotifier(
    private val activity: AppCompatActivity,
    private val upgradeId: Int,
    private val mode: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (mode) {
            0 -> {
                try {
                    AppContainer.from(activity).accountRepository
                        .reportUpgrade("notified", upgradeId, "force")
                } catch (ce: CancellationException) {
                    // Rethrown in each branch so coroutine cancellation is not absorbed by the
                    // general catch.
                    throw ce
                } catch (e: Exception) {
                    // Failures are ignored.
                }
            }

            1 -> {
                try {
                    AppContainer.from(activity).accountRepository
                        .reportUpgrade("notified", upgradeId, "optional")
                } catch (ce: CancellationException) {
                    throw ce
                } catch (e: Exception) {
                    // Failures are ignored.
                }
            }

            else -> {
                try {
                    AppContainer.from(activity).accountRepository
                        .reportUpgrade("download_start", upgradeId, "optional")
                } catch (ce: CancellationException) {
                    throw ce
                } catch (e: Exception) {
                    // Only this branch records its failure, logging under the OptionalUpgrade tag.
                    Log.w("OptionalUpgrade", "report upgrade download_start failed", e)
                }
            }
        }
    }
}
