/*
 * Fetches bundles from the content repository and keeps only those with a non-negative id and a
 * non-blank name, sorted by ItemComparator(1). It then fills the primary list with the non-home
 * bundles and binds the secondary list. Success and failure both stop the swipe refresh, and a
 * failure is shown and then rethrown through getOrThrow.
 */
package app.vod.ui

import app.api.model.AppContainer
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import java.util.concurrent.CancellationException

/**
 * Loads the VOD bundles, selects the primary bundle and binds the secondary list.
 */
private suspend fun VodCategoryPlaylistFragment.loadBundles(forceRefresh: Boolean) {
    val result = try {
        val service = AppContainer.get(requireContext()).contentRepository
        Result.success(service.getBundles(forceRefresh))
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than wrapped into a failure, so the coroutine still
        // stops.
        throw e
    } catch (e: Exception) {
        Result.failure(e)
    }
    result.onSuccess { loaded ->
        b.swipeRefresh.isRefreshing = false
        bundles = loaded
            .filter { it.bundleId >= 0 && it.bundleName.isNotBlank() }
            .sortedWith(ItemComparator(1))
        if (bundles.isEmpty()) {
            renderPosters(emptyList())
        } else {
            val candidateBundleId = selectedBundleId
                ?.let { id -> bundles.firstOrNull { it.bundleId == id }?.bundleId }
                ?: bundles.first().bundleId
            val backgroundCategories = bundles
                .filterNot { isHomeBundleName(it.bundleName) }
            // A remembered id is kept only if it is still among the non-home bundles. Otherwise
            // the first non-home bundle is used, and if every bundle is a home bundle,
            // candidateBundleId is used, which is the remembered id or the first bundle.
            val initialBundleId = selectedBundleId?.let { id ->
                backgroundCategories.firstOrNull { it.bundleId == id }?.bundleId
            } ?: backgroundCategories.firstOrNull()?.bundleId ?: candidateBundleId
            selectedBundleId = initialBundleId
            primaryAdapter.items = backgroundCategories.map { PlaylistItem(it.bundleId, it.bundleName) }
            primaryAdapter.selectedId = selectedBundleId
            primaryAdapter.notifyDataSetChanged()
            bindSecondaryByBundle(selectedCategoryId, forceRefresh = forceRefresh)
        }
    }.onFailure { e ->
        b.swipeRefresh.isRefreshing = false
        showLoadFailure(e)
    }.getOrThrow()
}
