/*
 * Brings local play-history titles in line with the detail title fetched for each item. Each
 * changed title is saved to shared preferences, and the play-history tab is redrawn once at the
 * end if anything changed and the activity is alive.
 */
package app.history.adapter

import app.model.AppContainer
import com.dralera.client.ui.history.HistoryFavoriteActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class PlayHistoryTitleUpdater(
    private val historyItems: List<PlayHistoryItem>,
    private val activity: HistoryFavoriteActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val updated = Ref.BooleanRef()
        for (item in historyItems) {
            val detailTitle = runCatching {
                AppContainer.from(activity).vodRepository.fetchVodDetail(item.vodId)
            }.getOrNull()?.title
            // A failed fetch, or a null or blank title, leaves the item untouched.
            if (detailTitle.isNullOrBlank()) {
                continue
            }
            val local = AppContainer.loadPlayHistory(activity)
            // Items that are missing locally, or whose title already matches, are skipped without
            // a write.
            val target = local.firstOrNull { it.vodId == item.vodId } ?: continue
            if (target.title != detailTitle) {
                // Only entries with a matching vodId get the new title; all other entries are kept
                // as they are.
                val patched = local.map {
                    if (it.vodId == item.vodId) {
                        it.copy(title = detailTitle)
                    } else {
                        it
                    }
                }
                activity.getSharedPreferences("vod_play_history", 0).edit()
                    .putString("items", AppContainer.encodePlayHistory(patched)).apply()
                updated.element = true
            }
        }
        if (updated.element && activity.currentTab == HistoryTab.PLAY_HISTORY && !activity.isFinishing && !activity.isDestroyed) {
            activity.renderPlayHistoryContent()
        }
    }
}
