package com.dralera.client.ui.vod

import catalog.CategoryAdapter
import catalog.CategoryPager
import catalog.PillBackground
import catalog.PosterAdapter
import catalog.PosterTextStyle
import app.vod.ui.SortMode
import com.dralera.client.R
import app.player.binding.FragmentBinding
import app.api.model.ResponseMapper
import app.api.model.VodCategory
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import model.VodSection
import popup.PopupStyle
import requests.RequestTracker
import theme.ThemeColors
import androidx.appcompat.app.l_2
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import java.text.NumberFormat
import java.util.Locale
import kotlin.math.roundToInt

open class VodCategoryPlaylistFragment : Fragment() {
    var _b: FragmentBinding? = null
    var filterGenres: List<String> = emptyList()
    val categoryPager = CategoryPager()
    lateinit var pageRequests: RequestTracker
    private var posterSubmissionToken: Long = 0
    var filterOptionsLoaded = false
    var sections: List<VodGroupedSection> = emptyList()
    private var secondCategories: List<VodCategory> = emptyList()
    private var selectedSortMode: SortMode = SortMode.DEFAULT
    private var posterSpanCount: Int = 5

    var selectedCategoryId: Long? = null
    open val categoryPosterTextStyle = PosterTextStyle()
    open val posterColumnGapScale: Float = 1f
    open var posterOnlyLayout = false
    private var immersivePosterMode = false
    var isFilterPageMode = false
    var isHomeRecommendMode = false
    var isPosterLoading = false
    private var isSecondaryDropdownExpanded = false
    private var secondaryDropdownPopup: PopupWindow? = null
    lateinit var posterAdapter: PosterAdapter
    lateinit var primaryAdapter: CategoryAdapter
    lateinit var secondaryAdapter: CategoryAdapter
    var selectedRegionCategoryId: Long? = null
    var selectedSectionKey: String? = null
    var selectedTypeKey: String? = null

    var categoryGenresLoadedId: Long? = null
    var pageJumpDialog: l_2? = null

    private fun showSecondaryDropdownMenu() {
        // With no secondary categories, no popup is shown.
        if (secondCategories.isEmpty()) return
        // Any open popup is dismissed first, so only one exists at a time.
        dismissSecondaryDropdownMenu()
        val ctx = requireContext()
        val itemHeight = (56f * resources.displayMetrics.density).roundToInt()
        val horizontalPad = (12f * resources.displayMetrics.density).roundToInt()
        val leftPad = calcSecondaryDropdownTextStartPadding()
        val list = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(R.drawable.category_popup_bg)
        }
        secondCategories.forEach { category ->
            val item = TextView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                text = category.name
                textSize = 23f
                setTextColor(ThemeColors.primaryText(resources))
                gravity = Gravity.CENTER_VERTICAL or Gravity.START
                setPadding(leftPad, 0, horizontalPad, 0)
                isSingleLine = true
                ellipsize = TextUtils.TruncateAt.END
                setOnClickListener {
                    selectSecondaryCategory(category.id)
                    dismissSecondaryDropdownMenu()
                }
            }
            list.addView(item)
        }
        // Before the button is laid out its width is 0, so 160 dp is used instead.
        val popupWidth = if (b.btnSecondaryDropdown.width > 0) b.btnSecondaryDropdown.width else (160f * resources.displayMetrics.density).roundToInt()
        val popup = PopupWindow(list, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(PopupStyle.background(resources))
            PopupStyle.decorate(this)
            animationStyle = android.R.style.Animation_Dialog
            // Outside touches and other dismissals go through the same path as item clicks.
            setOnDismissListener { dismissSecondaryDropdownMenu() }
        }
        secondaryDropdownPopup = popup
        // Expanded state is set before the title refresh and button animation that follow.
        isSecondaryDropdownExpanded = true
        refreshSecondaryDropdownTitle()
        animateSecondaryDropdownButton(true)
        popup.showAsDropDown(b.btnSecondaryDropdown, 0, 0)
    }

    private fun sortItems(items: List<VodItem>): List<VodItem> {
        return when (selectedSortMode) {
            SortMode.DEFAULT -> items
            // Ties fall back to id descending, so equal keys still sort in a fixed order. DEFAULT
            // returns the input list itself.
            SortMode.TIME_DESC -> items.sortedWith(compareByDescending<VodItem> { it.timeSortValue }.thenByDescending { it.id })
            SortMode.HOT_DESC -> items.sortedWith(compareByDescending<VodItem> { it.hotSortValue }.thenByDescending { it.timeSortValue }.thenByDescending { it.id })
        }
    }

    private fun splitPortraitHomeRecommendRows(rows: List<VodSection>): List<VodSection> {
        // An empty list, or an empty first row, comes back unchanged.
        val source = rows.firstOrNull() ?: return rows
        val firstItems = source.items.take(10)
        if (firstItems.isEmpty()) return rows
        // 竖屏下把首行的前 10 个条目拆成最多两行，每行 5 个，其余行保持不变。
        val splitRows = firstItems
            .chunked(5)
            .take(2)
            .mapIndexed { index, rowItems ->
                VodSection.create(
                    -1000L - index,
                    if (index == 0) source.title else "",
                    rowItems,
                )
            }
        // The split rows get ids -1000 and -1001, and only the first keeps the title. Items past
        // the tenth in the first row are not carried over.
        return splitRows + rows.drop(1)
    }

    /**
     * Outside filter mode, options count as loaded only for the currently selected category. Two
     * nulls also compare equal, so this is true when nothing is selected and nothing was loaded.
     */
    private fun structuredGenreOptionsLoaded(): Boolean =
        if (isFilterPageMode) filterOptionsLoaded else categoryGenresLoadedId == selectedCategoryId

    /**
     * A fresh call takes a new token, while a deferred retry reuses its own. When b.posterList.S()
     * is true, the items are re-posted to the list instead of being applied now.
     */
    private fun submitPosterSafely(items: List<VodItem>, token: Long = ++posterSubmissionToken) {
        // Only the latest submission applies. Once a newer call has bumped posterSubmissionToken,
        // an older retry that is still pending drops its items here.
        if (token != posterSubmissionToken) return
        if (b.posterList.S()) {
            // Skips the retry if the binding was cleared before the posted runnable ran.
            b.posterList.post { if (_b != null) submitPosterSafely(items, token) }
        } else {
            posterAdapter.prepareForNewItems()
            posterAdapter.items = items
            posterAdapter.notifyDataSetChanged()
        }
    }

    fun syncFilterChipSelection(container: LinearLayout, selectedKey: Any?) {
        for (view in filterChips(container)) {
            view.isSelected = view.tag == selectedKey
        }
    }

    fun syncThirdSelection() {
        for (i in 0 until b.thirdChipRow.childCount) {
            b.thirdChipRow.getChildAt(i).isSelected = b.thirdChipRow.getChildAt(i).tag == selectedTypeKey
        }
        syncFilterChipSelection(b.typeChipRow, selectedTypeKey)
    }

    fun updateCategoryStats() {
        val fragmentBinding = _b ?: return
        val total = categoryPager.totalCount
        val firstVisible = (fragmentBinding.posterList.layoutManager as? GridLayoutManager)
            ?.Z0()
            ?.takeIf { it >= 0 } ?: 0
        // A position outside pageByPosition shows page 0.
        val pageNumber = categoryPager.pageByPosition.getOrNull(firstVisible) ?: 0
        val currentCategory = secondCategories.firstOrNull { it.id == selectedCategoryId }?.name.orEmpty()
        // When the independent header takes over, both stats views are hidden.
        if (renderIndependentCategoryHeader(currentCategory, total, pageNumber, categoryPager.totalPages, usesCategoryPaging() && total != null && ResponseMapper.config().showPageStats)) {
            fragmentBinding.tvCategoryStats.visibility = View.GONE
            fragmentBinding.tvImmersiveStats.visibility = View.GONE
            return
        }

        val stats = fragmentBinding.tvCategoryStats
        val immersiveStats = fragmentBinding.tvImmersiveStats
        // The pill background is built once and reused on later calls.
        if (immersiveStats.background !is PillBackground) {
            val density = resources.displayMetrics.density
            immersiveStats.background = PillBackground(10 * density, 32 * density, 12 * density)
        }
        val canJump = usesCategoryPaging() && total != null && ResponseMapper.config().showPageStats
        val active = if (immersivePosterMode) immersiveStats else stats
        val inactive = if (immersivePosterMode) stats else immersiveStats
        // At most one of the two stats views is ever visible.
        inactive.visibility = View.GONE
        // Stats need paging, a known total and the config flag, plus an immersive, poster-only or
        // visible third-chip layout.
        active.visibility = if (canJump && (immersivePosterMode || posterOnlyLayout || fragmentBinding.thirdChipScroll.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
        if (active.visibility != View.VISIBLE || total == null) return

        active.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
        val name = secondCategories.firstOrNull { it.id == selectedCategoryId }?.name?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.vod_all_categories_title)
        val locale = ConfigurationCompat.getLocales(resources.configuration).get(0)
        // The total uses the locale's grouping, so 12345 shows as "12,345" in English.
        val formatted = NumberFormat.getIntegerInstance(locale ?: Locale.getDefault()).format(total)
        active.text = getString(R.string.vod_country_stats, name, formatted, pageNumber, categoryPager.totalPages)
    }

    fun updateFilterRowsAfterLoad(preserveSelection: Boolean) {
        if (!preserveSelection) {
            resetFilterSelectionsByCurrentData()
            rebuildFilterRows()
            return
        }
        // The previous type is kept if it still appears in the genres or the section keys.
        // Otherwise "__all__" is preferred, then the first section. The literal "__all__" is used
        // even when no section has that key.
        var nextType = selectedTypeKey?.takeIf { it in filterGenres || sections.any { section -> section.key == it } }
        if (nextType == null) {
            nextType = sections.firstOrNull { section -> section.key == "__all__" }?.key
                ?: sections.firstOrNull()?.key
                ?: "__all__"
        }
        selectedTypeKey = nextType
        // The section key always mirrors the type key after a reload.
        selectedSectionKey = nextType

        rebuildTypeChips()
        rebuildYearChips()
        syncFilterChipSelection(b.regionChipRow, selectedRegionCategoryId)
        applyHeaderModeVisibility()
    }

    fun updatePageJumpButton() {
        val fragmentBinding = _b ?: return
        fragmentBinding.btnPageJump.visibility = if (usesCategoryPaging() && selectedCategoryId != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Jumping needs at least one page and no poster load in progress.
        fragmentBinding.btnPageJump.isEnabled = categoryPager.totalPages > 0 && !isPosterLoading
        updateCategoryStats()
    }

    private fun updatePosterSpanByHomeReference() {
        val fragmentBinding = _b ?: return
        if (isHomeRecommendMode) return
        val grid = fragmentBinding.posterList
        // Poster-only layout always uses 5 columns.
        if (posterOnlyLayout) {
            posterSpanCount = 5
            (grid.layoutManager as? GridLayoutManager)?.C1(posterSpanCount)
            grid.R()
            return
        }
        if (isPortraitTouchMode()) {
            val targetSpan = if (shouldUseThreeColumnsInPortrait()) {
                3
            } else {
                4
            }
            if (posterSpanCount != targetSpan) {
                posterSpanCount = targetSpan
                (grid.layoutManager as? GridLayoutManager)?.C1(posterSpanCount)
            }
            return
        }
        val gridWidth = grid.width
        // Before layout the width is 0, so the current span is kept.
        if (gridWidth <= 0) return
        val metrics = fragmentBinding.root.resources.displayMetrics
        // 按屏幕宽度对应的首页列数换算出单张海报宽度，再据此算出列数（2~5）。
        val secondaryPanelExtra = secondaryPanelExtraWidthPx()
        val effectiveWidth = gridWidth + secondaryPanelExtra
        val screenWidth = metrics.widthPixels.toFloat()
        val posterCardWidthPx = screenWidth / calcHomeSpanByScreenWidth(screenWidth / metrics.density)
        // For example, a 1920 px screen at density 2 is 960 dp. If that maps to 6 home columns, a
        // card is 320 px, and a grid of 1500 + 100 px gives 5 columns. The result is always
        // clamped to 2..5.
        val targetSpan = (effectiveWidth / posterCardWidthPx).roundToInt().coerceIn(2, 5)
        grid.R()
        // The span is only reapplied when it actually changes.
        if (targetSpan == posterSpanCount) return
        posterSpanCount = targetSpan
        (grid.layoutManager as? GridLayoutManager)?.C1(posterSpanCount)
    }

    private fun updatePrimarySelectionSafely(categoryId: Long?) {
        if (b.primaryList.S()) {
            b.primaryList.post { if (_b != null) updatePrimarySelectionSafely(categoryId) }
        } else {
            primaryAdapter.setSelectedId(categoryId)
        }
    }

    private fun updateSecondarySelectionSafely(categoryId: Long?) {
        if (b.secondaryList.S()) {
            b.secondaryList.post { if (_b != null) updateSecondarySelectionSafely(categoryId) }
        } else {
            secondaryAdapter.setSelectedId(categoryId)
        }
    }

    /**
     * Category paging applies only outside filter and home-recommend modes.
     */
    private fun usesCategoryPaging(): Boolean = !isFilterPageMode && !isHomeRecommendMode

    private fun yearChipText(key: String): String {
        return when (key) {
            "\u4e0d\u9650\u5e74\u4efd" -> getString(R.string.vod_year_unlimited)
            "70\u5e74\u4ee3\u53ca\u66f4\u65e9" -> getString(R.string.vod_year_before_80)
            "80\u5e74\u4ee3" -> getString(R.string.vod_year_80s)
            "90\u5e74\u4ee3" -> getString(R.string.vod_year_90s)
            else -> key
        }
    }

}
