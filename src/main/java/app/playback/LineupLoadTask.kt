/*
 * Loads the lineup and builds the catalog on Dispatchers.Default. It then puts the ordered
 * channels, categories and category map on the activity and switches to the channel at startIndex.
 * On failure it shows a notice instead. loadingChannelsForZap is cleared after either outcome.
 */
package app.playback

import com.dralera.client.ui.live.PlayerActivity
import app.api.model.Channel
import app.box.HttpApiException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadLineupTask(activity: PlayerActivity, startIndex: Int) {
    val channelsResult = runCatching {
        activity.loadLineupPreferFresh()
    }
    channelsResult.onSuccess { channels ->
        val catalog = withContext(Dispatchers.Default) {
            PlaybackStore.buildChannelList(channels)
        }
        activity.channelsLoaded = true
        @Suppress("UNCHECKED_CAST")
        activity.allChannels = activity.preserveLineupChannelOrder(catalog.allChannels as List<Channel>)
        activity.categoryOptions = catalog.categories
        activity.channelsByCategoryKey = catalog.channelsByCategoryKey
        // Chips are built only while the chip container has no children, so existing chips are
        // kept.
        if (activity.binding.linearLayout2.childCount == 0) {
            activity.rebuildChannelChips()
        }
        activity.switchAdjacentChannel(startIndex)
    }.onFailure { throwable ->
        val statusCode = (throwable as? HttpApiException)?.code
        val message = throwable.message
        // When the failure is not an HttpApiException, statusCode is null and the notice carries
        // only the message.
        activity.showPlaybackNotice("频道加载失败: ${statusCode ?: ""} $message")
    }
    activity.loadingChannelsForZap = false
}
