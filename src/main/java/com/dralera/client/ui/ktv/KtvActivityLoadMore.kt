/*
 * Appends the next page of KTV results to the activity's song and artist lists. It drops the page
 * if the browse event changed while it was fetching. Failures are logged and shown as a toast, and
 * the loadingMore flag is cleared on every exit.
 */
package com.dralera.client.ui.ktv

import android.util.Log
import android.widget.Toast
import app.box.HttpApiException
import com.dralera.client.R
import java.util.concurrent.CancellationException

internal suspend fun loadMore(activity: KtvActivity, event: UiEvent, loadPage: Int) {
    try {
        val loaded = activity.fetch(event, loadPage)
        // fetch suspends, so the user may have moved on; a stale page must not change page, the
        // counters or the adapters.
        if (event != activity.browse) return
        activity.page = loadPage
        activity.shown += loaded.songs.size + loaded.extras.size
        // An empty page pins total to shown, e.g. 40 shown plus an empty page leaves total at 40.
        if (loaded.songs.isEmpty() && loaded.extras.isEmpty()) activity.total = activity.shown
        activity.songAdapter.appendItems(loaded.songs)
        activity.artistAdapter.appendArtists(loaded.extras)
    } catch (throwable: CancellationException) {
        // Rethrown so cancellation reaches the coroutine instead of being reported as a failed
        // load.
        throw throwable
    } catch (throwable: Exception) {
        val httpCode = (throwable as? HttpApiException)?.code
        Log.w("Ktv", "KTV load more failed code=$httpCode type=${throwable.javaClass.simpleName}")
        if (event == activity.browse) Toast.makeText(activity, activity.getString(R.string.ktv_load_failed, activity.errorText(throwable)), Toast.LENGTH_SHORT).show()
    } finally {
        activity.loadingMore = false
    }
}
