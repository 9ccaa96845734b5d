package app.vod

import app.box.BoxApiClient
import app.content.EpisodeTarget
import app.content.MovieTarget
import app.content.PlaybackTarget
import app.model.ResolvedMedia

/**
 * The play address of a VOD target (written from its user, VodDownloadManager): a movie's
 * `play_url` from GET /box/vod/{id}, an episode's from /box/vod/{id}/episodes. Null when the
 * backend gives none. [purpose] names the use ("download").
 */
suspend fun BoxApiClient.getPlayableUrls(target: PlaybackTarget, purpose: String): ResolvedMedia? {
    val url = when (target) {
        is MovieTarget -> getVodDetail(target.vodId).playUrl
        is EpisodeTarget -> getEpisodes(target.vodId).firstOrNull { it.id == target.episodeId }?.playUrl
        else -> null
    }
    return url?.takeIf { it.isNotBlank() }?.let { ResolvedMedia(it) }
}
