/*
 * Loads one page of KTV items for the activity's current browse selection and wraps the reply as a
 * SongQueue. Catalogue, search and artist pages come through boxApi. The downloads and favorites
 * selections are read locally.
 */
package com.dralera.client.ui.ktv

import app.api.model.AppContainer
import model.KtvArtistQuery
import model.KtvPage
import model.KtvSongQuery

internal class BrowseLoader(
    private val activity: KtvActivity,
    private val browse: UiEvent,
    private val page: Int,
) : suspend () -> SongQueue {
    /**
     * Singleton selections are matched by identity and the others by type; any other selection
     * throws NoWhenBranchMatchedException.
     */
    override suspend fun invoke(): SongQueue {
        val api = AppContainer.from(activity).boxApi
        return when {
            browse === LoadingState.INSTANCE -> api.fetchKtvSongs(songQuery(sort = "hot")).wrapResult()
            browse === DoneSearch.INSTANCE -> api.fetchKtvSongs(songQuery(sort = "new")).wrapResult()
            browse is Language -> api.fetchKtvSongs(songQuery(language = (browse as Language).code)).wrapResult()
            browse is Category -> api.fetchKtvSongs(songQuery(categoryId = (browse as Category).id)).wrapResult()
            browse is WordCount -> api.fetchKtvSongs(songQuery(wordCount = (browse as WordCount).count)).wrapResult()
            // Search and artist songs ask for 50 items per page, not PAGE_SIZE.
            browse is SearchAction -> api.searchKtvSongs((browse as SearchAction).keyword, page, 50).wrapResult()
            // An artist list reply keeps its total and puts the artists in SongQueue's third
            // argument, with no songs.
            browse is Artist -> when (val artistId = (browse as Artist).id) {
                // Without an artist id the artist list itself is loaded.
                null -> api.fetchKtvArtists(
                    KtvArtistQuery(page, PAGE_SIZE, activity.artistRegion, activity.artistGender, null),
                ).let { SongQueue(emptyList<Any>(), it.total, it.items) }
                else -> api.fetchKtvArtistSongs(artistId, page, 50).wrapResult()
            }
            // Local lists ignore page: the whole list is returned, with its size as the total.
            browse === IdleSearch.INSTANCE -> activity.downloads.songs().let { SongQueue(it, it.size, emptyList<Any>()) }
            browse === NoSelection.INSTANCE -> activity.favorites.songs.let { SongQueue(it, it.size, emptyList<Any>()) }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Filters not given stay null. Example: sort "hot" builds KtvSongQuery(page, 30, null, null,
     * null, null, null, "hot").
     */
    private fun songQuery(language: String? = null, categoryId: Long? = null, wordCount: Int? = null, sort: String? = null) =
        KtvSongQuery(page, PAGE_SIZE, language, categoryId, null, wordCount, null, sort)

    private companion object {
        const val PAGE_SIZE = 30

        // Song pages pass their items and total, with an empty third list.
        fun KtvPage.wrapResult(): SongQueue = SongQueue(items, total, emptyList<Any>())
    }
}
