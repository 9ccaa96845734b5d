/*
 * Reads the last played channel id, copies it into the live channel preferences when positive,
 * then opens the player for that channel from the home screen. The player launches even when the
 * stored id is not positive.
 */
package com.dralera.client.ui.itv

import android.content.Context
import com.dralera.client.ui.live.PlayerActivity
import app.content.LiveTarget
import app.api.model.AppContainer
import app.playback.PlaybackStore

class LastChannelRestorer(private val activity: CorexHomeActivity) {

    suspend fun restore() {
        val contentRepository = AppContainer.of(activity).contentRepository
        val persistedChannelId = PlaybackStore.loadLastChannelId(activity, contentRepository)
        // commit writes synchronously, so the stored id is in place before the player starts.
        if (persistedChannelId > 0L) activity.getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE)
            .edit().putLong("last_channel_id", persistedChannelId).commit()
        PlayerActivity.launchCorexPlayer(
            activity, LiveTarget(persistedChannelId), "直播", null, null, false,
            fromHome = true
        )
    }
}
