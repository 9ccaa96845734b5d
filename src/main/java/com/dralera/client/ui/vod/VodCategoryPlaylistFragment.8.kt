package com.dralera.client.ui.vod

import app.playback.ChainedFocusListener
import app.playback.PageJumpTask
import app.sqlite2.SwitchLambda
import app.listener.EditTextTouchListener
import app.listener.EditTextKeyListener
import app.listener.UiHelper
import app.listener.UpgradeDialogDismissListener
import app.input.SoftInputAction
import app.compat.ColorHelper
import app.compat.PreDrawHelper
import app.vod.ui.PlaylistClickHandler
import app.vod.ui.VodKeyHandler
import app.vod.ui.VodRequest
import app.vod.ui.VodPagingState
import app.vod.ui.ItemAdapter
import app.vod.ui.SecondaryCategoryAdapter
import app.api.model.ThemeAttrs
import app.api.model.VodCategory
import app.api.model.VodCategoryBundle
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import app.box.AuthMode
import app.player.binding.FragmentBinding
import app.upgrade.StateRegistry
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

open class VodCategoryPlaylistFragment : Fragment() {

    companion object {
        private const val TAG = "VodCategoryPlaylist"
        private const val CATEGORY_POSTER_PAGE_SIZE = 50
        private const val POSTER_REQUEST_KEY = "posters"
    }

    var _b: FragmentBinding? = null
    var bundles: List<VodCategoryBundle> = emptyList()
    private var secondCategories: List<VodCategory> = emptyList()
    var selectedCategoryId: Long? = null
    var sections: List<VodGroupedSection> = emptyList()
    // 当前分类已加载的全部海报（按页累积）
    var allItemsInCategory: List<VodItem> = emptyList()
    lateinit var posterAdapter: ItemAdapter
    private var posterSpanCount: Int = 3
    private var secondaryDropdownPopup: PopupWindow? = null
    var lastPosterFocusPosition: Int = RecyclerView.NO_POSITION
    var restorePosterFocusOnRight: Boolean = false
    private var posterRightEdgeRepeatLocked: Boolean = false
    val categoryPager = VodPagingState()
    lateinit var pageRequests: StateRegistry
    var loadedCategoryId: Long? = null
    var isPosterLoading: Boolean = false
    var categoryPageFailed: Boolean = false
    var isHomeRecommendMode: Boolean = false
    var pageJumpDialog: AlertDialog? = null
    private var categorySwitchStartedAt: Long = 0

    private fun setupListCreateSecondaryAdapter(fragment: VodCategoryPlaylistFragment) = SecondaryCategoryAdapter(
        PlaylistClickHandler(fragment, 5),
        VodKeyHandler(fragment, 1),
        PlaylistClickHandler(fragment, 6),
        29.0f,
        true
    )

    // 根据二级列表的可用高度调整列表项间距，使可见项均匀铺满
    private fun setupListLambda48(
        thisView: VodCategoryPlaylistFragment,
        baseGapPx: Int,
        secondaryListGapPx: Ref.IntRef,
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val density = thisView.resources.displayMetrics.density
        val itemHeightPx = 56.0f * density
        val availableHeightPx = bottom - top - itemHeightPx / 2.0f
        val visibleItems = (availableHeightPx / (baseGapPx + itemHeightPx)).roundToInt()
        // Fewer than one row would make the division below meaningless, so the current gap is
        // kept.
        if (visibleItems < 1) return

        // Example: density 2 gives 112 px rows; a 1000 px list leaves 944 px, and with a 16 px
        // base gap that is 944 / 128 ≈ 7 rows, so the gap is 944 / 7 − 112 ≈ 23 px, inside the
        // 8–32 px band.
        val dividerHeightPx = (availableHeightPx / visibleItems - itemHeightPx).roundToInt()
        val minimumSpacingPx = (4 * density).roundToInt()
        val maximumSpacingPx = (16 * density).roundToInt()
        // The gap changes only inside the 4–16 dp band and only when it differs from the stored
        // one, so a layout pass that yields the same gap does not post another update.
        if (dividerHeightPx <= maximumSpacingPx && minimumSpacingPx <= dividerHeightPx &&
            dividerHeightPx != secondaryListGapPx.element
        ) {
            secondaryListGapPx.element = dividerHeightPx
            // Posted rather than run inline, because this runs inside a layout-change callback.
            view.post { setupListLambda48Lambda47(view) }
        }
    }

    private fun setupListLambda48Lambda47(view: View) {
        (view as? RecyclerView)?.R()
    }

    private fun setupListLambda49(
        thisView: VodCategoryPlaylistFragment,
        view: View
    ) {
        thisView.loadNextCategoryPage(true)
    }

    private fun setupListLambda50(
        thisView: VodCategoryPlaylistFragment,
        view: View
    ) {
        thisView.showPageJumpDialog()
    }

    private fun setupListLambda54(
        thisView: VodCategoryPlaylistFragment,
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // In home-recommend mode every key falls through to default handling.
        if (thisView.isHomeRecommendMode) return false
        // Releasing Right clears the edge lock, so the next press at the edge is handled afresh.
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                thisView.posterRightEdgeRepeatLocked = false
            }
            return false
        }
        if (event.action != KeyEvent.ACTION_DOWN) return false

        val rv = thisView.b.rvPoster
        val currentView = rv.findFocus()
        val focusedChild = currentView?.let { child -> rv.E(child) }
        val focusedPosition = focusedChild?.let(RecyclerView::M) ?: RecyclerView.NO_POSITION
        val focusedRowHeight = focusedChild?.height ?: 0

        // Falls back to the stored span count when the layout manager is not a grid or reports
        // zero columns.
        val layoutSpanCount = (rv.layoutManager as? GridLayoutManager)
            ?.spanCount
            ?.takeIf { it > 0 }
            ?: thisView.posterSpanCount

        val itemsSize = thisView.posterAdapter.items.size

        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                thisView.posterRightEdgeRepeatLocked = false
                if (focusedPosition == RecyclerView.NO_POSITION) return false

                // 第一行按上：有上一页时加载上一页
                if (layoutSpanCount > 0 && focusedPosition / layoutSpanCount == 0) {
                    if (thisView.usesCategoryPaging() && thisView.categoryPager.previousPageRequest() != null) {
                        thisView.loadPreviousCategoryPage(true)
                        return true
                    }
                    // On the first row with no earlier page, Up is consumed only in the
                    // poster-only layout; otherwise normal focus search leaves the grid.
                    return thisView.posterOnlyLayout
                }

                val target = (focusedPosition - layoutSpanCount).coerceAtLeast(0)
                thisView.navigatePosterTo(target, focusedRowHeight, focusedPosition)
                return true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                thisView.posterRightEdgeRepeatLocked = false
                // With no focused poster or no items, Down is handled only to retry paging after a
                // failed page.
                if (focusedPosition == RecyclerView.NO_POSITION || itemsSize == 0) {
                    if (!thisView.usesCategoryPaging() || !thisView.categoryPageFailed) return false
                    thisView.loadNextCategoryPage(true)
                    return true
                }
                // Example: 3 columns, 10 items, focus on 8: the candidate 11 is past the end, so
                // the next page is requested and focus moves to 9. From 9 the target stays 9, and
                // the key is consumed without moving.
                val candidatePosition = focusedPosition + layoutSpanCount
                val nextPosition = candidatePosition.coerceAtMost(itemsSize - 1)
                if (candidatePosition >= itemsSize) {
                    thisView.loadNextCategoryPage(true)
                }
                if (nextPosition == focusedPosition) return true

                thisView.navigatePosterTo(nextPosition, focusedRowHeight, focusedPosition)
                return true
            }

            KeyEvent.KEYCODE_DPAD_LEFT -> {
                thisView.posterRightEdgeRepeatLocked = false
                // Only walk back to the secondary category list from the first grid column.
                val isInFirstColumn = focusedPosition != RecyclerView.NO_POSITION &&
                    layoutSpanCount > 0 &&
                    focusedPosition % layoutSpanCount == 0
                if (!isInFirstColumn) return false

                // In the poster-only layout there is no side list to return to, so Left stops at
                // the first column.
                if (thisView.posterOnlyLayout) return true

                // 记住离开时的海报位置，向右返回时恢复焦点
                thisView.lastPosterFocusPosition = focusedPosition
                thisView.restorePosterFocusOnRight = true
                thisView.updateSecondarySelectionSafely(thisView.selectedCategoryId)
                thisView.focusSelectedSecondary()
                return true
            }

            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // In the right-most grid column or on the last item, D-pad Right opens the page-jump dialog.
                if (focusedPosition == RecyclerView.NO_POSITION || itemsSize == 0) return false
                val atEdge = (focusedPosition % layoutSpanCount == layoutSpanCount - 1) ||
                    (focusedPosition == itemsSize - 1)
                if (thisView.posterRightEdgeRepeatLocked && atEdge) {
                    return true
                }
                if (atEdge) {
                    // Only the first press opens the jump dialog; auto-repeats from a held key are
                    // consumed without reopening it.
                    if (event.repeatCount == 0 && thisView.usesCategoryPaging()) {
                        thisView.showPageJumpDialog()
                    }
                    return true
                }
                thisView.posterRightEdgeRepeatLocked = false
                return false
            }
        }

        return false
    }

    private fun setupPortraitTouchModeUiIfNeeded() {
        isPortraitLayout()
        isPortraitTouchMode()
        _b?.secondaryDropdown?.visibility
        if (!isPortraitLayout()) {
            b.secondaryDropdown.visibility = View.GONE
            applyHeaderModeVisibility()
            b.secondaryDropdown.visibility
            return
        }
        b.sidePanel.visibility = View.GONE
        b.sideDivider.visibility = View.GONE
        applyHeaderModeVisibility()
        b.contentPanel.setPadding(b.contentPanel.paddingLeft, 0, b.contentPanel.paddingRight, b.contentPanel.paddingBottom)
        b.secondaryDropdown.visibility = View.VISIBLE
        val params = b.posterArea.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            params.topMargin = (resources.displayMetrics.scaledDensity * 23.0f).roundToInt()
            b.posterArea.layoutParams = params
        }
        b.secondaryDropdown.setOnClickListener { setupPortraitTouchModeUiIfNeededLambda35(this, it) }
        refreshSecondaryDropdownTitle()
        b.secondaryDropdown.visibility
        b.posterArea.visibility
        // Posted so the span count is worked out after the grid has been laid out.
        b.rvPoster.post { setupPortraitTouchModeUiIfNeededLambda36(this) }
    }

    private fun setupPortraitTouchModeUiIfNeededLambda35(
        thisView: VodCategoryPlaylistFragment,
        view: View
    ) {
        if (thisView.secondCategories.isEmpty()) return
        val popup = thisView.secondaryDropdownPopup
        if (popup?.isShowing == true) {
            thisView.dismissSecondaryDropdownMenu()
        } else {
            thisView.showSecondaryDropdownMenu()
        }
    }

    private fun setupPortraitTouchModeUiIfNeededLambda36(thisView: VodCategoryPlaylistFragment) {
        thisView.updatePosterSpanByHomeReference()
    }

    private fun shouldUseHomeRecommendMode(current: VodCategoryBundle?, second: Long?): Boolean {
        if (posterOnlyLayout) return false
        val currentName = current?.name?.trim()
        if (currentName != "首页推荐") return false
        if (secondCategories.isEmpty()) return false

        // 二级列表中必须有“首页推荐”；再取当前一级分类下“首页推荐”的 categoryId，与选中的二级分类比较。
        if (secondCategories.none { it.name.trim() == "首页推荐" }) return false
        // With no positive-id "首页推荐" entry in the current bundle there is nothing to compare
        // against, and the mode is used.
        val homeRecommendId = current?.categories
            ?.firstOrNull { it.id > 0L && it.name.trim() == "首页推荐" }
            ?.id
            ?: return true
        // Falls back to the stored selection; having no selection at all also counts as
        // home-recommend.
        val selectedId = second ?: selectedCategoryId
        return selectedId == null || selectedId == homeRecommendId
    }

    private fun shouldUseThreeColumnsInPortrait(): Boolean {
        val dm: DisplayMetrics = _b?.root?.resources?.displayMetrics
            ?: context?.resources?.displayMetrics
            ?: return false
        val w = dm.widthPixels.toFloat()
        val h = dm.heightPixels.toFloat()
        if (w <= 0f || h <= 0f) return false
        // Example: 1080×2400 is 0.45, narrower than 9:16, so this is true; exactly 1080×1920 is
        // not narrower and gives false.
        return (w / h) < (9f / 16f)
    }

    private fun showCategoryPage(
        request: VodRequest,
        items: List<VodItem>,
        missingCount: Int,
        focusFirstAfterLoad: Boolean,
        deferAfterFirstLayout: Boolean = false
    ): Boolean {
        val s = _b ?: return false
        val pager = categoryPager
        if (!pager.isCurrent(request)) return false
        val page = request.page
        // Only the page right after the last accepted one is taken, so late, duplicate or
        // out-of-order responses are dropped and the items stay contiguous.
        if (page != pager.nextPage) return false

        // 去掉与已加载海报重复的条目后追加
        val seenIds = pager.items.mapTo(HashSet()) { it.id }
        val newItems = items.filter { seenIds.add(it.id) }
        pager.items = pager.items + newItems
        // One page number per item, kept in step with pager.items so both lists always have the
        // same length.
        pager.itemPages = pager.itemPages + List(newItems.size) { page }
        pager.nextPage++
        pager.pageCount = VodPagingState.pageCountFor(missingCount)
        pager.totalCount = missingCount.coerceAtLeast(0)
        // Example: with 130 in total, page 2 covers 100 < 130, so more remain; page 3 covers 150,
        // so paging stops. An empty page also stops it.
        pager.hasMore = items.isNotEmpty() && page.toLong() * CATEGORY_POSTER_PAGE_SIZE < missingCount

        allItemsInCategory = categoryPager.items
        loadedCategoryId = request.category.id
        s.tvPageStatus.visibility = View.GONE
        isPosterLoading = false
        s.swipeRefresh.isRefreshing = false
        updatePageJumpButton()
        val rv = s.rvPoster
        // Page 1 replaces the grid; later pages are appended to the posters already shown.
        if (page == 1) {
            renderPosters(categoryPager.items, focusFirstAfterLoad)
            if (deferAfterFirstLayout) {
                val startedAt = categorySwitchStartedAt
                // The first-layout hook runs only when a category switch time was recorded.
                if (startedAt > 0) {
                    PreDrawHelper.add(
                        rv,
                        SwitchLambda(
                            rv,
                            this,
                            request,
                            startedAt
                        )
                    )
                }
            }
        } else {
            appendCategoryPosters(request)
        }
        rv.post { showCategoryPageLambda80(this) }
        return true
    }

    private fun showCategoryPageLambda80(thisView: VodCategoryPlaylistFragment) {
        thisView.prefetchCategoryPage()
    }

    fun showLoadFailure(e: Throwable) {
        // The error text replaces the screen only when nothing is loaded yet; otherwise the cached
        // content stays and the failure is only logged.
        if (allItemsInCategory.isEmpty() && sections.isEmpty() && bundles.isEmpty()) {
            b.tvLoadError.text = "加载失败: " + (e.message ?: "未知错误")
            b.tvLoadError.visibility = View.VISIBLE
        } else {
            Log.w(TAG, "load failed while cached content remains visible", e)
        }
    }

    private fun showPageJumpDialog() {
        // The null check keeps a second jump dialog from opening while one exists.
        if (usesCategoryPaging() && categoryPager.pageCount > 0 && pageJumpDialog == null) {
            val view = layoutInflater.inflate(2131558476, null)
            val pageInput = view.findViewById<EditText>(2131362109)
            val button = view.findViewById<Button>(2131361908)
            val titleView = view.findViewById<TextView>(2131362993)
            val hintView = view.findViewById<TextView>(2131362992)
            val scale = 2f
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.textSize * scale)
            // Takes the button's size after doubling, so the title matches the scaled button.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.textSize)
            hintView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                button.textSize / resources.displayMetrics.scaledDensity - scale
            )
            hintView.text = getString(2131952593, categoryPager.pageCount)
            val inputScale = 4f
            pageInput.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                pageInput.textSize * inputScale / resources.displayMetrics.scaledDensity - inputScale
            )
            val inputTouched = Ref.BooleanRef()
            val softInputAction = SoftInputAction(2, pageInput)
            // Focus alone does not raise the keyboard; the touch and key listeners below decide
            // when it appears.
            UiHelper.setSoftInputOnFocus(pageInput, false)
            pageInput.setOnTouchListener(EditTextTouchListener(inputTouched, pageInput, softInputAction))
            pageInput.setOnKeyListener(EditTextKeyListener(true, pageInput, inputTouched, softInputAction))
            // The earlier focus listener is passed on, so it keeps being called.
            val previousFocusListener = pageInput.onFocusChangeListener
            pageInput.onFocusChangeListener =
                ChainedFocusListener(previousFocusListener, inputTouched, pageInput, softInputAction, 1)
            val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
            pageJumpDialog = dialog
            val loading = Ref.BooleanRef()
            button.setOnClickListener { showPageJumpDialogLambda5(loading, pageInput, this, button, dialog, it) }
            pageInput.setOnEditorActionListener { v, actionId, event ->
                showPageJumpDialogLambda6(button, v, actionId, event)
            }
            dialog.setOnDismissListener(UpgradeDialogDismissListener(this, 1, dialog))
            // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard stays hidden when the dialog
            // opens.
            dialog.window?.setSoftInputMode(3)
            dialog.show()
            val window = dialog.window
            if (window != null) {
                val drawable = GradientDrawable()
                val context = dialog.context
                val value = ThemeAttrs.resolveTypedValue(context, TAG, 2130968868)
                val resourceId = value.resourceId
                // The theme attribute may resolve either to a color resource or to a raw color
                // value.
                drawable.setColor(if (resourceId != 0) ColorHelper.getColor(context, resourceId) else value.data)
                drawable.cornerRadius = 5 * resources.displayMetrics.density
                window.setBackgroundDrawable(drawable)
            }
            pageInput.requestFocus()
        }
    }

    private fun showPageJumpDialogLambda5(
        loading: Ref.BooleanRef,
        text: EditText,
        thisView: VodCategoryPlaylistFragment,
        button: Button,
        dialog: AlertDialog,
        view: View
    ) {
        // While a jump is running, further clicks and Done presses are ignored.
        if (loading.element) return
        val number = text.text.toString().trim().toIntOrNull()
        val request: VodRequest? = if (number != null) {
            val pager = thisView.categoryPager
            val category = pager.category
            // Only whole numbers from 1 to pageCount are accepted; anything else, blank input
            // included, shows the range error.
            if (category != null && number in 1..pager.pageCount) {
                // Each jump takes a fresh request sequence number.
                VodRequest(++pager.requestSeq, category, number)
            } else {
                null
            }
        } else {
            null
        }
        if (request == null) {
            text.error = thisView.getString(2131952592, thisView.categoryPager.pageCount)
            text.requestFocus()
            return
        }
        // Any running poster load is cancelled and the loading state reset before the jump request
        // starts.
        thisView.pageRequests.cancel(POSTER_REQUEST_KEY)
        thisView.categoryPageFailed = false
        thisView.isPosterLoading = false
        thisView.b.swipeRefresh.isRefreshing = false
        thisView.b.tvPageStatus.visibility = View.GONE
        text.error = null
        // The button and field stay disabled while the jump request runs.
        loading.element = true
        button.isEnabled = false
        text.isEnabled = false
        thisView.pageRequests.launch(
            "page-jump",
            AuthMode.USER_INITIATED,
            PageJumpTask(thisView, request, dialog, text, loading, button, null)
        )
    }

    private fun showPageJumpDialogLambda6(button: Button, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // 输入法“完成”键等同点击跳转按钮
        return if (actionId == 6) {
            button.performClick()
            true
        } else {
            false
        }
    }

}
