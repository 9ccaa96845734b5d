/*
 * Fetches a VOD item's detail and episodes, resolves a playback source using saved playback
 * memory, and launches the player; a null source or any non-cancellation exception ends in a long
 * toast.
 */
package app.vod

import android.content.Context
import android.util.Log
import android.widget.Toast
import app.data.CatchupTarget2
import app.model.AppContainer
import app.model.ListItem
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.vod.Love69VodCategoryFragment
import java.util.concurrent.CancellationException

private suspend fun VodCategoryStartPlayer(
    fragment: Love69VodCategoryFragment,
    item: ListItem,
) {
    try {
        val context = fragment.requireContext()
        val repository = AppContainer.getInstance(context).vodRepository
        val detail = repository.getDetail(item.id)
        val episodes = repository.getEpisodes(item.id)
        val source = VodUiUtils.resolvePlaybackSource(
            detail = detail,
            episodes = episodes,
            memory = VodUiUtils.loadPlaybackMemory(context, detail.id),
        )
        // No playable source was resolved, so show the player error and skip launching.
        if (source == null) {
            Toast.makeText(context, R.string.player_error, Toast.LENGTH_LONG).show()
            return
        }

        // The logo falls back from poster to cover to fallbackPosterUrl(). durationMs is set only
        // for a CatchupTarget2 whose episodeId matches a loaded episode, and is null otherwise.
        PlayerActivity.start(
            context = context,
            target = source.target,
            title = source.title,
            streamUrl = source.url,
            startPositionMs = source.startPositionMs,
            logoUrl = detail.posterUrl ?: detail.coverUrl ?: detail.fallbackPosterUrl(),
            durationMs = (source.target as? CatchupTarget2)
                ?.let { target -> episodes.firstOrNull { it.id == target.episodeId }?.duration },
        )
    } catch (error: CancellationException) {
        // Rethrown so coroutine cancellation propagates instead of being logged and toasted as a
        // load failure.
        throw error
    } catch (error: Exception) {
        Log.e("Love69VodCategory", "Failed to start VOD ${item.id}", error)
        Toast.makeText(fragment.requireContext(), "加载失败，请稍后重试", Toast.LENGTH_LONG).show()
    }
}
