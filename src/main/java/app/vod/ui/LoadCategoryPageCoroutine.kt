/*
 * Fetches one page of a category on Dispatchers.Default and passes the posters and total count to
 * showCategoryPage, but only while categoryPager reports the request as current. Before the fetch
 * it clears the failure flag and shows the loading state. On failure it sets categoryPageFailed,
 * shows an error text and a toast, then rethrows.
 */
package app.vod.ui

import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.Toast
import app.content.ContentRepository
import com.dralera.client.R
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a page of the current category and shows it while the request is still current. */
private suspend fun VodCategoryPlaylistFragment.loadCategoryPage(
    category: CategoryItem,
    service: ContentRepository,
    forceRefresh: Boolean,
    showLoading: Boolean
) {
    // Skip requests that are no longer the pager's current one.
    if (!categoryPager.isCurrent(category)) return
    categoryPageFailed = false
    // Page 1 drives the poster spinner and the pull-to-refresh indicator, while later pages show
    // only the status text. For example, page 3 sets both flags false and makes pageStatus
    // visible.
    isPosterLoading = category.page == 1
    b.swipeRefresh.isRefreshing = category.page == 1
    b.pageStatus.setText(R.string.loading_list)
    b.pageStatus.visibility = if (category.page > 1) View.VISIBLE else View.GONE
    SystemClock.elapsedRealtime()
    try {
        val pageResult = withContext(Dispatchers.Default) {
            service.loadCategoryPage(category.item.id, category.page, category.item.name, forceRefresh)
        }
        val posters = pageResult.first
        val totalCount = pageResult.second
        if (!showCategoryPage(category, posters, totalCount, showLoading)) return
        SystemClock.elapsedRealtime()
    } catch (e: CancellationException) { throw e } catch (e: Exception) {
        // A failure that arrives after the view is destroyed, or after the pager has moved on, is
        // dropped silently.
        if (_b == null || !categoryPager.isCurrent(category)) return
        categoryPageFailed = true
        isPosterLoading = false
        b.swipeRefresh.isRefreshing = false
        b.pageStatus.setText(R.string.vod_failed)
        b.pageStatus.visibility = View.VISIBLE
        Log.w("VodCategoryPlaylist", "Failed to load VOD category ${category.item.id} page ${category.page}", e)
        Toast.makeText(requireContext(), R.string.vod_failed, Toast.LENGTH_LONG).show()
        throw e
    }
}
