/*
 * Loads the channel lineup for the player activity, builds the channel list and categories on the
 * Default dispatcher, stores them on the activity, then switches to the requested channel number.
 * A number that is not in the list, or a failed load, is reported through the activity's text view
 * or its playback notice, and the zap-loading flag is then cleared.
 */
package app.playback

import app.api.model.Channel
import app.box.HttpApiException
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelsLoadCoroutine(
    @JvmField val activity: PlayerActivity,
    @JvmField val channelNumber: Int
) {
    suspend fun invokeSuspend() {
        runCatching {
            activity.loadLineupPreferFresh()
        }.onSuccess { result ->
            val lineup = withContext(Dispatchers.Default) {
                PlaybackStore.buildChannelList(result)
            }
            activity.channelsLoaded = true
            @Suppress("UNCHECKED_CAST")
            activity.allChannels = activity.preserveLineupChannelOrder(lineup.allChannels as List<Channel>)
            activity.categoryOptions = lineup.categories
            activity.channelsByCategoryKey = lineup.channelsByCategoryKey
            // A false return means the number matched nothing in the list just stored.
            if (!activity.switchChannelByNumber(
                    channelNumber,
                    activity.allChannels
                )
            ) {
                activity.b.textView56.text = "频道号 $channelNumber 不存在"
            }
        }.onFailure { throwable: Throwable ->
            val httpError = throwable as? HttpApiException
            val errMsg = httpError?.code ?: ""
            val detail = throwable.message
            activity.showPlaybackNotice("频道加载失败: $errMsg $detail")
        }
        activity.loadingChannelsForZap = false
    }
}
