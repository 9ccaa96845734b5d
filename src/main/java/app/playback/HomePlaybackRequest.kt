package app.playback

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * A playing preview player offered through [PlaybackHandoff] (written from its users, CorexHomeActivity
 * and PlaybackHandoff): the player, the view it shows in, the channel and the addresses it plays.
 */
class HomePlaybackRequest(
    val engine: ExoPlayer,
    val homePlayerView: PlayerView,
    val channelId: Long,
    val sourceUrls: List<String>,
    val streamType: String,
    val origin: PlaybackOrigin,
    val primaryChannelUrl: String?,
    val backupChannelUrl: String?,
)
