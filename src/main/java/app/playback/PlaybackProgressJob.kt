/*
 * Sends one queued playback-progress entry through the tracker. An HTTP API error from sending is
 * passed to the session manager, and any other failure is only logged.
 */
package app.playback

import android.util.Log
import app.api.model.PlaybackProgressOutboxItem
import app.box.HttpApiException
import java.util.concurrent.CancellationException

/**
 * Sends one playback-progress entry and reports HTTP failures to the
 * session manager.
 */
data class PlaybackProgressJob(
    private val tracker: PlaybackSession,
    private val entry: PlaybackProgressOutboxItem,
) {
    suspend fun run() {
        // The try yields null on success or the caught exception on failure, so the failure
        // handling runs outside the catch; cancellation is rethrown untouched.
        val error = try {
            tracker.tracker.processEvent(entry)
            null
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            e
        }
        error?.let { e ->
            Log.w("PlaybackHistoryTracker", "playbackProgress failed: ${e.message}")
            (e as? HttpApiException)?.let { tracker.sessionManager.sendEvent(it) }
        }
    }
}
