/*
 * Sends one upgrade report through the session manager, choosing the event and upgrade type from
 * kind: 0 reports a forced notice, 1 an optional notice, and any other value the start of an
 * optional download. Every report is best-effort, and only cancellation escapes notify.
 */
package app.ui.launch

import android.util.Log
import app.api.model.container
import com.dralera.client.ui.MainActivity
import java.util.concurrent.CancellationException

/**
 * Reports upgrade state to the server.
 */
class UpgradeNotifier(
    private val activity: MainActivity,
    private val versionCode: Int,
    private val kind: Int,
) {
    suspend fun notify() {
        when (kind) {
            0 -> {
                // Force upgrade: just notify.
                try {
                    activity.container().sessionManager.reportUpgrade("notified", versionCode, "force")
                } catch (error: CancellationException) {
                    throw error
                } catch (_: Exception) {
                    // Best-effort only.
                }
            }

            1 -> {
                try {
                    activity.container().sessionManager.reportUpgrade("notified", versionCode, "optional")
                } catch (error: CancellationException) {
                    throw error
                } catch (_: Exception) {
                }
            }

            else -> {
                // Reports the start of an optional upgrade download.
                try {
                    activity.container().sessionManager.reportUpgrade("download_start", versionCode, "optional")
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    // Only the download_start failure is logged; the two notice reports fail
                    // silently.
                    Log.w("MainActivity", "report upgrade download_start failed", error)
                }
            }
        }
    }

}
