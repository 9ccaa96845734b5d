package com.dralera.client.ui.vod

import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.l_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.AppContainer
import app.api.model.VodCategory
import app.api.model.VodItem
import app.box.AuthMode
import com.dralera.client.R
import coroutine.CancellableJob
import coroutine.JobCancellation
import databinding.FragmentVodCategoryPlaylistBinding
import app.vod.ui.PagingState
import app.vod.ui.RegionOption
import app.vod.ui.VodRequest
import task.AsyncTaskRegistry

class VodCategoryPlaylistFragment : Fragment() {

    var _binding: FragmentVodCategoryPlaylistBinding? = null

    val categoryPager = PagingState()
    lateinit var pageRequests: AsyncTaskRegistry

    var countryItems: List<VodItem>? = null

    var selectedCategoryId: Long? = null
    var loadedCategoryId: Long? = null
    private var countryLoadJob: CancellableJob? = null
    var countryLoadToken: Long = 0L

    private var secondCategories: List<VodCategory> = emptyList()

    var isHomeRecommendMode: Boolean = false

    var isFilterPageMode: Boolean = false

    var isPosterLoading = false

    var selectedSectionKey: String? = null
    var selectedRegionCategoryId: Long? = null
    var selectedTypeKey: String? = null
    var selectedCountry: String? = null
    var appliedGenre: String? = null
    var appliedCountry: String? = null
    var appliedRegionCategoryId: Long? = null
    private var filterAllCategories = false

    var categoryPageFailed = false
    var previousCategoryPageFailed = false
    var previousCategoryPageRevealRequested = false

    var loadThirdAndPostersToken: Long = 0L

    var pendingPosterTargetPosition = RecyclerView.NO_POSITION
    var filterOptionsLoaded = false

    private var immersivePosterMode = false
    private var pendingPosterRowHeightHint = 0
    var pageJumpDialog: l_2? = null

    private fun loadFilterOptions() {
        // Skips a second request while one is registered; the loaded flag is set only when the
        // task body runs.
        if (!filterOptionsLoaded && !pageRequests.tasks.containsKey("filter-options")) {
            AsyncTaskRegistry.enqueueBackground(pageRequests, "filter-options") {
                filterOptionsLoaded = true
                rebuildFilterRows()
            }
        }
    }

    private fun loadNextCategoryPage(
        force: Boolean = false,
        prefetch: Boolean = false,
        refresh: Boolean = false
    ) {
        if (_binding == null || !usesCategoryPaging()) return
        // Returns while a "posters" load is registered, except for a forced retry after a failed
        // page, which may start even though the key is still present.
        if (pageRequests.tasks.containsKey("posters") && (!force || !categoryPageFailed)) {
            return
        }
        // After a failed page, only a forced call retries, so scrolling cannot keep re-sending a
        // failing request.
        if (categoryPageFailed && !force) return
        // Stops when there is no query or the pager reports no more pages.
        val query = categoryPager.query?.takeIf { categoryPager.hasMore } ?: return
        val request = VodRequest(categoryPager.generation, query, categoryPager.nextPage)
        categoryPageFailed = false
        val context = requireContext()
        val repository = AppContainer.from(context).repository
        val page = request.page
        // A refresh skips the cache, so the page always comes from loadVodPage.
        val cachedPage = if (refresh) null else {
            repository.settings.findCachedPage(
                repository.createVodPageRequest(
                    request.query.categoryId,
                    request.query.genre,
                    page
                )
            )
        }
        // A cached page is shown at once and no task is registered.
        if (cachedPage != null) {
            showCategoryPage(request, cachedPage.items, cachedPage.total, prefetch, true)
            return
        }
        // The first page empties the list before the network load, so items from the previous
        // query never sit above the new ones.
        if (page == 1) {
            submitPosterSafely(emptyList())
            binding.posterList.j0(0)
        }
        pageRequests.register("posters", AuthMode.USER_INITIATED) {
            val loadedPage = repository.loadVodPage(
                request.query.categoryId,
                request.query.genre,
                request.page,
                refresh
            )
            showCategoryPage(request, loadedPage.items, loadedPage.total, prefetch, false)
        }
    }

    private fun loadPreviousCategoryPage(
        force: Boolean = false,
        revealAfterLoad: Boolean = false
    ) {
        // No paging in either direction while the page jump dialog is open.
        if (_binding == null || !usesCategoryPaging() || pageJumpDialog != null) return
        // The reveal request is recorded before the in-flight check, so it stays set when this
        // call returns early.
        if (revealAfterLoad) {
            previousCategoryPageRevealRequested = true
        }
        // Only one previous-page load runs at a time unless the last one failed.
        if (pageRequests.tasks.containsKey("previous-posters") &&
            !previousCategoryPageFailed
        ) {
            return
        }
        val request = categoryPager.previousRequest() ?: return
        previousCategoryPageFailed = false
        pageRequests.register("previous-posters", AuthMode.USER_INITIATED) {
            val repository = AppContainer.from(requireContext()).repository
            val loadedPage = repository.loadVodPage(
                request.query.categoryId,
                request.query.genre,
                request.page,
                force
            )
            showCategoryPage(request, loadedPage.items, loadedPage.total, false, false)
        }
    }

    fun loadStructuredPosters(selectedCountry: String?, typeKey: String?) {
        val categoryId = selectedCategoryId ?: return
        // Filters apply only after loadThirdAndPosters has finished for this category, because
        // loadedCategoryId is set only there.
        if (loadedCategoryId != categoryId) {
            Toast.makeText(requireContext(), getString(R.string.vod_third_wait_loading), Toast.LENGTH_SHORT).show()
            return
        }
        countryLoadJob?.let { JobCancellation.cancel(it) }
        pageRequests.remove("structured")
        // Any earlier structured load is cancelled and the token bumped, so a late result or
        // failure from it is ignored.
        val loadToken = ++countryLoadToken
        // Snapshot of the applied filters, restored if this request fails.
        val previousCountry = appliedCountry
        val previousGenre = appliedGenre
        val previousRegionCategoryId = appliedRegionCategoryId
        // With filterAllCategories every second-level category is queried; an empty
        // secondCategories gives an empty id list.
        val categoryIds = if (filterAllCategories) {
            secondCategories.map { it.id }
        } else {
            listOf(categoryId)
        }
        this.selectedCountry = selectedCountry
        val sectionKey = typeKey ?: "__all__"
        selectedTypeKey = sectionKey
        selectedSectionKey = sectionKey
        // A region category stays selected only when no country is chosen; picking a country
        // clears it.
        selectedRegionCategoryId = if (selectedCountry == null) appliedRegionCategoryId else null
        syncFilterChipSelection(
            binding.regionChipRow,
            if (selectedCountry == null) selectedRegionCategoryId else selectedCountry
        )
        syncThirdSelection()

        // With neither country nor type there is nothing to fetch: country items are dropped and
        // the filters are reapplied to the loaded data.
        if (selectedCountry == null && typeKey == null) {
            countryItems = null
            appliedCountry = null
            appliedGenre = "__all__"
            isPosterLoading = false
            binding.posterRefresh.isRefreshing = false
            applyFilters(false)
            return
        }

        isPosterLoading = true
        binding.posterRefresh.isRefreshing = true

        pageRequests.register("structured", AuthMode.USER_INITIATED) {
            val loadedItems = try {
                AppContainer.from(requireContext()).repository.loadVodItems(categoryIds, selectedCountry, typeKey)
            } catch (e: Exception) {
                // A failure rolls back only if this is still the latest request.
                if (loadToken == countryLoadToken) {
                    // Fall back to the filters that were active before this request
                    appliedCountry = previousCountry
                    appliedGenre = previousGenre
                    appliedRegionCategoryId = previousRegionCategoryId
                    isPosterLoading = false
                    _binding?.posterRefresh?.isRefreshing = false
                }
                return@register
            }

            // Results are dropped if the view is gone, a newer request started, or the category
            // changed meanwhile.
            if (_binding == null || loadToken != countryLoadToken || loadedCategoryId != categoryId) return@register
            countryItems = loadedItems
            appliedCountry = selectedCountry
            appliedGenre = typeKey ?: "__all__"
            isPosterLoading = false
            _binding?.posterRefresh?.isRefreshing = false
            applyFilters(false)
        }
    }

    private fun loadThirdAndPosters(
        forceRefresh: Boolean,
        shouldExpand: Boolean = true,
        preloadCategoryPage: Boolean = false
    ) {
        val categoryId = selectedCategoryId ?: return
        cancelLoadThirdAndPosters()
        val loadToken = ++loadThirdAndPostersToken
        // Paged categories reset and restart their pages and return before the full-list fetch
        // below.
        if (usesCategoryPaging()) {
            resetFilterSelectionsByCurrentData()
            restartCategoryPages(shouldExpand, forceRefresh)
            rebuildTypeChips()
            applyHeaderModeVisibility()
            loadCategoryGenres(categoryId, forceRefresh)
            return
        }
        // Home recommend mode loads neither genres nor filter options.
        if (!isHomeRecommendMode) {
            if (isFilterPageMode) {
                loadFilterOptions()
            } else {
                loadCategoryGenres(categoryId, forceRefresh)
            }
        }

        isPosterLoading = true
        val categoryIds = if (filterAllCategories) secondCategories.map { it.id } else listOf(categoryId)
        pageRequests.register(
            "posters",
            if (forceRefresh) AuthMode.USER_INITIATED else AuthMode.BACKGROUND
        ) {
            val loadedItems = AppContainer.from(requireContext()).repository.loadVodItems(categoryIds, null, null)
            // A result from a superseded call, or for a category no longer selected, is discarded
            // and leaves loadedCategoryId unchanged.
            if (loadToken != loadThirdAndPostersToken || selectedCategoryId != categoryId) return@register
            loadedCategoryId = categoryId
            isPosterLoading = false
            submitPosterSafely(loadedItems)
        }
    }

    private fun navigatePosterTo(
        pendingPosterTargetPosition: Int,
        pendingPosterRowHeightHint: Int = 0,
        visiblePosition: Int = pendingPosterTargetPosition
    ) {
        val currentBinding = _binding ?: return
        val posterList = currentBinding.posterList
        val manager = posterList.layoutManager as? GridLayoutManager ?: return
        val spanCount = manager.R_3
        // Row index is position / spanCount, with a span count below 1 treated as 1; with 5
        // columns, position 3 is row 0 and position 7 is row 1.
        if (pendingPosterTargetPosition / (if (spanCount < 1) 1 else spanCount) == 0) {
            // Target is in the first row: leave immersive mode and scroll directly
            if (immersivePosterMode) {
                setImmersivePosterMode(false)
            }
            // -1 marks that no anchor is pending.
            this.pendingPosterTargetPosition = -1
            this.pendingPosterRowHeightHint = 0
            applyPosterAnchorScroll(pendingPosterTargetPosition, pendingPosterRowHeightHint)
        } else {
            this.pendingPosterTargetPosition = pendingPosterTargetPosition
            this.pendingPosterRowHeightHint = pendingPosterRowHeightHint
            if (!immersivePosterMode) {
                setImmersivePosterMode(true)
            } else {
                applyPendingPosterAnchorIfAny()
            }
            if (!immersivePosterMode) {
                ensurePosterRowVisible(pendingPosterTargetPosition, pendingPosterRowHeightHint, visiblePosition)
            }
        }
        // Focus is requested after layout; if the holder still does not exist, one more frame is
        // tried.
        posterList.post {
            val list = _binding?.posterList ?: return@post
            val holder = list.J(pendingPosterTargetPosition)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else {
                // The row is not laid out yet; retry on the next frame
                list.post {
                    _binding?.posterList?.J(pendingPosterTargetPosition)?.itemView?.requestFocus()
                }
            }
        }
    }

    private fun pinFirstFilterChip(layout: LinearLayout) {
        val host = fixedFilterHost(layout) ?: return
        // If the host already holds a child, nothing is moved.
        if (host.childCount > 0) return
        val firstChip = layout.getChildAt(0) ?: return
        val layoutParams = firstChip.layoutParams
        layout.removeView(firstChip)
        // The chip moves to a FrameLayout host, so size and margins are copied into new
        // FrameLayout params.
        val params = FrameLayout.LayoutParams(layoutParams.width, layoutParams.height)
        params.gravity = Gravity.CENTER_VERTICAL
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            params.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            params.marginStart = layoutParams.marginStart
            params.marginEnd = layoutParams.marginEnd
        }
        host.addView(firstChip, params)
    }

    fun prefetchCategoryPage() {
        val currentBinding = _binding ?: return
        if (usesCategoryPaging() && pageJumpDialog == null) {
            val posterList = currentBinding.posterList
            if (posterList.Q()) return
            val manager = posterList.layoutManager as? GridLayoutManager ?: return
            val pager = categoryPager
            val lastPosition = manager.a1()
            val spanCount = manager.R_3
            // Start loading the next page when within three rows of the end
            if (pager.hasMore && pager.items.isNotEmpty() && lastPosition >= 0 &&
                lastPosition >= pager.items.size - (if (spanCount < 1) 1 else spanCount) * 3
            ) {
                // With 60 items and 5 columns the threshold is 60 - 15 = 45, so a last visible
                // position of 45 or more starts the next page.
                loadNextCategoryPage()
            }
        }
    }

    private fun rebuildFilterRows() {
        rebuildTypeChips()
        rebuildRegionChips()
        rebuildYearChips()
        rebuildSortChips()
        applyHeaderModeVisibility()
    }

    fun rebuildRegionChips() {
        // A chosen country takes precedence over a region category id; either is matched against
        // chip tags.
        val currentCountry: Any? = selectedCountry ?: selectedRegionCategoryId
        // The focused chip's key is read before the chips are cleared so focus can return to its
        // rebuilt counterpart.
        val focusedKey = filterChips(binding.regionChipRow)
            .firstOrNull { it.hasFocus() }
            ?.tag
        val hasFocus = filterChips(binding.regionChipRow).any { it.hasFocus() }
        clearFilterChips(binding.regionChipRow)

        val options = buildRegionOptions()
        // With no options the row stays empty and no chip is pinned.
        if (options.isEmpty()) return
        val inflater = LayoutInflater.from(requireContext())
        for (option: RegionOption in options) {
            val chip = inflater.inflate(
                R.layout.item_vod_filter_chip,
                binding.regionChipRow,
                false
            ) as TextView
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            clearChipVerticalMargins(chip)
            val key = option.key
            chip.text = if (key == null) getString(R.string.vod_country_all) else option.label
            chip.tag = key
            chip.isSelected = key == currentCountry
            chip.setOnClickListener {
                // Choosing a region always drops the type filter.
                loadStructuredPosters(option.key, null)
            }
            binding.regionChipRow.addView(chip)
        }
        pinFirstFilterChip(binding.regionChipRow)
        syncFilterChipSelection(binding.regionChipRow, currentCountry)
        if (hasFocus) {
            filterChips(binding.regionChipRow)
                .firstOrNull { it.tag == focusedKey }
                ?.requestFocus()
        }
    }

}
