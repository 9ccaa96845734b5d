package com.dralera.client.ui.vod

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import databinding.FragmentVodCategoryPlaylistBinding
import kotlinx.coroutines.Job
import app.api.model.VodItem
import model.VodSection
import requests.PageRequestTracker
import style.MenuOverlayStyle
import vodlist.CategoryPager
import vodlist.PosterAdapter
import app.vod.ui.SectionAdapter
import app.vod.ui.SortMode

class VodCategoryPlaylistFragment : Fragment() {
    companion object {
        private const val POSTER_REQUEST_KEY = "posters"
        private const val PREVIOUS_POSTER_REQUEST_KEY = "previous-posters"
        private const val GENRE_REQUEST_KEY = "genres"
        private const val STRUCTURED_REQUEST_KEY = "structured"
        private const val ALL_GENRE_VALUE = "__all__"
        private const val HOME_FILTER_ALL = "__all__"
    }

    private lateinit var sectionAdapter: SectionAdapter

    private var defaultCategoryIdInBundle: Long? = null
    private var isFilterPageMode: Boolean = false
    private var filterAllCategories: Boolean = false
    private var isSecondaryDropdownExpanded: Boolean = false
    private var secondaryDropdownPopup: PopupWindow? = null
    private var categoryGenresLoadedId: Long? = null
    private var categoryGenresJob: Job? = null
    private var countryLoadJob: Job? = null
    private var loadThirdAndPostersJob: Job? = null
    private var countryLoadToken: Long = 0
    private var loadThirdAndPostersToken: Long = 0
    private var pageJumpDialog: AlertDialog? = null

    internal var binding: FragmentVodCategoryPlaylistBinding? = null
    internal var selectedYear: String = "不限年份"
    internal var selectedSortMode: SortMode = SortMode.DEFAULT
    internal var isHomeRecommendMode: Boolean = false
    internal var isPosterLoading: Boolean = false
    internal var sections: List<VodSection> = emptyList()
    internal var allItemsInCategory: List<VodItem> = emptyList()
    internal var countryItems: List<VodItem>? = null

    internal var selectedSectionKey: String? = null
    internal var selectedCategoryId: Long? = null
    internal var selectedRegionCategoryId: Long? = null
    internal var selectedCountry: String? = null
    internal var selectedTypeKey: String? = null

    internal var appliedCountry: String? = null
    internal var appliedGenre: String? = null
    internal var categoryGenres: List<String> = emptyList()
    internal var previousCategoryPageFailed: Boolean = false
    internal var previousCategoryPageRevealRequested: Boolean = false
        private set
    internal val categoryPager = CategoryPager()
    lateinit var pageRequests: PageRequestTracker
    internal var loadedCategoryId: Long? = null
    internal var categoryPageFailed: Boolean = false

    lateinit var posterAdapter: PosterAdapter

    private fun clearPosterForCategorySwitch(
        keepFullScreenPoster: Boolean = false,
        submitEmptyPosterList: Boolean = true
    ) {
        // While loading, canMoveFocusToPoster returns false even if posters are still shown.
        isPosterLoading = true
        setImmersivePosterMode(false)
        if (!keepFullScreenPoster) {
            requiredBinding.thirdMenuRow.removeAllViews()
            clearFilterChips(requiredBinding.regionChipRow)
            clearFilterChips(requiredBinding.typeChipRow)
            clearFilterChips(requiredBinding.yearChipRow)
            clearFilterChips(requiredBinding.sortChipRow)
        }
        sections = emptyList()
        allItemsInCategory = emptyList()
        loadedCategoryId = null
        // Home recommend mode shows sections, so that adapter is emptied instead of the poster
        // list.
        if (isHomeRecommendMode) {
            sectionAdapter.submitItems(emptyList())
        } else if (submitEmptyPosterList) {
            submitPosterSafely(emptyList())
        }
        requiredBinding.posterHintView.visibility = View.GONE
        requiredBinding.posterRecyclerView.scrollToPosition(0)
    }

    private fun clearFilterChips(container: LinearLayout) {
        // A row's chips can live in its fixed host as well as in the row, so both are cleared.
        fixedFilterHost(container)?.removeAllViews()
        container.removeAllViews()
    }

    private fun filterChips(layout: LinearLayout): List<View> {
        return buildList {
            // The fixed host's first child, if any, comes before the row's own children.
            fixedFilterHost(layout)?.getChildAt(0)?.let(::add)
            for (i in 0 until layout.childCount) {
                add(layout.getChildAt(i))
            }
        }
    }

    private fun fixedFilterHost(container: LinearLayout): ViewGroup? = when (container) {
        requiredBinding.regionChipRow -> requiredBinding.regionChipHost
        requiredBinding.typeChipRow -> requiredBinding.typeChipHost
        requiredBinding.yearChipRow -> requiredBinding.yearChipHost
        requiredBinding.sortChipRow -> requiredBinding.sortChipHost
        else -> null
    }

    private fun clearChipVerticalMargins(view: View) {
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin = 0
            params.bottomMargin = 0
            view.layoutParams = params
        }
    }

    private fun buildYearOptions(): List<String> {
        // Country results count too, so their years appear as options.
        val items = allItemsInCategory + (countryItems ?: emptyList())
        val selected = selectedYear
        return buildList {
            add("不限年份")
            addAll(
                items.mapNotNull { item -> item.releaseYear?.takeIf { it > 0 } }
                    .distinct()
                    .sortedDescending()
                    .map { it.toString() }
            )
            addAll(listOf("2021-2000", "90年代", "80年代", "70年代及更早"))
            // The current selection stays in the list even when no loaded item has that year, so
            // its chip can still be shown.
            if (selected != "不限年份" && !contains(selected)) {
                add(selected)
            }
        }
    }

    private fun filterByYear(allItems: List<VodItem>): List<VodItem> {
        // A null release year counts as 0, so it never falls in any decade range; an unparsable
        // selection matches nothing.
        return when (selectedYear) {
            "不限年份" -> allItems
            "2021-2000" -> allItems.filter { it.releaseYear in 2000..2021 }
            "90年代" -> allItems.filter { (it.releaseYear ?: 0) in 1990..1999 }
            "80年代" -> allItems.filter { (it.releaseYear ?: 0) in 1980..1989 }
            "70年代及更早" -> allItems.filter { (it.releaseYear ?: 0) in 1..1979 }
            else -> allItems.filter { it.releaseYear == selectedYear.toIntOrNull() && it.releaseYear != null }
        }
    }

    // Scrolls the poster grid so the row holding the given position is fully visible,
    // retrying on later frames while the grid has not been laid out yet.
    private fun ensurePosterRowVisible(
        position: Int,
        rowHeightHint: Int,
        bottomAlignStartPosition: Int,
        attempt: Int = 0
    ) {
        val recyclerView = binding?.posterRecyclerView ?: return
        val manager = recyclerView.layoutManager as? GridLayoutManager ?: return
        // Kept at least 1 so the row calculation never divides by zero.
        val spanCount = manager.spanCount.coerceAtLeast(1)
        // Integer division rounds down to the first position of that row; with 5 spans, position
        // 12 gives rowStart 10.
        val rowStart = position / spanCount * spanCount
        val rowView = manager.findViewByPosition(rowStart)
        var offset = recyclerView.paddingTop
        val visibleBottom = recyclerView.height - recyclerView.paddingBottom
        val rowTop = rowView?.let { manager.getDecoratedTop(it) }
        val rowBottom = rowView?.let { manager.getDecoratedBottom(it) }
        // The row is already fully inside the padded viewport, so no scroll is made.
        if (rowTop != null && rowBottom != null && rowTop >= offset && rowBottom <= visibleBottom) {
            return
        }
        val rowHeight = if (rowView != null) {
            manager.getDecoratedMeasuredHeight(rowView)
        } else {
            // With the row not laid out, its height comes from the hint, or else from the first
            // child that has a positive height.
            rowHeightHint.takeIf { it > 0 }
                ?: (0 until recyclerView.childCount)
                    .mapNotNull { index -> recyclerView.getChildAt(index)?.height?.takeIf { it > 0 } }
                    .firstOrNull()
        }
        if (recyclerView.height > 0 && rowHeight != null && rowHeight > 0) {
            // Only a row that is off-screen or below the top edge is re-aligned; a row cut off at
            // the top keeps the top offset.
            if (rowTop == null || rowTop >= offset) {
                if ((rowTop != null && rowBottom != null && rowBottom > visibleBottom) ||
                    position >= bottomAlignStartPosition
                ) {
                    // Bottom-aligns the row, but never above the top padding, so a row taller than
                    // the viewport still starts at the top.
                    offset = (visibleBottom - rowHeight).coerceAtLeast(offset)
                }
            }
            manager.scrollToPositionWithOffset(rowStart, offset)
            return
        }
        // Up to three more frames are tried; after that the grid is scrolled with the top offset
        // only if it has a height.
        if (attempt < 3) {
            recyclerView.post {
                ensurePosterRowVisible(position, rowHeightHint, bottomAlignStartPosition, attempt + 1)
            }
        } else if (recyclerView.height > 0) {
            manager.scrollToPositionWithOffset(rowStart, offset)
        }
    }

    fun canMoveFocusToPoster(): Boolean {
        // In home recommend mode the section list decides whether focus can move.
        val hasItems = if (isHomeRecommendMode) sectionAdapter.itemCount > 0 else posterAdapter.items.isNotEmpty()
        return !isPosterLoading && hasItems
    }

    private fun calcSecondaryDropdownTextStartPadding(): Int {
        // Text start equals left padding plus start drawable width plus drawable padding; 16 + 24
        // + 8 gives 48.
        val iconWidth = requiredBinding.secondaryDropdownButton.compoundDrawablesRelative.firstOrNull()?.intrinsicWidth ?: 0
        return requiredBinding.secondaryDropdownButton.paddingLeft + iconWidth +
            requiredBinding.secondaryDropdownButton.compoundDrawablePadding
    }

    private fun dismissSecondaryDropdownMenu() {
        secondaryDropdownPopup?.let { popup ->
            if (popup.isShowing) {
                // The listener is detached before dismissing so it does not run; the expanded
                // state is reset below instead.
                popup.setOnDismissListener(null)
                popup.dismiss()
            }
        }
        secondaryDropdownPopup = null
        // Title refresh and animation run only when the menu was expanded, so repeated calls do
        // nothing more.
        if (isSecondaryDropdownExpanded) {
            isSecondaryDropdownExpanded = false
            refreshSecondaryDropdownTitle()
            animateSecondaryDropdownButton(false)
        }
    }

    private fun ensureThirdMenuOverlay() {
        requiredBinding.thirdMenuPanel.setBackgroundColor(0)
        requiredBinding.regionChipPanel.setBackgroundColor(0)
        requiredBinding.typeChipPanel.setBackgroundColor(0)
        requiredBinding.yearChipPanel.setBackgroundColor(0)
        requiredBinding.sortChipPanel.setBackgroundColor(0)

        // The overlay styles are applied only on API 21 and above; older devices keep the
        // transparent backgrounds set above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isPortraitTouchMode()) {
                MenuOverlayStyle.applyTouchMenuLayer(requiredBinding.thirdMenuPanel)
                MenuOverlayStyle.applyTouchMenuDepth(requiredBinding.thirdMenuPanel)
                MenuOverlayStyle.applyTouchChipPanelLayer(requiredBinding.regionChipPanel)
                MenuOverlayStyle.applyTouchChipPanelDepth(requiredBinding.regionChipPanel)
                MenuOverlayStyle.applyTouchChipPanelLayer(requiredBinding.typeChipPanel)
                MenuOverlayStyle.applyTouchChipPanelDepth(requiredBinding.typeChipPanel)
                MenuOverlayStyle.applyTouchChipPanelLayer(requiredBinding.yearChipPanel)
                MenuOverlayStyle.applyTouchChipPanelDepth(requiredBinding.yearChipPanel)
                MenuOverlayStyle.applyTouchChipPanelLayer(requiredBinding.sortChipPanel)
                MenuOverlayStyle.applyTouchChipPanelDepth(requiredBinding.sortChipPanel)

                MenuOverlayStyle.applyTouchDropdownLayer(requiredBinding.secondaryDropdownButton)
                MenuOverlayStyle.applyTouchDropdownDepth(requiredBinding.secondaryDropdownButton)
            } else {
                MenuOverlayStyle.applyDefaultMenuLayer(requiredBinding.thirdMenuPanel)
                MenuOverlayStyle.applyDefaultMenuDepth(requiredBinding.thirdMenuPanel)
                MenuOverlayStyle.applyDefaultChipPanelLayer(requiredBinding.regionChipPanel)
                MenuOverlayStyle.applyDefaultChipPanelDepth(requiredBinding.regionChipPanel)
                MenuOverlayStyle.applyDefaultChipPanelLayer(requiredBinding.typeChipPanel)
                MenuOverlayStyle.applyDefaultChipPanelDepth(requiredBinding.typeChipPanel)
                MenuOverlayStyle.applyDefaultChipPanelLayer(requiredBinding.yearChipPanel)
                MenuOverlayStyle.applyDefaultChipPanelDepth(requiredBinding.yearChipPanel)
                MenuOverlayStyle.applyDefaultChipPanelLayer(requiredBinding.sortChipPanel)
                MenuOverlayStyle.applyDefaultChipPanelDepth(requiredBinding.sortChipPanel)
                MenuOverlayStyle.applyDefaultDropdownLayer(requiredBinding.secondaryDropdownButton)
                MenuOverlayStyle.applyDefaultDropdownDepth(requiredBinding.secondaryDropdownButton)
            }
        }
    }

    fun enterFilterPageMode() {
        // Entering twice would reset the filters again, so a second call does nothing.
        if (isFilterPageMode) return
        isFilterPageMode = true
        filterAllCategories = true
        selectedCategoryId = defaultCategoryIdInBundle
        selectedRegionCategoryId = null
        selectedTypeKey = HOME_FILTER_ALL
        selectedSectionKey = HOME_FILTER_ALL
        selectedYear = "不限年份"
        selectedSortMode = SortMode.DEFAULT
        requiredBinding.regionChipScroll.scrollTo(0, 0)
        requiredBinding.typeChipScroll.scrollTo(0, 0)
        requiredBinding.yearChipScroll.scrollTo(0, 0)
        requiredBinding.sortChipScroll.scrollTo(0, 0)
        updateSecondarySelectionSafely(-1002L)
        // keepFullScreenPoster keeps the chip rows, so the selection syncs below act on existing
        // chips.
        clearPosterForCategorySwitch(keepFullScreenPoster = true)
        syncFilterChipSelection(requiredBinding.regionChipRow, null)
        syncThirdSelection()
        syncFilterChipSelection(requiredBinding.yearChipRow, selectedYear)
        syncFilterChipSelection(requiredBinding.sortChipRow, selectedSortMode)
        applyHeaderModeVisibility()
        loadFilterOptions()
        loadThirdAndPosters(false, false)
    }

    fun exitFilterPageMode() {
        if (!isFilterPageMode) return
        isFilterPageMode = false
        filterAllCategories = false
        applyHeaderModeVisibility()
    }

    fun collapsePrimaryPanel() {
        requiredBinding.primaryPanel.visibility = View.GONE
        // Posted rather than run inline, so span count and rows are recomputed after the
        // visibility change has had a chance to re-lay out the grid.
        requiredBinding.posterRecyclerView.post {
            updatePosterSpanByHomeReference()
            resetPosterRowsForWidthChange()
            applySectionItems(false)
        }
    }

    fun expandPrimaryPanel() {
        // In the poster-only layout the primary panel stays hidden.
        if (posterOnlyLayout) return
        requiredBinding.primaryPanel.visibility = View.VISIBLE
        requiredBinding.posterRecyclerView.post {
            updatePosterSpanByHomeReference()
            resetPosterRowsForWidthChange()
            applySectionItems(false)
        }
    }

    private fun cancelLoadThirdAndPosters() {
        previousCategoryPageFailed = false
        previousCategoryPageRevealRequested = false
        // These lateinit fields may not be set yet; reading them unset would throw.
        if (::pageRequests.isInitialized) {
            pageRequests.remove(PREVIOUS_POSTER_REQUEST_KEY)
        }
        pageJumpDialog?.dismiss()
        if (::posterAdapter.isInitialized) {
            posterAdapter.clearPosters()
        }
        if (::pageRequests.isInitialized) {
            pageRequests.remove(POSTER_REQUEST_KEY)
            pageRequests.remove(GENRE_REQUEST_KEY)
            pageRequests.remove(STRUCTURED_REQUEST_KEY)
        }
        categoryPager.reset(null)
        updateCategoryStats()
        categoryPageFailed = false
        binding?.categoryPageErrorView?.visibility = View.GONE
        categoryGenresJob?.cancel()
        categoryGenresJob = null
        categoryGenres = emptyList()
        categoryGenresLoadedId = null
        countryLoadJob?.cancel()
        countryLoadJob = null
        // Bumping both tokens means a load that captured the old value no longer matches the
        // current one.
        countryLoadToken++
        loadThirdAndPostersToken++
        countryItems = null
        selectedCountry = null
        appliedCountry = null
        // The genre is reset to the all-genres value, not to null.
        appliedGenre = ALL_GENRE_VALUE
        loadThirdAndPostersJob?.cancel()
        loadThirdAndPostersJob = null
        binding?.swipeRefreshLayout?.isRefreshing = false
        // Unlike a category switch, a cancel leaves the poster list out of the loading state.
        isPosterLoading = false
    }

}
