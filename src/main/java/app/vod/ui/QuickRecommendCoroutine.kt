/*
 * Refreshes the quick-recommend buttons in four sequential steps: a section refresh with
 * allowStale false, the recent vods, a section refresh with allowStale true, then fetchVodSections
 * stored as the second list. Each step that succeeds recomputes the activity's recommend sections
 * from the current pair of lists and redraws the buttons. A failing step is caught by runCatching,
 * leaves its list unchanged and does not stop the steps after it.
 */
package app.vod.ui

import app.api.model.AppContainer
import app.api.model.VodCategory
import app.api.model.VodItem
import com.dralera.client.ui.vod.AuroraVodActivity
import kotlinx.coroutines.CoroutineScope

internal class QuickRecommendCoroutine(
    private val activity: AuroraVodActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repo = AppContainer.get(activity).contentRepository
        // Both lists start empty, so the first update runs with no recent items and an early
        // failure leaves that list empty.
        var sections: List<VodCategory> = emptyList()
        var recentItems: List<VodItem> = emptyList()

        runCatching { sections = repo.refreshIfStale(allowStale = false) }
            .onSuccess { updateQuickRecommend(activity, sections, recentItems) }

        runCatching { recentItems = repo.getRecentVods() }
            .onSuccess { updateQuickRecommend(activity, sections, recentItems) }

        runCatching { sections = repo.refreshIfStale(allowStale = true) }
            .onSuccess { updateQuickRecommend(activity, sections, recentItems) }

        runCatching { recentItems = repo.fetchVodSections() }
            .onSuccess { updateQuickRecommend(activity, sections, recentItems) }
    }

    companion object {
        private fun updateQuickRecommend(
            activity: AuroraVodActivity,
            sections: List<VodCategory>,
            home: List<VodItem>,
        ) {
            // The result is stored on the activity before the buttons are updated, so the update
            // reads the new sections.
            activity.quickRecommendSections = activity.resolveHomeRecommendSections(sections, home)
            activity.updateQuickRecommendButtons()
        }
    }
}
