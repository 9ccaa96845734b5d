package app.content

/** A live channel played back from a past second ([startUtcMs] holds the requested start). */
data class TimeshiftTarget(@JvmField val channelId: Long, @JvmField val startUtcMs: Long) : PlaybackTarget()
