package com.dralera.client.ui.vod

import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.l_2
import androidx.fragment.app.B_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.a_2
import app.player.binding.FragmentBinding
import keys.PosterKeyListener
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import listeners.SecondaryListLayoutListener
import app.api.model.VodCategory
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import app.upgrade.StateRegistry
import app.playback.TaskRunner
import app.vod.ui.CategoryClick
import app.vod.ui.ItemAdapter
import app.vod.ui.ItemSpacing
import app.vod.ui.NoOpLongStringAction
import app.vod.ui.PagingState
import app.vod.ui.PlaylistClickHandler
import app.vod.ui.ScrollDispatcher
import app.vod.ui.SecondaryItemType
import app.vod.ui.SectionAdapter
import app.vod.ui.SimilarAdapter
import app.vod.ui.SortMode
import app.vod.ui.VodItemDecoration
import app.vod.ui.VodKeyHandler
import app.vod.ui.VodQuery
import w1.e0_2

open class VodCategoryPlaylistFragment : B_2(2131558531) {

    var _b: FragmentBinding? = null
    var categoryPageFailed: Boolean = false
    private var categorySwitchStartedAt: Long = 0L
    private var filterAllCategories: Boolean = false
    private var immersivePosterMode: Boolean = false
    var isFilterPageMode: Boolean = false
    var isHomeRecommendMode: Boolean = false
    var lastPosterFocusPosition: Int = 0
    var loadedCategoryId: Long? = null
    var pageJumpDialog: l_2? = null
    lateinit var pageRequests: StateRegistry
    lateinit var posterAdapter: SimilarAdapter
    private lateinit var posterGridLayoutManager: GridLayoutManager
    lateinit var primaryAdapter: ItemAdapter
    var restorePosterFocusOnRight: Boolean = false
    private lateinit var secondaryActionsAdapter: ItemAdapter
    lateinit var secondaryAdapter: ItemAdapter
    private lateinit var sectionAdapter: SectionAdapter
    var selectedCategoryId: Long? = null
    var selectedRegionCategoryId: Long? = null
    var selectedSectionKey: String = "__all__"
    private var secondCategories: List<VodCategory> = emptyList()
    var sections: List<VodGroupedSection> = emptyList()
    var allItemsInCategory: List<VodItem> = emptyList()
    private var posterSpanCount: Int = 1
    /**
     * -1 means no poster target is pending.
     */
    var pendingPosterTargetPosition: Int = -1
    var selectedTypeKey: String = "__all__"
    private var selectedYear: String = "\u4e0d\u9650\u5e74\u4efd"
    private var selectedSortMode: SortMode = SortMode.DEFAULT
    val categoryPager: PagingState = PagingState()

    fun renderPosters(
        posters: List<VodItem>,
        append: Boolean = true,
    ) {
        // The empty text is reset before the home-recommend early return, so both paths show the
        // same message.
        b.tvEmpty.setText(2131951800)
        // Home-recommend mode clears the sections and only toggles the empty view; the posters are
        // not submitted here.
        if (isHomeRecommendMode) {
            sectionAdapter.submitSections(emptyList())
            b.tvEmpty.visibility = if (posters.isEmpty()) View.VISIBLE else View.GONE
            return
        }

        setImmersivePosterMode(false)
        submitPosterSafely(posters)
        val rvPoster = b.rvPoster
        R.B_2.a(rvPoster, TaskRunner(rvPoster, this, 4))
        b.tvEmpty.visibility = if (posters.isEmpty()) View.VISIBLE else View.GONE
        if (posters.isNotEmpty()) {
            // This runs after the next layout pass; the binding may be gone by then, so it is read
            // again.
            b.rvPoster.post {
                val bc = _b ?: return@post
                updatePosterSpanByHomeReference()
                val rv = bc.rvPoster
                rv.j0(0)
                // Only non-touch devices move focus to the first poster, and only when appending.
                if (append && !isTouchDevice()) {
                    if (!rv.hasFocus()) {
                        rv.requestFocus()
                    }
                    rv.J(0)?.a?.requestFocus()
                }
            }
        }
    }

    private fun resetFilterSelectionsByCurrentData() {
        // Prefers the "__all__" section, then the first section, and falls back to "__all__" when
        // there are no sections.
        selectedTypeKey = sections.firstOrNull { it.key == "__all__" }?.key
            ?: sections.firstOrNull()?.key
            ?: "__all__"
        selectedSectionKey = selectedTypeKey
        selectedYear = "\u4e0d\u9650\u5e74\u4efd"
        selectedSortMode = SortMode.DEFAULT
        // With filterAllCategories no region is kept; otherwise the current category is kept only
        // if its name is a region name.
        selectedRegionCategoryId = if (filterAllCategories) null else {
            val selectedCat = secondCategories.firstOrNull { it.id == selectedCategoryId }
            if (isRegionName(selectedCat?.name.orEmpty())) selectedCategoryId else null
        }
    }

    private fun resetPosterRowsForWidthChange() {
        val bc = _b ?: return
        val rv = bc.rvPoster
        // Skipped when the poster list currently shows another adapter. Reassigning the same
        // adapter makes it rebuild its rows after the row cache count is cleared.
        if (rv.adapter !== posterAdapter) return
        posterAdapter.rowCache?.count = 0
        rv.adapter = posterAdapter
    }

    private fun resolveHomeRecommendCategoryId(selectedCategoryId: Long?): Long {
        if (selectedCategoryId != null && secondCategories.any { it.id == selectedCategoryId }) {
            return selectedCategoryId
        }

        val normalizedDefaultName = "\u9996\u9875\u63a8\u8350"
        // secondCategories.first() throws when the list is empty and the given id did not match,
        // so this needs at least one second-level category.
        return secondCategories.firstOrNull { it.name.trim() == normalizedDefaultName }?.id
            ?: secondCategories.first().id
    }

    private fun restartCategoryPages(
        includeFourth: Boolean = false,
        preloadPrevious: Boolean = false,
    ) {
        pageJumpDialog?.dismiss()
        // Without a selected category the dialog is still dismissed, but no posters or state are
        // cleared.
        val categoryId = selectedCategoryId ?: return
        posterAdapter.clear()
        // This is the same "posters" key that selectSecondaryCategory checks to decide whether a
        // load is still in flight.
        pageRequests.cancel("posters")

        categoryPager.restart(
            VodQuery(
                categoryId,
                selectedTypeKey.takeUnless { it == "__all__" },
            ),
        )
        // Paging, focus and anchor state are reset before the first page of the new query is
        // requested.
        categoryPageFailed = false
        allItemsInCategory = emptyList()
        loadedCategoryId = null
        lastPosterFocusPosition = 0
        restorePosterFocusOnRight = false
        pendingPosterTargetPosition = -1
        setImmersivePosterMode(false)
        b.tvEmpty.visibility = View.GONE
        updatePageJumpButton()
        loadNextCategoryPage(
            includeFourth = includeFourth,
            preloadPrevious = preloadPrevious,
        )
    }

    fun secondaryPanelExtraWidthPx(): Int {
        val bc = _b ?: return 0
        if (bc.secondaryPanel.visibility != View.VISIBLE) return 0
        // 89 dp in pixels, e.g. density 2.0 gives 178 px. Returns 0 when the view is gone or the
        // panel is not visible.
        return (bc.root.resources.displayMetrics.density * 89f).roundToInt()
    }

    private fun sectionChipTitle(section: VodGroupedSection): String {
        return if (section.key == "__all__") getString(2131952569) else section.title
    }

    fun selectSecondaryCategory(categoryId: Long) {
        val previousCategoryId = selectedCategoryId
        val previousLoadedCategoryId = loadedCategoryId
        // A reselect counts as already shown while a "posters" request is still pending without a
        // failure, or when that category's posters are already loaded.
        val postersPaging = usesCategoryPaging() &&
            pageRequests.pending.containsKey("posters") &&
            !categoryPageFailed
        val previousDisplayed = previousCategoryId != null &&
            previousCategoryId == categoryId &&
            (postersPaging || previousLoadedCategoryId == categoryId)
        // Filter page mode always reloads, even for the same category.
        val shouldReload = isFilterPageMode || !previousDisplayed
        exitFilterPageMode()
        selectedCategoryId = categoryId
        // The region id is kept only when the chosen category's name passes isRegionName;
        // otherwise it is cleared.
        selectedRegionCategoryId = secondCategories.firstOrNull { it.id == categoryId }?.takeIf { isRegionName(it.name) }?.id
        // The highlight is updated before the early return, so it changes even when nothing
        // reloads.
        updateSecondarySelectionSafely(categoryId)
        if (!shouldReload) return

        categorySwitchStartedAt = SystemClock.elapsedRealtime()
        restorePosterFocusOnRight = false
        lastPosterFocusPosition = 0
        // Poster stage bounds are preserved only when category paging is off.
        clearPosterForCategorySwitch(preservePosterStageBounds = !usesCategoryPaging())
        b.headerScroll.scrollTo(0, 0)
        loadThirdAndPosters(
            reloadBeforeAppend = false,
            includeFourth = false,
        )
    }

    private fun setImmersivePosterMode(enabled: Boolean) {
        // Portrait touch mode is never immersive and always drops the poster bottom padding.
        if (isPortraitTouchMode()) {
            immersivePosterMode = false
            applyHeaderModeVisibility()
            b.rvPoster.setPadding(
                b.rvPoster.paddingLeft,
                b.rvPoster.paddingTop,
                b.rvPoster.paddingRight,
                0,
            )
            return
        }
        var effectiveEnabled = enabled
        // Touch devices never enter immersive mode, whatever is requested.
        if (isTouchDevice()) {
            effectiveEnabled = false
        }
        val newVis = if (effectiveEnabled) View.GONE else View.VISIBLE
        // Nothing changes when both the mode and the header visibility already match.
        if (immersivePosterMode == effectiveEnabled && b.headerScroll.visibility == newVis) return

        immersivePosterMode = effectiveEnabled
        if (effectiveEnabled) {
            b.headerScroll.visibility = View.GONE
            b.headerTitle.visibility = View.GONE
            b.headerTabs.visibility = View.GONE
            b.headerFilters.visibility = View.GONE
            b.headerInfo.visibility = View.GONE
        } else {
            applyHeaderModeVisibility()
        }
        updateCategoryStats()
        ensureThirdMenuOverlay()

        // Poster-only layout keeps its current top padding, immersive mode uses 0, and otherwise
        // it is 20 sp, e.g. 40 px at a scaledDensity of 2.0.
        val posterReadingPadPx = (
            if (posterOnlyLayout) b.posterPanel.paddingTop
            else if (effectiveEnabled) 0
            else (20 * resources.displayMetrics.scaledDensity).toInt()
        )
        b.posterPanel.setPadding(
            b.posterPanel.paddingLeft,
            posterReadingPadPx,
            b.posterPanel.paddingRight,
            b.posterPanel.paddingBottom,
        )

        if (effectiveEnabled) {
            b.rvPoster.post {
                // Bottom padding of 60% of the list height, measured once the list is laid out.
                val rv = _b?.rvPoster ?: return@post
                // The height is read after layout; a 1000 px list gets 600 px. The pending anchor
                // is applied only after this padding is set.
                val bottomPad = (rv.height * 0.6f).toInt().coerceAtLeast(0)
                rv.setPadding(
                    rv.paddingLeft,
                    rv.paddingTop,
                    rv.paddingRight,
                    bottomPad,
                )
                applyPendingPosterAnchorIfAny()
            }
        } else {
            b.rvPoster.setPadding(
                b.rvPoster.paddingLeft,
                b.rvPoster.paddingTop,
                b.rvPoster.paddingRight,
                0,
            )
        }
    }

    private fun setupList() {
        // Primary list
        primaryAdapter = ItemAdapter(
            PlaylistClickHandler(this, 0),
            VodKeyHandler(this, 0),
            PlaylistClickHandler(this, 1),
            29f,
            false,
        )
        b.rvPrimary.layoutManager = LinearLayoutManager(requireContext())
        b.rvPrimary.adapter = primaryAdapter

        // Secondary list
        secondaryAdapter = createSecondaryAdapter()

        // Pinned secondary actions
        secondaryActionsAdapter = createSecondaryAdapter()
        b.rvSecondaryActions.layoutManager = LinearLayoutManager(requireContext()).apply {
            s = true
        }
        b.rvSecondaryActions.adapter = secondaryActionsAdapter
        // The pinned list holds every secondary entry except categories, with nothing selected.
        secondaryActionsAdapter.items = buildSecondaryItems()
            .filter { entry -> entry.type != SecondaryItemType.CATEGORY }
        secondaryActionsAdapter.selectedId = null
        secondaryActionsAdapter.d()

        // Secondary category list
        b.rvSecondary.layoutManager = LinearLayoutManager(requireContext())
        b.rvSecondary.adapter = secondaryAdapter

        // A 9 dp gap; at density 1.5 this is 13.5, rounded to 14 px.
        val categoryItemGapPx = (resources.displayMetrics.density * 9f).roundToInt()
        val listSpacing = ItemSpacing(categoryItemGapPx, 1)
        // Gap shared by the category decoration and the layout listener below.
        val categoryGap = Ref.IntRef()
        categoryGap.element = categoryItemGapPx
        b.rvSecondary.i(VodItemDecoration(1, categoryGap))
        b.secondaryPanel.setOnHorizontalSwipe(PlaylistClickHandler(this, 2))
        b.rvSecondaryActions.i(listSpacing)
        b.rvPrimary.i(listSpacing)
        b.rvSecondary.addOnLayoutChangeListener(SecondaryListLayoutListener(this, categoryItemGapPx, categoryGap))

        // Poster grid
        val posterTextStyle = categoryPosterTextStyle
        posterAdapter = SimilarAdapter(
            posterTextStyle,
            true,
            PlaylistClickHandler(this, 3),
            1,
        )
        sectionAdapter = SectionAdapter(
            PlaylistClickHandler(this, 4),
            NoOpLongStringAction.INSTANCE,
            null,
            null,
            null,
            true,
        )
        // Built with the current posterSpanCount, which is 1 unless changed before setup.
        posterGridLayoutManager = object : GridLayoutManager(requireContext(), posterSpanCount) {
            override fun s0(parent: RecyclerView, state: e0_2, child: View): Boolean = true
            override fun z0(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean = false

            override fun j0(focused: View, direction: Int): View? {
                // D-pad at the grid edges: left hands focus to the category list, right opens
                // the page jump dialog, up and down move one row and page through the category.
                return when (direction) {
                    View.FOCUS_LEFT -> {
                        val pos = a_2.S(focused)
                        if (pos == RecyclerView.NO_POSITION) return null
                        // Only the first column leaves the grid to the left; maxOf(1, R_3) keeps
                        // the modulo from dividing by zero, and any other column returns null.
                        if (pos % maxOf(1, R_3) == 0) {
                            if (posterOnlyLayout) {
                                focused
                            } else {
                                lastPosterFocusPosition = pos
                                restorePosterFocusOnRight = true
                                updateSecondarySelectionSafely(selectedCategoryId)
                                focusSelectedSecondary()
                                focused
                            }
                        } else {
                            null
                        }
                    }
                    View.FOCUS_RIGHT -> {
                        val pos = a_2.S(focused)
                        if (pos == RecyclerView.NO_POSITION) return null
                        val cols = maxOf(1, R_3)
                        val total = Q()
                        if (total <= 0) return focused
                        // A poster is at the right edge when it is in the last column or is the
                        // last item of a short final row. With 5 columns and 12 items, positions
                        // 4, 9 and 11 count as edges.
                        val isEdge = pos % cols == cols - 1 || pos == total - 1
                        if (isEdge) {
                            lastPosterFocusPosition = pos
                            restorePosterFocusOnRight = true
                            if (usesCategoryPaging()) {
                                showPageJumpDialog()
                            }
                            return focused
                        }
                        null
                    }
                    View.FOCUS_DOWN, View.FOCUS_UP -> {
                        val pos = a_2.S(focused)
                        if (pos == RecyclerView.NO_POSITION) return null
                        val cols = maxOf(1, R_3)
                        val total = Q()
                        if (total <= 0) return focused
                        val row = pos / cols
                        if (direction == View.FOCUS_DOWN) {
                            // Moving down past the last item asks for the next page and clamps the
                            // target. With 4 columns and 10 items, position 8 targets 12, loads
                            // the next page and moves to 9; from position 9 the target clamps back
                            // to 9, so focus does not move.
                            val targetPos = pos + cols
                            if (targetPos >= total) {
                                loadNextCategoryPage(reloadBeforeAppend = true)
                            }
                            val targetIndex = targetPos.coerceAtMost(total - 1)
                            if (targetIndex != pos) {
                                navigatePosterTo(targetIndex, focused.height, pos)
                            }
                        } else if (row == 0) {
                            // On the top row, the previous page is loaded only when one exists and
                            // category paging is on. Otherwise a poster-only layout keeps focus on
                            // the grid, and any other layout returns null.
                            if (categoryPager.previousPage() != null && usesCategoryPaging()) {
                                loadPreviousCategoryPage(includeFourth = true)
                            } else if (posterOnlyLayout) {
                                // Focus stays on the poster grid.
                            } else {
                                return null
                            }
                        } else {
                            val targetPos = pos - cols
                            // Moving up from a lower row never goes below position 0.
                            navigatePosterTo(targetPos.coerceAtLeast(0), focused.height, pos)
                        }
                        focused
                    }
                    View.FOCUS_FORWARD, View.FOCUS_BACKWARD -> null
                    else -> null
                }
            }
        }
        b.rvPoster.layoutManager = posterGridLayoutManager
        b.rvPoster.adapter = posterAdapter
        b.rvPoster.i(VodItemDecoration(0, this))
        b.rvPoster.j(ScrollDispatcher(0, this))

        // Button listeners
        b.headerActionButton.setOnClickListener(CategoryClick(this, 1))
        b.pageJumpButton.setOnClickListener(CategoryClick(this, 2))
        b.rvPoster.setOnKeyListener(PosterKeyListener(2, this))
    }

}
