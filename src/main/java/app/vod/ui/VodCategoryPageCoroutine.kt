/*
 * Holds two loaders. One fetches an earlier page of a VOD category for the fragment. The other
 * loads a keyed list into a view model's state. Both let cancellation pass through untouched and
 * rethrow other failures once they have been recorded.
 */
package app.vod.ui

import android.util.Log
import android.widget.Toast
import app.api.model.AppContainer
import app.ui.state.ListState
import com.dralera.client.R
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import kotlinx.coroutines.CancellationException

/**
 * Fetches the previous VOD category page.
 */
internal suspend fun VodCategoryPlaylistFragment.loadPreviousCategoryPage(categoryKey: CategoryItem, resetList: Boolean) {
    try {
        val repository = AppContainer.get(requireContext()).repository
        val (items, total) = repository.loadCategoryPage(
            categoryKey.category.id,
            categoryKey.page,
            categoryKey.category.name,
            false,
        )
        applyPreviousCategoryPage(categoryKey, items, total, resetList)
    } catch (error: Exception) {
        if (error is CancellationException) throw error
        // A failure is dropped silently if the view is gone or the pager no longer treats this
        // page as current.
        if (_binding == null || !categoryPager.isCurrent(categoryKey)) return
        // The failure is recorded and any pending reveal of the previous page is cancelled.
        previousCategoryPageFailed = true
        previousCategoryPageRevealRequested = false
        Log.w("VodCategoryPlaylist", "Failed previous VOD page ${categoryKey.page}", error)
        Toast.makeText(requireContext(), R.string.category_load_failed, Toast.LENGTH_LONG).show()
        throw error
    }
}

/**
 * Loads the list for [key], publishes it on success and hands failures to the error handler before rethrowing them.
 */
internal suspend fun VodListViewModel.loadItems(refresh: Boolean, key: String) {
    val result = try {
        // refresh uses fetchList, otherwise loadList.
        Result.success(if (refresh) repository.fetchList(key) else repository.loadList(key))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        // Wrapping in Result runs the success or failure handler before getOrThrow rethrows the
        // failure.
        Result.failure(error)
    }
    result
        .onSuccess { list ->
            itemsState.value = ListState(list)
            // Any earlier error is cleared once a list is published.
            errorState.value = null
        }
        .onFailure { handleError(it) }
        .getOrThrow()
}
