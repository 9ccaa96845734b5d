/*
 * Refreshes favorite subtitles in groups. Each group's loaders run at the same time in the given
 * scope and are all awaited before the next group starts. A shared flag records whether any loader
 * reported a change. Only after every group is done, and only if the favorites tab is showing and
 * the activity is alive, is the list redrawn once.
 */
package app.history.adapter

import app.vod.ItemRecord
import com.dralera.client.ui.history.HistoryFavoriteActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class FavoriteBatchChecker(
    private val items: List<ItemRecord>,
    private val activity: HistoryFavoriteActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val updated = Ref.BooleanRef()
        // Favorites are refreshed in batches of three concurrent requests
        for (chunk in items.chunked(3)) {
            val changed = chunk.map { record ->
                scope.async {
                    FavoriteSubtitleLoader(activity, record).invoke(scope)
                }
            }.awaitAll().any { it }
            if (changed) {
                updated.element = true
            }
        }
        if (updated.element && activity.currentTab == HistoryTab.MY_FAVORITE && !activity.isFinishing && !activity.isDestroyed) {
            activity.renderMyFavoriteContent()
        }
    }
}
