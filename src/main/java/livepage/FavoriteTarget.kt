package livepage

import app.playback.PlaybackState

/** Where focus returns in the live page: A chip of the favourite channels row. */
data class FavoriteTarget(@JvmField val channelId: Long) : PlaybackState()
