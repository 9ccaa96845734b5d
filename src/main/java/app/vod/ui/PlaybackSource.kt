package app.vod.ui

import android.content.Context
import app.content.PlaybackTarget
import com.dralera.client.ui.live.PlayerActivity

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
    /** The user agent the address asks for; resolveResumeTarget gives none. */
    val userAgent: String? = null,
) {
    /** [positionMs] under the name Love69PlayVodCoroutine reads. */
    val position: Long get() = positionMs
}

/**
 * The form Love69PlayVodCoroutine starts the player in: the detail's poster and episode number;
 * the player sends its own user agent, and takes its title from the source.
 */
internal fun PlayerActivity.Companion.launchPlayer(
    context: Context,
    target: PlaybackTarget,
    directUrl: String,
    userAgent: String?,
    resumePositionMs: Long,
    detailPosterUrl: String?,
    detailVodEpisode: Int?,
    title: String = "",
) = launchPlayer(
    context = context, target = target, title = title, streamUrl = directUrl, startPositionMs = resumePositionMs,
    posterUrl = detailPosterUrl, vodEpisodeNumber = detailVodEpisode,
)
