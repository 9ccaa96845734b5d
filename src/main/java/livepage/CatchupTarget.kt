package livepage

import app.playback.PlaybackState

/** Where focus returns in the live page: The channel chip of the catch-up page. */
data class CatchupTarget(@JvmField val channelId: Long) : PlaybackState()
