/*
 * Sends an HttpApiException to the session monitor taken from the activity's AppContainer.
 */
package app.playback

import app.api.model.AppContainer
import app.box.HttpApiException
import com.dralera.client.ui.live.PlayerActivity

private suspend fun playerErrorReportTask(
    activity: PlayerActivity,
    error: HttpApiException
) {
    AppContainer.from(activity).sessionMonitor.sendEvent(error)
}
