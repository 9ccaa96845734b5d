/*
 * Reports one upgrade event through the activity's app data source, taking the event name and the
 * force or optional value from kind. Failures are swallowed so the caller carries on, while
 * cancellation is rethrown.
 */
package app.sync

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import app.api.model.AppContainer
import app.playback.AppDataSource
import kotlinx.coroutines.CancellationException

// Job that reports upgrade events (notified, download_start) to the app data source,
// depending on its kind.
class UpgradeNotifier(private val kind: Int, private val activity: AppCompatActivity, private val upgradeId: Int) {
    suspend fun execute() {
        // Kind 0 sends notified with force and kind 1 sends notified with optional. Every other
        // value, including negative ones, sends download_start with optional.
        when (kind) {
            0 -> try {
                AppDataSource.reportUpgrade(
                    AppContainer.of(activity).appDataSource,
                    "notified",
                    upgradeId,
                    "force",
                )
            } catch (cause: CancellationException) {
                // Cancellation is rethrown so that a cancelled caller stops; only other exceptions
                // are swallowed.
                throw cause
            } catch (ignored: Exception) {
                // other failures are ignored
            }
            1 -> try {
                AppDataSource.reportUpgrade(AppContainer.of(activity).appDataSource, "notified", upgradeId, "optional")
            } catch (cause: CancellationException) {
                throw cause
            } catch (ignored: Exception) {
                // other failures are ignored
            }
            else -> try {
                AppDataSource.reportUpgrade(AppContainer.of(activity).appDataSource, "download_start", upgradeId, "optional")
            } catch (cause: CancellationException) {
                throw cause
            } catch (e: Exception) {
                // Only this branch records its failure, as a warning that carries the exception.
                Log.w("OptionalUpgrade", "report upgrade download_start failed", e)
            }
        }
    }
}
