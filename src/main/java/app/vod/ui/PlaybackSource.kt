package app.vod.ui

import app.content.PlaybackTarget

/**
 * What the player is started with for a VOD title (written from resolveResumeTarget): the
 * target, its title and address, and the position, speed and resize mode to start at.
 */
data class PlaybackSource(
    val target: PlaybackTarget,
    val title: String,
    val url: String,
    val positionMs: Long,
    val speed: Float,
    val resizeMode: Int,
)
