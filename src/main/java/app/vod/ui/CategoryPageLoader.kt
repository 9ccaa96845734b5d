/*
 * Loads grouped VOD sections for one or more category ids and applies them to a
 * VodCategoryPlaylistFragment. load shows the refresh indicator, fetches each id through the
 * content repository, and merges every result into one SessionManager accumulator. It then wraps
 * the combined sections as a VodGroupedCategory for requestedCategoryId. The result is applied
 * only if loadToken and expectedCategoryId still match the fragment. applyLoaded then either
 * renders home-recommend sections, or stores the sections, rebuilds the filter rows and applies
 * filters.
 */
package app.vod.ui

import app.api.model.AppContainer
import app.api.model.VodGroupedCategory
import app.api.model.VodGroupedSection
import app.session.SessionManager
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import java.util.concurrent.CancellationException

internal class CategoryPageLoader(
    private val fragment: VodCategoryPlaylistFragment,
    private val categoryIds: List<Long>,
    private val requestedCategoryId: Long,
    private val loadPosters: Boolean,
    private val loadToken: Long,
    private val expectedCategoryId: Long,
    private val resetFilters: Boolean,
    private val applyFilters: Boolean,
) {
    /**
     * With no view binding, load returns at once without fetching or touching the refresh
     * indicator.
     */
    internal suspend fun load() {
        val binding = fragment._binding ?: return
        binding.swipeRefresh.setRefreshing(true)
        val result: Result<VodGroupedCategory> = try {
            val repository = AppContainer.get(fragment.requireContext()).contentRepository
            val section = SessionManager(3)
            // Each id from K3.l_2.y(categoryIds) is fetched in turn. One failing fetch abandons
            // the whole load and becomes a failure result.
            K3.l_2.y(categoryIds).forEach { itemId ->
                val grouped = repository.getGroupedVods(itemId, loadPosters, false)
                section.mergeDeviceGroups(grouped.sections as ArrayList<VodGroupedSection>)
            }
            Result.success(
                VodGroupedCategory(
                    categoryId = requestedCategoryId,
                    categoryName = "",
                    sections = section.groupDevicesByOwner(),
                ),
            )
        } catch (error: CancellationException) {
            // Cancellation is rethrown rather than wrapped, so the coroutine still stops; every
            // other exception becomes a failure result.
            throw error
        } catch (error: Exception) {
            // A failure still reaches the caller: after onFailure handles it, the final getOrThrow
            // rethrows it, so load returns normally only on success.
            Result.failure(error)
        }
        // Results of a stale request or of a category that is no longer selected are not shown.
        result.onSuccess { category ->
            if (loadToken == fragment.loadThirdAndPostersToken &&
                fragment.selectedCategoryId == expectedCategoryId
            ) {
                val loadedBinding = fragment._binding ?: return@onSuccess
                loadedBinding.swipeRefresh.setRefreshing(false)
                applyLoaded(category)
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // A failure from a stale request, or for a category no longer selected, changes
            // nothing in the fragment.
            if (loadToken == fragment.loadThirdAndPostersToken &&
                fragment.selectedCategoryId == expectedCategoryId
            ) {
                val loadedBinding = fragment._binding ?: return@onFailure
                loadedBinding.swipeRefresh.setRefreshing(false)
                fragment.showLoadFailure(error)
                fragment.isPosterLoading = false
            }
        }.getOrThrow()
    }

    private fun applyLoaded(category: VodGroupedCategory) {
        val sections = category.sections
        // In home-recommend mode with at least one non-empty section, only those sections are
        // rendered and the filter state below is left untouched. If every section is empty, the
        // normal path runs.
        if (fragment.isHomeRecommendMode) {
            val nonEmpty = sections.filter { it.items.isNotEmpty() }
            if (nonEmpty.isNotEmpty()) {
                fragment.renderHomeRecommendSections(nonEmpty)
                fragment.isPosterLoading = false
                return
            }
        }
        fragment.sections = sections
        // Uses the items of the "__all__" section when present. Otherwise it flattens all sections
        // and keeps the first item per id, so sections [1,2] and [2,3] give [1,2,3].
        fragment.allItemsInCategory = fragment.sections
            .firstOrNull { section -> section.key == "__all__" }
            ?.items
            ?: fragment.sections.flatMap { section -> section.items }.distinctBy { item -> item.id }
        fragment.loadedCategoryId = requestedCategoryId
        fragment.updateFilterRowsAfterLoad(resetFilters)
        fragment.appliedRegionCategoryId = fragment.selectedRegionCategoryId
        fragment.applyFilters(applyFilters)
        fragment.isPosterLoading = false
        // Structured posters are requested only when selectedTypeKey is one of the active genres.
        if (fragment.activeGenres().any { genre -> genre == fragment.selectedTypeKey }) {
            fragment.loadStructuredPosters(null, fragment.selectedTypeKey)
        }
    }
}
