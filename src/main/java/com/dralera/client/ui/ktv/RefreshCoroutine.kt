/*
 * Loads page one for a UI event and replaces the contents of both adapters with it, resetting the
 * total and shown counters. If nothing came back, it shows a status message chosen by the event
 * kind; otherwise it shows the list. On failure it shows an error whose retry dispatches the
 * current browse event.
 */
package com.dralera.client.ui.ktv

import com.dralera.client.R
import java.util.concurrent.CancellationException

internal suspend fun refresh(activity: KtvActivity, event: UiEvent) {
    try {
        val loaded = activity.fetch(event, 1)
        activity.total = loaded.count
        activity.shown = loaded.songs.size + loaded.extras.size
        activity.songAdapter.items = loaded.songs
        activity.songAdapter.notifyDataSetChanged()
        activity.artistAdapter.items = loaded.extras
        activity.artistAdapter.notifyDataSetChanged()
        // A root artist listing is an Artist event with a null id; it gets its own empty message
        // and is passed to showList.
        val artistRoot = event is Artist && event.id == null
        if (activity.shown == 0) {
            val message = when {
                // The branches are checked in order, so the first event type that matches picks
                // the message.
                event is IdleSearch -> R.string.ktv_search_empty
                event is NoSelection -> R.string.ktv_no_selection
                artistRoot -> R.string.ktv_artist_empty
                else -> R.string.ktv_empty
            }
            activity.showStatus(activity.getString(message)); return
        }
        activity.showList(artistRoot)
    } catch (throwable: CancellationException) {
        // Rethrown so cancellation is not shown to the user as an error.
        throw throwable
    } catch (throwable: Exception) {
        activity.showError(throwable) { activity.dispatch(activity.browse) }
    }
}
