/*
 * Reloads the channel lineup for a zap by number, builds categories off the main thread and stores
 * them on the activity, then switches to the requested channel. If the channel is not found, it
 * writes a message to textP1. A load failure shows a notice, and the zap-loading flag is cleared
 * at the end.
 */
package app.playback

import app.network.ApiException
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadChannelForZap(activity: PlayerActivity, channelNumber: Int) {
    val result = runCatching { activity.loadLineupPreferFresh() }
    result.onSuccess { all ->
        val lineup = withContext(Dispatchers.Default) { buildLineup(all) }
        activity.channelsLoaded = true
        activity.allChannels =  activity.preserveLineupChannelOrder(lineup.channels)
        activity.categoryOptions = lineup.categories
        activity.channelsByCategoryKey = lineup.channelsByCategory
        if (!PlayerActivity.`switchChannelByNumber$switchFrom`(
                activity, channelNumber, activity.allChannels)) {
            activity.binding.textP1.text = "频道号 $channelNumber 不存在"
        }
    }
    result.onFailure { e ->
        val code = (e as? ApiException)?.code?.toString() ?: ""
        activity.showPlaybackNotice("频道加载失败: $code ${e.message}")
    }
    activity.loadingChannelsForZap = false
}
