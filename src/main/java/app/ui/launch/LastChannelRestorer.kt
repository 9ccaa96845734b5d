/*
 * Fetches a channel id via PlaybackStore.findAdultContent, saves positive ids as last_channel_id
 * in private preferences, then starts live playback unless the activity is finishing or destroyed.
 */
package app.ui.launch

import app.api.model.container
import app.playback.PlaybackStore
import com.dralera.client.ui.MainActivity

/**
 * Resolves a live channel from the content repository, remembers it and starts its playback.
 */
class LastChannelRestorer(
    private val activity: MainActivity,
) {
    suspend fun restore() {
        val channelId = PlaybackStore.findAdultContent(activity.container().contentRepository)
        if (channelId != null) {
            // A null id skips all work, while a zero or negative id is still played but never
            // saved.
            if (channelId > 0L) {
                activity.getSharedPreferences("live_channel_memory", android.content.Context.MODE_PRIVATE)
                    .edit()
                    .putLong("last_channel_id", channelId)
                    .commit()
            }
            if (!activity.isFinishing && !activity.isDestroyed) {
                activity.startLivePlayback(channelId)
                if (activity.returnToItvHome) {
                    activity.finish()
                }
            }
        }
    }
}
