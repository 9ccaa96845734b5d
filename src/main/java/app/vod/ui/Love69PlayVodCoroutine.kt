/*
 * Starts playback of one VOD item from the category list. It fetches the item's detail and episode
 * list from the content repository, loads the saved playback memory for the vod and resolves a
 * resume target from all three. When a target is found, the player is launched with that target's
 * url, user agent and resume position, plus a poster and an episode number. Otherwise a toast is
 * shown. Cancellation is rethrown, and any other exception is logged and shown as a load-failure
 * toast.
 */
package app.vod.ui

import android.util.Log
import android.widget.Toast
import app.api.model.AppContainer
import app.api.model.VodItem
import app.content.EpisodeTarget
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.vod.Love69VodCategoryFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class Love69PlayVodCoroutine(
    private val fragment: Love69VodCategoryFragment,
    private val item: VodItem,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val context = fragment.requireContext()
            val repo = AppContainer.get(context).contentRepository
            val detail = repo.getVodDetails(item.id)
            val episodes = repo.getVodEpisodes(item.id)
            val memory = loadPlaybackMemory(context, detail.vodId)
            val targetSource = resolveResumeTarget(detail, episodes, memory)
            // A null target means nothing playable was resolved, so only a message is shown and
            // the player is not started.
            if (targetSource == null) {
                Toast.makeText(context, 2131952590, Toast.LENGTH_LONG).show()
            } else {
                val target = targetSource.target
                val url = targetSource.url
                val userAgent = targetSource.userAgent
                // The poster prefers the portrait URL, then the landscape URL, then the detail's
                // default poster.
                val posterUrl = detail.posterPortraitUrl
                    ?: detail.posterLandscapeUrl
                    ?: detail.posterUrlOrDefault()
                val resumeMs = targetSource.position
                // An episode number is set only for episode targets whose id matches an entry in
                // the fetched list; any other target gives null.
                val episodeNum = (target as? EpisodeTarget)?.let { episodeTarget ->
                    episodes.firstOrNull { it.id == episodeTarget.episodeId }?.episode
                }
                PlayerActivity.launchPlayer(
                    context = context,
                    target = target,
                    directUrl = url,
                    userAgent = userAgent,
                    resumePositionMs = resumeMs,
                    detailPosterUrl = posterUrl,
                    detailVodEpisode = episodeNum,
                )
            }
        } catch (e: CancellationException) {
            // Rethrown so that the generic Exception catch below does not treat cancellation as a
            // load failure.
            throw e
        } catch (e: Exception) {
            Log.e("Love69VodCategory", "Failed to start VOD ${item.id}", e)
            Toast.makeText(fragment.requireContext(), "加载失败，请稍后重试", Toast.LENGTH_LONG).show()
        }
    }
}
