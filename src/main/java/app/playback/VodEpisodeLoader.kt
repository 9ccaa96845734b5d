package app.playback

import app.core.appContainer
import com.dralera.client.ui.live.PlayerActivity

internal suspend fun vodEpisodeLoader(activity: PlayerActivity, episodeId: Long) {
    // Any failure yields an empty list, which is still cached.
    val fetchedItems = runCatching {
        appContainer(activity).catalogRepository
            .getEpisodes(episodeId)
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
