package com.dralera.client.ui.itv

import app.api.model.appContainer
import app.content.LiveTarget
import app.playback.PlaybackStore
import com.dralera.client.ui.live.PlayerActivity

/**
 * Remembers the last live channel id and opens the player on it without a transition.
 */
internal suspend fun ItvHomeActivity.restoreLastChannel() {
    val savedId = PlaybackStore.loadLastChannelId(this, appContainer(this).contentRepository)
    // Only positive ids are stored; the player still launches otherwise.
    if (savedId > 0L) {
        // commit writes synchronously, so the id is stored before the player opens.
        getSharedPreferences("live_channel_memory", MODE_PRIVATE).edit()
            .putLong("last_channel_id", savedId)
            .commit()
    }
    val target = LiveTarget(savedId)
    PlayerActivity.launchPlayer(this, target, "直播", null, null, false, autoPlay = true, extras = null)
    // Zero animations make the switch to the player immediate.
    overridePendingTransition(0, 0)
}
