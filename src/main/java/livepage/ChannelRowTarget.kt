package livepage

import app.playback.PlaybackState

/** Where focus returns in the live page: A row of the channel list. */
data class ChannelRowTarget(@JvmField val channelId: Long) : PlaybackState()
