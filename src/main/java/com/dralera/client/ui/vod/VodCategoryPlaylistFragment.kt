package com.dralera.client.ui.vod

import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.app.l_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.model.VodCategory
import app.api.model.VodCategoryBundle
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import app.player.binding.FragmentBinding
import app.upgrade.StateRegistry
import app.vod.ui.ItemAdapter
import app.vod.ui.PagingState
import app.vod.ui.SectionAdapter
import app.vod.ui.SimilarAdapter
import app.vod.ui.SortMode
import app.vod.ui.VodRequest
import app.vod.ui.largeStyle
import com.dralera.client.ui.MainActivity
import kotlinx.coroutines.Job

open class VodCategoryPlaylistFragment : Fragment() {
    var _b: FragmentBinding? = null
    var bundles: List<VodCategoryBundle> = emptyList()
    private var secondCategories: List<VodCategory> = emptyList()
    var sections: List<VodGroupedSection> = emptyList()
    var allItemsInCategory: List<VodItem> = emptyList()
    var countryItems: List<VodItem>? = null
    var pageRequests: StateRegistry? = null
    var pageJumpDialog: l_2? = null
    private var immersivePosterMode: Boolean = false
    var selectedBundleId: Long? = null
    var selectedCategoryId: Long? = null
    var loadedCategoryId: Long? = null
    var loadThirdAndPostersToken: Long = 0L
    private var categorySwitchStartedAt: Long = 0L
    var selectedCountry: String? = null
    var appliedCountry: String? = null
    var selectedRegionCategoryId: Long? = null
    var appliedRegionCategoryId: Long? = null
    val categoryPager = PagingState()
    var categoryPageFailed: Boolean = false
    var previousCategoryPageFailed: Boolean = false
    var previousCategoryPageRevealRequested: Boolean = false
    var countryLoadToken: Long = 0L
    var regionCountries: List<String> = emptyList()
    var filterGenres: List<String> = emptyList()
    var categoryGenres: List<String> = emptyList()
    var selectedSectionKey: String? = null
    /**
     * "__all__" is the key for no type restriction. appliedGenre uses the same key.
     */
    var selectedTypeKey: String = "__all__"
    var lastPosterFocusPosition: Int = 0
    private var selectedYear: String = "不限年份"
    private var selectedSortMode: SortMode = SortMode.DEFAULT
    var isPosterLoading: Boolean = false
    var filterOptionsLoaded: Boolean = false
    var appliedGenre: String = "__all__"
    var isHomeRecommendMode: Boolean = false
    var isFilterPageMode: Boolean = false
    private var defaultCategoryIdInBundle: Long? = null
    private var filterAllCategories: Boolean = false
    private var posterSubmissionToken = 0L
    var categoryGenresLoadedId: Long? = null
    private var categoryGenresJob: Job? = null
    private var filterOptionsJob: Job? = null
    private var loadThirdAndPostersJob: Job? = null
    private var countryLoadJob: Job? = null
    private var secondaryDropdownPopup: PopupWindow? = null
    private var isSecondaryDropdownExpanded: Boolean = false
    private lateinit var sectionAdapter: SectionAdapter
    lateinit var posterAdapter: SimilarAdapter
    private lateinit var posterGridLayoutManager: GridLayoutManager
    private var posterSpanCount = 5
    private var posterOnlyLayout = false
    private val posterColumnGapScale = 1.0f
    private val categoryPosterTextStyle = largeStyle
    private var secondaryActionsAdapter: ItemAdapter? = null
    /**
     * -1 means no poster is waiting to be scrolled to and focused.
     */
    var pendingPosterTargetPosition = -1
    private var pendingPosterRowHeightHint = 0
    var restorePosterFocusOnRight = false
    private var posterRightEdgeRepeatLocked = false
    var primaryAdapter: ItemAdapter? = null
    var secondaryAdapter: ItemAdapter? = null
    var secondaryKeyNavigated = false

    /**
     * Filter page mode uses its own genre list. Otherwise the category's genres apply.
     */
    fun activeGenres(): List<String> = if (isFilterPageMode) filterGenres else categoryGenres

    private fun animateSecondaryDropdownButton(expanded: Boolean) {
        // Cancels any running scale first so a new target does not compete with a half-finished
        // one.
        b.secondaryDropdownButton.animate().cancel()
        val targetScale = if (expanded) 1.04f else 1f
        b.secondaryDropdownButton.animate()
            .scaleX(targetScale)
            .scaleY(targetScale)
            .setDuration(120L)
            .withEndAction {
                // Expanding is a short pulse: scale back down once it finishes.
                if (expanded) {
                    b.secondaryDropdownButton.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
                }
            }
            .start()
    }

    private fun appendCategoryPosters(request: VodRequest) {
        val binding = _b ?: return
        // Drops results of a request the pager no longer treats as current, and results that
        // arrive after the screen has left category paging.
        if (!categoryPager.isCurrent(request) || !usesCategoryPaging()) return
        // Adapter changes are not allowed while the list is laying out; retry on the next frame.
        if (binding.posterList.isComputingLayout) {
            binding.posterList.post { appendCategoryPosters(request) }
            return
        }
        // Assumes the adapter already shows a prefix of the pager's list, so only the tail is new.
        // With 60 paged items and 40 shown, 20 are appended and the range (40, 20) is announced.
        val appended = categoryPager.items.drop(posterAdapter.items.size)
        if (appended.isEmpty()) return
        val oldSize = posterAdapter.items.size
        // Assigns a new list rather than mutating, so the old size read above stays valid for the
        // insert notification.
        posterAdapter.items = posterAdapter.items + appended
        posterAdapter.notifyItemRangeInserted(oldSize, appended.size)
    }

    fun applyFilters(focusResult: Boolean) {
        // Paged categories render the pager's items unchanged, without year filtering or sorting,
        // and only once the loaded category matches the selection.
        if (usesCategoryPaging()) {
            if (loadedCategoryId == selectedCategoryId) {
                renderPosters(categoryPager.items, focusResult)
            }
            return
        }
        // Items in memory belong to another category until the load for the selected one finishes.
        if (loadedCategoryId != selectedCategoryId) return
        // With structured genre options, rendering waits until the selected country and type have
        // been applied. Otherwise it would show the old result under new chips.
        if (structuredGenreOptionsLoaded() && (selectedCountry != appliedCountry || selectedTypeKey != appliedGenre)) return
        // Falls back from the selected type's section to the "__all__" section, then to every item
        // in the category.
        val sectionBase = if (sections.isNotEmpty()) {
            (sections.firstOrNull { it.key == selectedTypeKey }?.items
                ?: sections.firstOrNull { it.key == "__all__" }?.items
                ?: allItemsInCategory)
        } else {
            allItemsInCategory
        }
        // Country results are narrowed to the selected section only when a specific type is picked
        // from local sections. A hash set keeps each membership check constant-time.
        val base = countryItems?.let { source ->
            if (structuredGenreOptionsLoaded() || selectedTypeKey == "__all__" || sections.isEmpty()) {
                source
            } else {
                val secondaryIds = sectionBase.map { it.id }.toHashSet()
                source.filter { item -> item.id in secondaryIds }
            }
        } ?: sectionBase
        // Year filtering runs before sorting, so only surviving items are sorted.
        val filtered = filterByYear(base)
        val sorted = sortItems(filtered)
        renderPosters(sorted, focusResult)
    }

    fun applyHeaderModeVisibility() {
        updatePageJumpButton()
        // Poster-only layout hides every header and filter row, whatever the mode.
        if (getPosterOnlyLayout()) {
            b.headerRow.visibility = View.GONE
            b.primaryPanel.visibility = View.GONE
            b.secondaryList.visibility = View.GONE
            b.thirdChipContainer.visibility = View.GONE
            b.regionChipScroll.visibility = View.GONE
            b.typeChipScroll.visibility = View.GONE
            b.yearChipScroll.visibility = View.GONE
            b.sortChipScroll.visibility = View.GONE
            updateCategoryStats()
            return
        }
        // In filter page mode, a chip row is shown only if it has chips.
        if (isFilterPageMode) {
            b.thirdChipContainer.visibility = View.GONE
            b.regionChipScroll.visibility = if (filterChips(b.regionChipRow).isNotEmpty()) View.VISIBLE else View.GONE
            b.typeChipScroll.visibility = if (filterChips(b.typeChipRow).isNotEmpty()) View.VISIBLE else View.GONE
            b.yearChipScroll.visibility = if (filterChips(b.yearChipRow).isNotEmpty()) View.VISIBLE else View.GONE
            b.sortChipScroll.visibility = if (filterChips(b.sortChipRow).isNotEmpty()) View.VISIBLE else View.GONE
        } else {
            b.thirdChipContainer.visibility = View.VISIBLE
            b.regionChipScroll.visibility = View.GONE
            b.typeChipScroll.visibility = View.GONE
            b.yearChipScroll.visibility = View.GONE
            b.sortChipScroll.visibility = View.GONE
        }
        updateCategoryStats()
    }

    private fun applyHomeRecommendModeUi() {
        // Poster-only layout always uses the poster grid, even in home recommend mode.
        if (getPosterOnlyLayout()) {
            b.posterList.layoutManager = posterGridLayoutManager
            b.posterList.adapter = posterAdapter
            applyHeaderModeVisibility()
            updatePosterSpanByHomeReference()
            return
        }
        isPortraitLayout()
        isPortraitTouchMode()
        if (isHomeRecommendMode) {
            // Home recommend mode shows grouped sections in a vertical list, so filter page mode
            // and immersive posters are turned off.
            isFilterPageMode = false
            b.primaryPanel.visibility = View.GONE
            b.secondaryList.visibility = if (isPortraitLayout()) View.VISIBLE else View.GONE
            b.thirdChipContainer.visibility = View.GONE
            b.regionChipScroll.visibility = View.GONE
            b.typeChipScroll.visibility = View.GONE
            b.yearChipScroll.visibility = View.GONE
            b.sortChipScroll.visibility = View.GONE
            b.secondaryDropdownButton.visibility = if (isPortraitLayout()) View.VISIBLE else View.GONE
            if (isPortraitLayout()) refreshSecondaryDropdownTitle()
            setImmersivePosterMode(false)
            b.posterList.layoutManager = LinearLayoutManager(requireContext())
            b.posterList.adapter = sectionAdapter
        } else {
            b.secondaryList.visibility = View.VISIBLE
            b.primaryPanel.visibility = if (isPortraitLayout()) View.GONE else View.VISIBLE
            b.posterList.layoutManager = posterGridLayoutManager
            b.posterList.adapter = posterAdapter
            applyHeaderModeVisibility()
            if (isPortraitLayout()) {
                b.secondaryDropdownButton.visibility = View.VISIBLE
                refreshSecondaryDropdownTitle()
            } else {
                b.secondaryDropdownButton.visibility = View.GONE
            }
        }
    }

    private fun applyHostChromeForPlaylist() {
        (activity as? MainActivity)?.setTopChromeVisible(false)
        (activity as? MainActivity)?.setCategoryPlaylistBottomPaddingZero(true)
    }

    private fun applyPendingPosterAnchorIfAny() {
        val binding = _b ?: return
        if (pendingPosterTargetPosition == -1) return
        val fallbackHeight = pendingPosterRowHeightHint
        binding.posterList.post {
            val currentBinding = _b ?: return@post
            // Reads the pending target inside the posted block, so the latest value set before the
            // frame wins. A value cleared in between turns this run into a no-op.
            val focusPosition = pendingPosterTargetPosition
            if (focusPosition == -1) return@post
            val rowHeightHint = pendingPosterRowHeightHint
            // Cleared before scrolling so a second posted run for the same request does nothing.
            pendingPosterTargetPosition = -1
            pendingPosterRowHeightHint = 0
            // A zero hint at run time falls back to the height captured when the block was posted.
            applyPosterAnchorScroll(focusPosition, if (rowHeightHint > 0) rowHeightHint else fallbackHeight)
            currentBinding.posterList.findViewHolderForAdapterPosition(focusPosition)?.itemView?.requestFocus()
        }
    }

    companion object {
        private const val TAG = "VodCategoryPlaylist"
        private const val ACTION_SEARCH_ID = -1001L
        private const val ACTION_FILTER_ID = -1002L
        private const val SECONDARY_PANEL_EXTRA_WIDTH_DP = 89f
        private const val SECONDARY_ROW_HEIGHT_DP = 56f
        private const val SECONDARY_ROW_GAP_DP = 9f
        private const val SECONDARY_TEXT_SIZE_SP = 29f
        private const val POSTER_COLUMN_GAP_EXTRA_DP = 17.5f
        private const val POSTER_ROW_GAP_REDUCTION_DP = 25f
        private const val THIRD_CHIP_TEXT_SIZE_SP = 23f
        private val RECOMMEND_CATEGORY_NAMES = setOf("首页推荐", "世界杯推荐")
        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_BUNDLE_ID = "bundle_id"
    }
}
