/*
 * Copies a live channel's metadata onto the player activity. The channel comes from the activity's
 * lineup or, failing that, from the repository's channel list, where any fetch error counts as not
 * found and ends the update. Each visible field that actually changes sets a flag. The bottom menu
 * is refreshed when that flag is set or the channel has a number, and only while the activity is
 * not finishing or destroyed.
 */
package app.playback

import app.api.model.AppContainer
import app.content.LiveTarget
import com.dralera.client.ui.live.PlayerActivity
import display.ChannelLabelFormatter

class LiveChannelMetaUpdater(
    private val activity: PlayerActivity,
    private val channelId: Long
) {
    suspend operator fun invoke() {
        // Falls back to the full channel list when the lineup doesn't know the channel.
        val live = (activity.lookupLiveChannelFromLineup(channelId)
            ?: runCatching { AppContainer.from(activity).contentRepository.getChannelList().find { it.id == channelId } }.getOrNull())
            ?: return

        val nextNo = live.channelNo
        if (nextNo != null) activity.currentLiveChannelNo = nextNo
        // Stream type is trimmed and lowercased, so " HLS " becomes "hls"; a blank value also
        // becomes "hls".
        activity.currentLiveStreamType = live.streamType.trim().lowercase().let {
            if (it.isBlank()) "hls" else it
        }

        val liveTarget = activity.target
        var changed = false
        if (liveTarget is LiveTarget) {
            val ts = live.timeshift
            if (activity.isTimeshift != ts) { activity.isTimeshift = ts; changed = true }
        }
        val mode = ChannelLabelFormatter.format(live, activity)
        if (activity.target is LiveTarget && !mode.isBlank()) {
            val currentName = activity.binding.textView58.text?.toString()
            if (currentName != mode) {
                activity.binding.textView58.text = mode; changed = true
            }
        }
        val logo = activity.currentLiveChannelLogoUrl
        // The logo is only filled in when none is set yet, so an existing logo is never replaced.
        if (logo.isNullOrBlank()) {
            val next = live.getDisplayLogoUrl()
            if (!next.isNullOrBlank()) {
                activity.currentLiveChannelLogoUrl = live.getDisplayLogoUrl()
                changed = true
            }
        }
        if ((nextNo != null || changed) && !activity.isFinishing && !activity.isDestroyed) {
            activity.updateBottomMenuChannelMeta()
        }
    }
}
