package app.playback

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
                // Sorting runs on Dispatchers.Default, off the caller's thread.
                ChannelSortCoroutine(result, null).invoke()
            }
            activity.channelsLoaded = true
            activity.allChannels = activity.preserveLineupChannelOrder(lineup.channels)
            activity.categoryOptions = lineup.categoryOptions
            activity.channelsByCategoryKey = lineup.channelsByCategoryKey
            // If the number is not in the loaded list, a not-found notice is shown instead.
            if (!PlayerActivity.`switchChannelByNumber$switchFrom`(
                    activity,
                    channelNumber,
                    activity.allChannels
                )
            ) {
                activity.b.textView56.text = "频道号 $channelNumber 不存在"
            }
        }.onFailure { throwable: Throwable ->
            val httpError = throwable as? HttpApiException
            // Non-HTTP failures leave the code part of the message empty.
            val errMsg = httpError?.code ?: ""
            val detail = throwable.message
            activity.showPlaybackNotice("频道加载失败: $errMsg $detail")
        }
        // Cleared after both success and failure.
        activity.loadingChannelsForZap = false
    }
}
