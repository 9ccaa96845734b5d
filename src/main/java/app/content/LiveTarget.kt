package app.content

/** A live channel by its id. */
data class LiveTarget(@JvmField val channelId: Long) : PlaybackTarget()
