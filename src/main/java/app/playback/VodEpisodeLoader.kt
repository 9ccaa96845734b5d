package app.playback

import app.api.model.AppContainer
import com.dralera.client.ui.live.PlayerActivity

internal suspend fun vodEpisodeLoader(activity: PlayerActivity, episodeId: Long) {
    // Any failure yields an empty list, which is still cached.
    val fetchedItems = runCatching {
        AppContainer.from(activity).contentRepository
            .getVodEpisodes(episodeId)
    }.getOrDefault(emptyList())

    activity.vodEpisodeItemsCache[episodeId] = fetchedItems

    activity.currentVodEpisodeContext()?.let { context ->
        if (context.first != episodeId) return
        activity.updateVodEpisodeEntryUi(
            items = fetchedItems,
            selectedEpisodeId = context.second
        )
    }
}
