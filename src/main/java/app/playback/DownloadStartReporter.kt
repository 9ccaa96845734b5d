/*
 * Reports a "download_start" upgrade event, with reason "optional", for the given version code
 * through the account repository from the activity's container; any failure is caught and logged
 * as a warning, never rethrown.
 */
package app.playback

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.ui.live.PlayerActivity

internal object DownloadStartReporter {
    suspend fun report(activity: PlayerActivity, versionCode: Int) {
        kotlin.runCatching {
            val container = AppContainer.get(activity)
            container.accountRepository.reportUpgrade(
                event = "download_start",
                toVersionCode = versionCode,
                reason = "optional"
            )
            Unit
        }.onFailure { error ->
            Log.w(
                "PlayerActivity",
                "report upgrade download_start failed",
                error
            )
        }
    }
}
