/*
 * Fetches one category's grouped videos, builds a display section from them and merges it into the
 * home recommendation sections, ordered by categories. A fetch failure shows the refresh failure
 * and is rethrown, while stale or detached results are discarded.
 */
package app.vod.ui

import app.api.model.VodCategory
import app.api.model.VodSection
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun VodFragment.applyVodSections(mode: Int, category: VodCategory, refreshToken: Long, categories: List<VodCategory>, refresh: Boolean) {
    val result =
        try {
            val repo = AppContainer.get(requireContext()).repository
            Result.success(repo.getGroupedVods(category.id, forceRefresh = refresh, filterNsfw = true))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    val sections = result
        .onFailure {
            showRefreshFailure()
        }
        .getOrThrow()
        .groups
    val allGroup = sections.firstOrNull { it.key == "__all__" }
    // Prefers the "__all__" group and falls back to the first group, giving an empty list when
    // there are no groups.
    val rawItems = (allGroup?.items ?: sections.firstOrNull()?.items).orEmpty()
    val items = rawItems.map { item -> toSectionItem(item) }.let { all ->
        if (mode == 0) {
            all.take(10)
        } else {
            all
        }
    }
    val section = VodSection(
        id = category.id,
        name = category.name,
        items = items,
    )
    // Drops the result when the fragment is detached or a newer load has replaced this token.
    if (!isAdded || _b == null || refreshToken != homeRecommendLoadToken) return
    homeRecommendDisplaySections = homeRecommendDisplaySections
        .associateBy { it.id }
        .plus(category.id to section)
        .let { byId ->
            categories
                .mapNotNull { currentCategory -> byId[currentCategory.id] }
        }
    renderTopMenuSections()
}
