/*
 * Runs one of two network refreshes for the main activity, chosen by fn. A value of 0 fetches
 * notices for the marquee, and any other value checks for an upgrade.
 */
package app.ui.launch

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.ui.MainActivity
import kotlinx.coroutines.CancellationException

class MainActivityRefreshTask(
    private val fn: Int,
    private val activity: MainActivity
) {
    suspend fun run() {
        when (fn) {
            0 -> {
                // Cancellation is rethrown before the general catch so the coroutine still stops,
                // and any other exception becomes a failed Result.
                val result = try {
                    Result.success(AppContainer.of(activity).api.fetchNotices())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // The failure is logged and then rethrown.
                result.onSuccess { activity.renderSystemNoticeMarquee(it) }
                    .onFailure { Log.w("MainActivity", "refreshSystemNoticeMarquee failed", it) }
                    .getOrThrow()
            }
            else -> {
                val result = try {
                    Result.success(AppContainer.of(activity).api.checkUpgrade())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Here a failure is neither logged nor thrown, so run returns normally.
                result.onSuccess { activity.handleUpgradePolicy(it) }
            }
        }
    }
}
