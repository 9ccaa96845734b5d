/*
 * Picks a live channel from the repository's VOD list, saves it as last_channel_id and plays it,
 * then closes the activity. An empty result or a failed request shows the activity's
 * startup-failure message instead, and every outcome is ignored once the activity is finishing or
 * destroyed.
 */
package app.ui.launch

import android.util.Log
import app.api.model.container
import block.BlockReason
import app.box.HttpApiException
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.block.BlockingActivity
import java.util.concurrent.CancellationException

/**
 * Direct-playback startup path for live-only mode.
 */
class LiveOnlyStartup(
    private val activity: MainActivity,
) {
    suspend fun run() {
        runCatching {
            // Non-positive ids are dropped first, so ids [0, 5, 3] yield 3, while [1, 5] yields 1.
            val channels = activity.container().contentRepository.getAllVods()
                .filter { it.id > 0L }
            // Prefer channel 1, otherwise the lowest positive id.
            channels.firstOrNull { it.id == 1L }?.id ?: channels.minByOrNull { it.id }?.id
        }.onSuccess { channelId ->
            if (!activity.isFinishing && !activity.isDestroyed) {
                if (channelId != null && channelId > 0L) {
                    if (channelId > 0L) {
                        activity.getSharedPreferences("live_channel_memory", android.content.Context.MODE_PRIVATE)
                            .edit()
                            .putLong("last_channel_id", channelId)
                            .commit()
                    }
                    activity.startLivePlayback(channelId)
                    activity.finish()
                } else {
                    Log.w("MainActivity", "live-only startup: no channel available for direct playback")
                    val fallbackMessage = activity.getString(2131952060)
                    activity.showLiveOnlyStartupFailure(fallbackMessage)
                }
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            if (!activity.isFinishing && !activity.isDestroyed) {
                Log.w("MainActivity", "live-only startup: channel request failed", error)
                if (error is HttpApiException) {
                    val code = error.code
                    // Server code 4013 opens the blocking screen with EXPIRED and returns early,
                    // skipping the generic failure message.
                    if (code == 4013) {
                        BlockingActivity.start(activity, BlockReason.EXPIRED)
                        activity.finish()
                        return@onFailure
                    }
                }
                // Falls back to the main_content_failed text when the exception has no message.
                val message = error.message ?: activity.getString(R.string.main_content_failed)
                activity.showLiveOnlyStartupFailure(message)
            }
        }
    }
}
