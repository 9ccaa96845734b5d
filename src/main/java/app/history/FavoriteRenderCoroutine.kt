/*
 * Results from all batches are combined into one flag, so the favorites tab is rendered at most
 * once, after the last batch.
 */
package app.history

import app.vod.ui.FavoriteVodItem
import com.dralera.client.ui.history.HistoryFavoriteActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Checks items concurrently in batches of three and re-renders the favorites tab if any check reported a change.
internal suspend fun renderFavorites(
    items: List<FavoriteVodItem>,
    activity: HistoryFavoriteActivity,
    scope: CoroutineScope
) {
    var changed = false
    // Each batch is awaited before the next one starts, so at most three checks run at once; seven
    // items give batches of 3, 3 and 1, and an empty list leaves changed false.
    for (batch in items.chunked(3)) {
        val results = batch.map { item ->
            scope.async {
                TvItemCheckCoroutine(activity, item)
            }
        }.awaitAll()

        var batchChanged = false
        for (result in results) {
            if (result) {
                batchChanged = true
            }
        }
        if (batchChanged) changed = true
    }

    // The activity may have left the tab or closed while the checks ran, so its state is checked
    // again here.
    if (changed && activity.currentTab == Tab.MY_FAVORITE && !activity.isFinishing && !activity.isDestroyed) {
        activity.renderMyFavoriteContent()
    }
}
