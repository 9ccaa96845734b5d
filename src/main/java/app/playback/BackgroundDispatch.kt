/*
 * Runs one remote call chosen by mode and returns its result untyped, so each caller must cast it
 * to what its mode yields.
 */
package app.playback

import app.api.model.callWithAuth
import app.box.RequestKind
import com.dralera.client.ui.live.PlayerActivity

internal class BackgroundDispatch(private val mode: Int, private val activity: PlayerActivity) {

    suspend fun dispatch(): Any? {
        return when (mode) {
            0 -> app.api.model.AppContainer.from(activity).boxApi.fetchPlaybackFeedbackEnabled()
            // Same feedback-flag fetch as mode 0, but wrapped in callWithAuth as a background
            // request; any mode above 2 falls through to the upgrade check.
            1 -> callWithAuth(RequestKind.BACKGROUND) {
                app.api.model.AppContainer.from(activity).boxApi.fetchPlaybackFeedbackEnabled()
            }
            2 -> (app.api.model.AppContainer.from(activity).sessionManager.api as app.box.BoxApiClient).fetchNotices()
            else -> (app.api.model.AppContainer.from(activity).sessionManager.api as app.box.BoxApiClient).checkUpgrade()
        }
    }
}
