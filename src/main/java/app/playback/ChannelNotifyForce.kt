/*
 * Reports the given value as notified with the force kind, and discards any exception the report
 * throws.
 */
package app.playback

import com.dralera.client.ui.live.PlayerActivity

internal class ChannelNotifyForce(private val value: Int, private val activity: PlayerActivity) {

    suspend fun run() {
        runCatching {
            app.api.model.AppContainer.from(activity).sessionManager
                .reportUpgrade("notified", value, "force")
        }
    }
}
