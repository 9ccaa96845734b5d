package app.vod.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment

/** Case 0 of the R8-merged ScrollDispatcher, moved out: the category playlist's poster grid paging. */
internal class CategoryPageScrollListener(
    private val fragment: VodCategoryPlaylistFragment,
) : RecyclerView.OnScrollListener() {
    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
                fragment.updateCategoryStats()
                // Prefetch runs for any non-negative dy, including zero.
                if (dy >= 0) fragment.prefetchCategoryPage()
                val l = recyclerView.layoutManager as? GridLayoutManager
                // Scrolling up within the first three rows loads the previous page.
                if (dy < 0 && !fragment.previousCategoryPageFailed && l != null) {
                    val categoryPager = fragment.categoryPager
                    val first = l.findFirstVisibleItemPosition()
                    val columns = l.spanCount
                    // coerceAtLeast(1) keeps at least a three-row window. Example: with 4 columns,
                    // the previous page loads while the first position is 12 or less.
                    if (categoryPager.previousPageRequest() != null && first >= 0 && first <= columns.coerceAtLeast(1) * 3) {
                        fragment.loadPreviousCategoryPage()
                    }
                }
    }
}
