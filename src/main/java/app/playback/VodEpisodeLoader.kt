/*
 * Loads VOD episodes for an id, caches them only on success, and refreshes the episode entry UI
 * when the activity still shows that id.
 */
package app.playback

import app.api.model.AppContainer
import kotlin.coroutines.cancellation.CancellationException
import com.dralera.client.ui.live.PlayerActivity

internal suspend fun vodEpisodeLoader(activity: PlayerActivity, episodeId: Long) {
    // Any failure yields an empty list, which is not cached.
    val fetchResult = runCatching {
        AppContainer.from(activity).contentRepository
            .getVodEpisodes(episodeId)
    }
    // Cancellation is rethrown because runCatching would otherwise swallow it, and other errors
    // fall through to the empty default.
    fetchResult.exceptionOrNull()?.let { if (it is CancellationException) throw it }
    val fetchedItems = fetchResult.getOrDefault(emptyList())

    if (fetchResult.isSuccess) activity.vodEpisodeItemsCache[episodeId] = fetchedItems

    activity.currentVodEpisodeContext()?.let { context ->
        if (context.first != episodeId) return
        activity.updateVodEpisodeEntryUi(
            items = fetchedItems,
            selectedEpisodeId = context.second
        )
    }
}
