/*
 * Waits on availability for the report key, probing with the authenticated feedback-flag fetch,
 * then updates the VOD report entry.
 */
package app.playback

import com.dralera.client.ui.live.PlayerActivity

internal class VodReportAvailability(private val reportKey: String, private val activity: PlayerActivity) {

    suspend fun run() {
        PlaybackUiListener.awaitAvailability(reportKey) { BackgroundDispatch(1, activity).dispatch() }
        activity.applyVodReportEntryAvailability()
    }
}
