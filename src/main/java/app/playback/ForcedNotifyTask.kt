/*
 * Reports an upgrade as notified with the force flag, and runCatching swallows any failure,
 * cancellation included.
 */
package app.playback

import app.model.AppContainer
import com.dralera.client.ui.live.PlayerActivity

/** 强制上报通知 */
internal suspend fun forceNotifyChannel(activity: PlayerActivity, version: Int) {
    runCatching {
        AppContainer.of(activity)
            .appDataSource
            .reportUpgrade("notified", version, "force")
    }
}
