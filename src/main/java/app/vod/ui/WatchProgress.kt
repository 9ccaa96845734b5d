package app.vod.ui

/**
 * The stored playback memory of one title (`vod_playback_memory_<vodId>`), written from its
 * users in VodDisplayUtilsKt: the episode (or the title's own id for a movie), position, speed,
 * the global resize mode and when it was saved.
 */
data class WatchProgress(
    val vodId: Long,
    val episodeId: Long,
    val positionMs: Long,
    val speed: Float,
    val resizeMode: Int,
    val updatedAt: Long,
)
