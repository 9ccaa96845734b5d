/*
 * Resolves a spoken phrase to a live channel and plays it, or otherwise opens a search for the
 * phrase, then broadcasts the outcome to the requester. All of this runs under the router's shared
 * mutex, so commands are handled one at a time. The caller's timeout also counts the time spent
 * waiting for the lock. A missing or blank access token stops the work before any lookup.
 */
package app.voice

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.common.ActivityTracker
import app.content.LiveTarget
import com.dralera.client.ClientApp
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.search.SearchActivity
import kotlinx.coroutines.sync.withLock

class VoiceCommandHandler(
    private val app: ClientApp,
    private val text: String,
    private val context: Context,
    private val requestId: String
) {
    suspend fun run() {
        VoiceCommandRouter.sessionLock.withLock {
            val token = app.container.auth.accessToken()
            // The exception carries the router's login reason, and the caller turns it into the
            // same failure toast and error broadcast as a timeout.
            if (token == null || token.isBlank()) {
                throw IllegalStateException(VoiceCommandRouter.REASON_LOGIN_REQUIRED)
            }

            val repository = app.container.contentRepository
            val liveTarget = repository.getPlaybackSource(text)

            if (liveTarget != null) {
                val current = ActivityTracker.currentActivity()
                // Prefers the foreground activity and falls back to the given context when none is
                // tracked.
                val launchContext = (current as? Context) ?: context
                PlayerActivity.launchPlayer(
                    launchContext,
                    LiveTarget(liveTarget.id),
                    liveTarget.name,
                    liveTarget.streamUrl,
                    liveTarget.backupUrl,
                    streamType = liveTarget.streamType
                )
                VoiceCommandRouter.sendResult(
                    context, requestId, true,
                    VoiceCommandRouter.RESULT_CHANNEL,
                    VoiceCommandRouter.MSG_CHANNEL_PREFIX + liveTarget.name
                )
            } else {
                val current = ActivityTracker.currentActivity()
                // In the player a phrase that names no channel searches the VOD titles over the playback.
                if (current is PlayerActivity) current.startVoiceVodSearch(text) else {
                val launchContext = current ?: context
                val intent = Intent(launchContext, SearchActivity::class.java)
                intent.putExtra("extra_initial_query", text)
                // Android requires the new-task flag when an activity is started from a context
                // that is not an activity.
                if (launchContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                launchContext.startActivity(intent)
                }
                // Reported as a search in both cases, including the in-player search.
                VoiceCommandRouter.sendResult(
                    context, requestId, true,
                    VoiceCommandRouter.RESULT_SEARCH,
                    VoiceCommandRouter.MSG_SEARCH_PREFIX + text
                )
            }
        }
    }
}
