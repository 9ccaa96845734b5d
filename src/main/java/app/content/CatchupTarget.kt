package app.content

/** A past programme of a channel (catch-up). */
data class CatchupTarget(@JvmField val channelId: Long, @JvmField val programId: Long) : PlaybackTarget()
