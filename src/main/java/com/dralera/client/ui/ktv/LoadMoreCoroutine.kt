/*
 * Fetches one page of songs for a SongListLoader. The page either continues the loader's own list
 * when item is null, or continues a queued DownloadState. It then moves the matching cursor
 * forward, appends results not seen before, and decides whether another request may follow. The
 * finally block always clears jobRunning and calls loadNextPage, so the loader goes on to the next
 * page itself.
 */
package com.dralera.client.ui.ktv

import app.api.model.callApi
import app.box.RequestKind
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import java.util.concurrent.CancellationException

/**
 * Loads next page of song list data.
 */
suspend fun loadMoreCoroutine(item: DownloadState?, loader: SongListLoader) {
    try {
        val response = callApi(RequestKind.USER_INITIATED, block = KtvHomeSongsRequest(loader, item))
        if (item == null) {
            if (loader.playlistId != null) {
                loader.nextPage = response.offset
            }
            // The offset grows by the page's size. An empty page, or reaching response.offset,
            // moves the loader to its next genre at page 1. If no genre remains, the list is
            // marked finished. For example, with 3 genres and pageCount 1, 1+1<3 holds, so
            // pageCount becomes 2.
            loader.nextOffset += response.totalSize()
            loader.page++
            if (response.totalSize() == 0 || loader.nextOffset >= response.offset) {
                val genres = loader.genres
                if (genres != null && loader.pageCount + 1 < genres.size) {
                    loader.pageCount++
                    loader.page = 1
                    loader.nextOffset = 0
                } else {
                    loader.ordered = true
                }
            }
        } else {
            item.state += response.totalSize()
            item.count++
            if (response.totalSize() != 0 && item.state < response.offset) {
                // more data on this page
            } else {
                // The queued item is removed from the front of requestQueue once its state reaches
                // response.offset or its page comes back empty. Otherwise it stays queued for the
                // next call.
                loader.requestQueue.removeFirst()
            }
        }
        val hadItems = loader.loadedItems.size + loader.pendingItems.size
        // selectedIds.add returns false for ids already seen. This filters out repeats across
        // pages, and between songs and extras.
        val songs = response.songs.filter { loader.selectedIds.add(it.id) }
        loader.loadedItems.addAll(songs)
        val holders = response.extras.filter { loader.selectedIds.add(it.id) }
        loader.pendingItems.addAll(holders)
        val loadedCount = loader.loadedItems.size + loader.pendingItems.size
        val threshold = if (loader.songFilter != null) 10 else 9
        // Another request is allowed when fewer items than the threshold are loaded, or when this
        // page added nothing new.
        if (loadedCount < threshold || loadedCount == hadItems) {
            loader.canRequest = true
        }
        loader.onEmpty()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        if (item == null) {
            loader.ordered = true
        } else {
            loader.refreshing = true
            loader.requestQueue.clear()
        }
        val loadedCount = loader.loadedItems.size + loader.pendingItems.size
        if (loadedCount < 9) {
            loader.canRequest = true
        }
        SongListLoader.onLoadFailed(loader, e)
        loader.onEmpty()
    } finally {
        loader.jobRunning = false
        loader.loadNextPage()
        loader.onEmpty()
    }
}

/**
 * The coroutine SongListLoader.loadNextPage launches (with no completion of its own): one page of
 * [loader]'s list, or of the queued [item].
 */
class LoadMoreCoroutine(private val item: DownloadState?, private val loader: SongListLoader, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loadMoreCoroutine(item, loader)
}
