package com.dralera.client.ui.ktv

import app.api.model.AppContainer
import app.api.model.RecommendResult
import app.api.model.SongFilter
import app.api.model.VodRequest
import app.common.ErrorInfo

/**
 * Loads one page for the current browse selection; the downloads and favorites views are local and
 * ignore page.
 */
internal class BrowseLoader(
    private val activity: KtvActivity,
    private val browse: UiEvent,
    private val page: Int,
) : suspend () -> SongQueue {
    override suspend fun invoke(): SongQueue {
        val api = AppContainer.from(activity).boxApi
        return when {
            browse == LoadingState -> api.fetchKtvSongs(VodRequest(page = page, sort = "hot")).wrapResult()
            browse == DoneSearch -> api.fetchKtvSongs(VodRequest(page = page, sort = "new")).wrapResult()
            browse is Language -> api.fetchKtvSongs(VodRequest(page = page, languageCode = (browse as Language).code)).wrapResult()
            browse is Category -> api.fetchKtvSongs(VodRequest(page = page, categoryId = (browse as Category).id)).wrapResult()
            browse is WordCount -> api.fetchKtvSongs(VodRequest(page = page, wordCount = (browse as WordCount).count)).wrapResult()
            // Search and artist songs request 50 items per page.
            browse is SearchAction -> api.searchKtvSongs((browse as SearchAction).keyword, page, 50).wrapResult()
            browse is Artist -> when (val artistId = (browse as Artist).id) {
                // Without an artist id the artist list itself is loaded.
                null -> api.fetchKtvArtists(
                    SongFilter(
                        page = page,
                        region = activity.artistRegion,
                        gender = activity.artistGender,
                    ),
                ).let { SongQueue(emptyList(), it.total, it.items) }
                else -> api.fetchKtvArtistSongs(artistId, page, 50).wrapResult()
            }
            // Local lists use their own size as the total and carry no artists.
            browse == IdleSearch -> activity.downloads.songs().let { SongQueue(it, it.size, emptyList()) }
            browse == NoSelection -> activity.favorites.items.let { SongQueue(it, it.size, emptyList()) }
            else -> throw ErrorInfo(false)
        }
    }

    private companion object {
        /**
         * Song results carry no artist list, so the third field is always empty.
         */
        fun RecommendResult.wrapResult(): SongQueue = SongQueue(items, total, emptyList())
    }
}
