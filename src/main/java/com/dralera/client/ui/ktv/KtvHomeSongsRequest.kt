package com.dralera.client.ui.ktv

import app.api.model.KtvArtist
import app.api.model.KtvSong
import app.box.BoxApiClient
import model.KtvArtistQuery
import model.KtvSongQuery

/**
 * One page of the karaoke home's song list, the request LoadMoreCoroutine makes (case 6 of the
 * merged frame app/playback/TaskContinuation.kt, which stays out): a queued [item] pages its
 * artist's songs, else the loader's artist (channelId) its songs, else the pane of the loader's
 * filter its songs — hot or new, by language, category or title length, by keyword — or, in the
 * artists pane, the artists of the filter's region and gender, which come as extras.
 */
class KtvHomeSongsRequest(private val loader: SongListLoader, private val item: DownloadState?) : suspend () -> SongListPage {
    override suspend fun invoke(): SongListPage {
        val api = loader.songApi as BoxApiClient
        val filter = loader.songFilter
        val artistId = loader.channelId
        val page = when {
            item != null -> api.getKtvArtistSongs(item.songId, item.count, KtvHomeActivity.SEARCH_PAGE_SIZE)
            artistId != null -> api.getKtvArtistSongs(artistId, loader.page, KtvHomeActivity.SEARCH_PAGE_SIZE)
            filter?.row == KtvRow.ARTIST -> {
                val artists = api.getKtvArtists(KtvArtistQuery(loader.page, KtvHomeActivity.PAGE_SIZE, filter.region, filter.gender, null))
                return SongListPage(emptyList(), artists.total, artists.items.map { it as KtvArtist })
            }
            // Nothing typed yet: no songs.
            filter?.row == KtvRow.SEARCH -> if (filter.keyword.isNullOrBlank()) return SongListPage(emptyList(), 0, emptyList())
                else api.searchKtvSongs(filter.keyword, loader.page, KtvHomeActivity.SEARCH_PAGE_SIZE)
            else -> {
                val sort = when (filter?.row) {
                    KtvRow.HOT -> "hot"
                    KtvRow.NEW -> "new"
                    else -> null
                }
                api.getKtvSongs(KtvSongQuery(loader.page, KtvHomeActivity.PAGE_SIZE, filter?.language, filter?.categoryId, null, filter?.wordCount, null, sort))
            }
        }
        return SongListPage(page.items.map { it as KtvSong }, page.total, emptyList())
    }
}
