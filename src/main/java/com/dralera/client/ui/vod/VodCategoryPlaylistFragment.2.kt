package com.dralera.client.ui.vod

import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralera.client.R
import app.player.binding.FragmentBinding
import app.api.model.VodCategory
import app.api.model.VodCategoryBundle
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import app.vod.ui.ItemAdapter
import app.vod.ui.PagingState
import app.vod.ui.RegionOption
import app.vod.ui.SecondaryItemType
import app.vod.ui.SimilarAdapter
import app.vod.ui.VodNavItem
import app.vod.ui.VodRequest

open class VodCategoryPlaylistFragment : Fragment() {

    var _b: FragmentBinding? = null

    var categoryPageFailed: Boolean = false

    var allItemsInCategory: List<VodItem> = emptyList()

    var selectedTypeKey: String? = null

    var selectedCountry: String? = null

    var regionCountries: List<String> = emptyList()

    var pendingPosterTargetPosition: Int = 0

    var lastPosterFocusPosition: Int = 0

    var previousCategoryPageFailed: Boolean = false

    var previousCategoryPageRevealRequested: Boolean = false

    val categoryPager = PagingState()

    var bundles: List<VodCategoryBundle> = emptyList()
    lateinit var posterAdapter: SimilarAdapter
    lateinit var secondaryAdapter: ItemAdapter
    private var secondCategories: List<VodCategory> = emptyList()
    var selectedBundleId: Long? = null
    var selectedCategoryId: Long? = null

    var selectedSectionKey: String? = null

    private var defaultCategoryIdInBundle: Long? = null

    var isFilterPageMode: Boolean = false

    var isHomeRecommendMode: Boolean = false

    private fun applyPosterAnchorScroll(
        targetPosition: Int,
        rowHeightHint: Int,
        retry: Int = 0
    ) {
        val binding = _b ?: return
        val recycler = binding.posterList
        val layoutManager = recycler.layoutManager as? GridLayoutManager ?: return
        // Guard against a span count of 0 so the divisions below cannot fail.
        val columns = layoutManager.spanCount.takeIf { it > 0 } ?: 1
        // Snap to the start of the row: target 10 with 4 columns gives 8. The first row just
        // scrolls to the top.
        val rowStart = targetPosition / columns * columns
        if (rowStart / columns == 0) {
            layoutManager.scrollToPositionWithOffset(0, 0)
            return
        }

        val recyclerHeight = recycler.height
        val rowHeight = rowHeightHint.takeIf { it > 0 }
            ?: layoutManager.findViewByPosition(rowStart)?.height
            ?: layoutManager.findViewByPosition(0)?.height
            ?: (0 until recycler.childCount)
                .mapNotNull { index -> recycler.getChildAt(index)?.height }
                .firstOrNull { it > 0 }
            ?: 0

        // Sizes are not known before layout; retry a few frames later.
        if ((recyclerHeight <= 0 || rowHeight <= 0) && retry < 3) {
            recycler.post {
                applyPosterAnchorScroll(targetPosition, rowHeightHint, retry + 1)
            }
            return
        }

        // Center the row: height 1000 and row 300 give an offset of 350. After three retries
        // without sizes, the offset is 0.
        val offset = if (recyclerHeight > 0 && rowHeight > 0) {
            (recyclerHeight - rowHeight) / 2
        } else {
            0
        }
        layoutManager.scrollToPositionWithOffset(rowStart, offset)
    }

    fun applyPreviousCategoryPage(
        request: VodRequest,
        items: List<VodItem>,
        total: Int,
        restoreFocus: Boolean
    ) {
        val binding = _b ?: return
        // Ignore responses for requests that are no longer current, or when category paging is
        // off.
        if (!categoryPager.isCurrent(request) || !usesCategoryPaging()) return

        val recycler = binding.posterList
        // Repost the whole call, which repeats every check above on a later frame.
        if (recycler.S() || recycler.Q()) {
            recycler.post {
                applyPreviousCategoryPage(request, items, total, restoreFocus)
            }
            return
        }
        val layoutManager = recycler.layoutManager as? GridLayoutManager ?: return
        val visibleTop = layoutManager.Z0().takeIf { it >= 0 } ?: 0
        val topOffset = layoutManager.findViewByPosition(visibleTop)
            ?.let { layoutManager.getDecoratedTop(it) - recycler.paddingTop } ?: 0
        val previousFocus = recycler.findFocus()?.let { recycler.findContainingItemView(it) }
        val preservedPosition = previousFocus
            ?.let { RecyclerView.M(it).takeIf { position -> position >= 0 } ?: visibleTop }
            ?: visibleTop
        val previousSize = categoryPager.items.size
        val page = request.page
        // Only the page directly before the first loaded page, with page at least 1 and at least
        // one item, is accepted. Otherwise the response counts as a failure, but only if it is
        // still the request the pager expects next.
        if (categoryPager.isCurrent(request) && page == categoryPager.firstLoadedPage - 1 && page >= 1 && items.isNotEmpty()) {
            // Prepend only items not loaded yet and remember the page each of them came from.
            val knownIds = categoryPager.items.mapTo(HashSet()) { it.id }
            // knownIds.add returns false for an id already seen, so this drops items that are
            // already loaded and also repeats within the page itself.
            val newItems = items.filter { knownIds.add(it.id) }
            categoryPager.items = newItems + categoryPager.items
            // itemPages must stay parallel to items, one page number per item, so prepend exactly
            // newItems.size entries.
            categoryPager.itemPages = List(newItems.size) { page } + categoryPager.itemPages
            categoryPager.firstLoadedPage = page
            categoryPager.totalPages = PagingState.pageCountFor(total)
            categoryPager.totalCount = total.coerceAtLeast(0)

            val insertedCount = categoryPager.items.size - previousSize
            allItemsInCategory = categoryPager.items
            val inserted = allItemsInCategory.take(insertedCount)
            if (inserted.isNotEmpty()) {
                posterAdapter.items = inserted + posterAdapter.items
                posterAdapter.notifyItemRangeInserted(0, inserted.size)
            }
            // Items were inserted at index 0, so stored positions shift by the same count. A
            // pending target of -1 means none and stays -1.
            lastPosterFocusPosition += insertedCount
            if (pendingPosterTargetPosition != -1) {
                pendingPosterTargetPosition += insertedCount
            }

            // With a reveal requested at the very top, land one row above the old first item: 20
            // inserted with 4 columns gives 16. Otherwise keep the same item at the top with the
            // same offset so the grid does not jump, e.g. visibleTop 3 becomes 23.
            val targetTop = if (previousCategoryPageRevealRequested && visibleTop == 0 && insertedCount > 0) {
                (insertedCount - layoutManager.spanCount).coerceAtLeast(0)
            } else {
                visibleTop + insertedCount
            }
            previousCategoryPageRevealRequested = false
            layoutManager.scrollToPositionWithOffset(targetTop, topOffset)
            if (restoreFocus && insertedCount > 0 && recycler.hasFocus()) {
                // The row above the kept item: preserved 2, 20 inserted and 4 columns give 18. The
                // kept item itself is now at 22.
                val selectedPosition = (preservedPosition + insertedCount - layoutManager.spanCount)
                    .coerceAtLeast(0)
                recycler.post {
                    // The view or the current request may have changed before this posted block
                    // runs.
                    if (_b != null && categoryPager.isCurrent(request)) {
                        navigatePosterTo(
                            selectedPosition,
                            previousFocus?.height ?: 0,
                            preservedPosition + insertedCount
                        )
                    }
                }
            }
            updateCategoryStats()
        } else if (categoryPager.nextRequest() == request) {
            previousCategoryPageFailed = true
            previousCategoryPageRevealRequested = false
            Log.w(
                "VodCategoryPlaylist",
                "Invalid previous VOD page ${request.page} total=$total size=${items.size}"
            )
            Toast.makeText(requireContext(), R.string.vod_category_page_failed, Toast.LENGTH_LONG).show()
        }
    }

    private fun applySectionItems(clearSelection: Boolean = true) {
        // Home recommend mode does not use the section filters.
        if (isHomeRecommendMode) return
        applyFilters(clearSelection)
    }

    private fun applyTouchPosterClippingIfNeeded() {
        // Runs only on touch devices or in the poster-only layout.
        if (!isTouchDevice() && !posterOnlyLayout) return
        b.rootLayout.clipChildren = false
        b.rootLayout.clipToPadding = false
        b.posterPanel.clipChildren = true
        b.posterPanel.clipToPadding = true
        (b.posterList.parent as? ViewGroup)?.apply {
            clipChildren = true
            clipToPadding = true
        }
        // Padding clips the list unless the layout is poster-only.
        b.posterList.clipToPadding = !posterOnlyLayout
    }

    private fun bindSecondaryByBundle(
        categoryId: Long?,
        clearSelection: Boolean = false,
        forceTopAnchor: Boolean = false
    ) {
        cancelLoadThirdAndPosters()
        val selectedBundle = bundles.firstOrNull { it.bundleId == selectedBundleId }
        // Only positive ids with non-blank names are kept, so they never clash with the negative
        // ids of the search and filter entries. For a repeated id the first entry wins.
        secondCategories = selectedBundle
            ?.categories
            .orEmpty()
            .filter { it.id > 0 && !it.name.isBlank() }
            .filterNot { isRecommendCategoryName(it.name) }
            .distinctBy { it.id }
        isHomeRecommendMode = shouldUseHomeRecommendMode(selectedBundle, categoryId)
        applyHomeRecommendModeUi()

        updatePrimarySelectionSafely(selectedBundleId)

        // Without categories, clear every list and load nothing.
        if (secondCategories.isEmpty()) {
            selectedCategoryId = null
            secondaryAdapter.submitItems(emptyList(), null)
            rebuildThirdChips(emptyList())
            renderPosters(emptyList())
            return
        }

        selectedCategoryId = if (isHomeRecommendMode) {
            resolveHomeRecommendCategoryId(categoryId)
        } else {
            // An id not in this bundle falls back to its first category.
            categoryId?.takeIf { id -> secondCategories.any { it.id == id } }
                ?: secondCategories.first().id
        }
        defaultCategoryIdInBundle = secondCategories.firstOrNull()?.id

        if (isHomeRecommendMode) {
            secondaryAdapter.submitItems(emptyList(), null)
        } else {
            refreshSecondaryDropdownTitle()
            // Search and filter entries are left out here, so only categories are listed.
            val secondaryItems = buildSecondaryItems().filter { it.type == SecondaryItemType.CATEGORY }
            secondaryAdapter.submitItems(secondaryItems, selectedCategoryId)
            b.secondaryList.j0(0)
        }
        // With category paging the old posters are kept until the new pages arrive.
        clearPosterForCategorySwitch(clearItems = !usesCategoryPaging())
        loadThirdAndPosters(forceTopAnchor, clearSelection)
        if (!isHomeRecommendMode && !clearSelection && !isPortraitTouchMode() && b.overlayPanel.visibility != View.VISIBLE) {
            focusSelectedSecondary()
        }
    }

    private fun buildRegionOptions(): List<RegionOption> {
        val countries = regionCountries
        val options = mutableListOf(
            RegionOption("不限区域", null)
        )
        options += countries
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { RegionOption(it, it) }
        // Countries that match after trimming collapse to one, keeping the first. The null-value
        // option always stays first.
        return options.distinctBy { it.label }
    }

    private fun buildSecondaryItems(): List<VodNavItem> {
        // Search and filter entries come first, with fixed negative ids.
        val headItems = listOf(
            VodNavItem(id = -1001L, title = getString(R.string.vod_secondary_search), type = SecondaryItemType.SEARCH, iconRes = android.R.drawable.ic_menu_search),
            VodNavItem(id = -1002L, title = getString(R.string.vod_secondary_filter), type = SecondaryItemType.FILTER, iconRes = android.R.drawable.ic_menu_sort_by_size)
        )
        return headItems + secondCategories.map {
            VodNavItem(id = it.id, title = it.name, type = SecondaryItemType.CATEGORY)
        }
    }

    private fun buildSectionChip(section: VodGroupedSection, parent: LinearLayout): TextView {
        return (LayoutInflater.from(requireContext()).inflate(R.layout.item_vod_category_chip, parent, false) as TextView).apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.topMargin = 0
                params.bottomMargin = 0
                layoutParams = params
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            text = sectionChipTitle(section)
            tag = section.key
            isSelected = section.key == selectedTypeKey
            setOnClickListener {
                if (usesCategoryPaging()) {
                    // A click on the selected section does nothing unless the last page load
                    // failed, in which case the pages restart.
                    if (selectedTypeKey == section.key && !categoryPageFailed) return@setOnClickListener
                    selectedTypeKey = section.key
                    selectedSectionKey = section.key
                    syncThirdSelection()
                    restartCategoryPages()
                    return@setOnClickListener
                }
                if (structuredGenreOptionsLoaded()) {
                    val country = if (isFilterPageMode) selectedCountry else null
                    // "__all__" means no genre filter. The country only applies in filter page
                    // mode.
                    val genre = section.key.takeIf { it != "__all__" }
                    loadStructuredPosters(country, genre)
                } else {
                    selectedTypeKey = section.key
                    selectedSectionKey = section.key
                    syncThirdSelection()
                    applyFilters(false)
                }
            }
        }
    }
}
