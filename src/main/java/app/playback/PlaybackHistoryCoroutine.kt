/*
 * Reports a playback start to the content repository with the source name, the item's type, id and
 * sub id, a fallback id cut to 255 characters, and a category id. Any failure is logged, and HTTP
 * errors are also handed to the session manager.
 */
package app.playback

import android.util.Log
import app.box.HttpApiException
import kotlinx.coroutines.CancellationException

class PlaybackHistoryCoroutine(
    @JvmField val tracker: PlaybackHistoryTracker,
    @JvmField val sourceName: String,
    @JvmField val fallbackContentType: PlaybackItem,
    @JvmField val fallbackContentId: String?,
    @JvmField val categoryId: Int?
) {

    suspend fun invoke() {
        try {
            tracker.contentRepo.startPlayback(
                sourceName,
                fallbackContentType.contentType,
                fallbackContentType.contentId,
                fallbackContentType.subId,
                fallbackContentId?.take(255),
                categoryId
            )
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not swallowed by the Exception branch.
            throw e
        } catch (e: Exception) {
            Log.w("PlaybackHistoryTracker", "playbackStart failed: ${e.message}")
            val httpError = e as? HttpApiException ?: return
            tracker.sessionManager.handleApiError(httpError)
        }
    }
}
