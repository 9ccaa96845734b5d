package com.dralera.client.ui.vod

import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.vod.ui.AuroraPosterClick
import app.vod.ui.AuroraPosterKeyListener
import app.vod.ui.MenuSlot
import app.vod.ui.SidebarClickListener
import app.vod.ui.SidebarKeyListener
import app.vod.ui.VodTabFocusListener
import app.vod.ui.arrangeVodContent
import com.dralera.client.R
import com.dralera.client.ui.itv.ItvHomeActivity
import image.ImageViewLoader
import kotlinx.coroutines.launch

/**
 * The Aurora VOD page, opened from the Aurora home's category tile: the ITV home with, below its
 * top bar, a sidebar of the backend's VOD bundles (after the first, at most 14) and a poster grid
 * of the same bundles in two rows of seven. The sidebar moves the selected bundle, whose name the
 * title shows; a poster (or a sidebar entry clicked) opens its first category in MainActivity.
 * Back closes the page.
 */
class AuroraVodActivity : ItvHomeActivity() {
    /** The two poster rows that arrangeVodContent loads. */
    @JvmField var backendMenuRows: List<List<MenuSlot>> = emptyList()
    @JvmField var selectedSidebarIndex = 0
    lateinit var vodContent: FrameLayout
    lateinit var sidebar: LinearLayout
    lateinit var titleView: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sidebarWidth = dp(180)
        val gridTopPadding = dp(48)
        vodContent = FrameLayout(this).apply { id = R.id.aurora_vod_content }
        titleView = TextView(this).apply {
            id = R.id.aurora_vod_title
            textSize = 24f
            setTextColor(ContextCompat.getColor(this@AuroraVodActivity, R.color.vod_chip_text))
        }
        vodContent.addView(titleView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, gridTopPadding))
        sidebar = LinearLayout(this).apply {
            id = R.id.aurora_vod_sidebar
            orientation = LinearLayout.VERTICAL
        }
        vodContent.addView(
            sidebar,
            FrameLayout.LayoutParams(sidebarWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply { topMargin = gridTopPadding },
        )
        // Below the top bar, above the hot row and the menu.
        binding.contentLayout.addView(vodContent, 1, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        updateTitleText(titleView, this)
        // Back closes this page; it does not take the home's exit path.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = finish()
        })
        lifecycleScope.launch {
            arrangeVodContent(
                this@AuroraVodActivity, vodContent, sidebarWidth, 7, 2, dp(120),
                intArrayOf(dp(170), dp(170)), intArrayOf(dp(12), dp(12)), gridTopPadding,
            )
        }
    }

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Android SDK")
    override fun onBackPressed() {
        finish()
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun menuSlots(): List<MenuSlot> = backendMenuRows.flatten()

    /** One sidebar entry per bundle of [backendMenuRows], in their order; the selection stays in range. */
    fun updateSidebarMenuButtons() {
        sidebar.removeAllViews()
        val slots = menuSlots()
        selectedSidebarIndex = selectedSidebarIndex.coerceIn(0, (slots.size - 1).coerceAtLeast(0))
        slots.forEachIndexed { index, slot ->
            val tab = TextView(this)
            tab.text = slot.title
            tab.textSize = 20f
            tab.gravity = Gravity.CENTER_VERTICAL
            tab.setPadding(dp(16), 0, dp(8), 0)
            tab.isFocusable = true
            tab.setOnClickListener(SidebarClickListener(this, index))
            tab.setOnKeyListener(SidebarKeyListener(tab))
            tab.onFocusChangeListener = VodTabFocusListener(tab, index, this)
            styleTab(tab, index == selectedSidebarIndex, false)
            sidebar.addView(tab, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56)))
        }
        updateTitleText(titleView, this)
    }

    fun styleTab(tab: TextView, selected: Boolean, focused: Boolean) {
        tab.setTextColor(ContextCompat.getColor(this, R.color.vod_chip_text))
        tab.setBackgroundColor(
            when {
                focused -> ContextCompat.getColor(this, R.color.vod_chip_focused)
                selected -> ContextCompat.getColor(this, R.color.vod_chip_selected)
                else -> 0
            },
        )
    }

    /** The poster cells of the grid, row by row. */
    fun posterCells(): List<View> {
        val grid = vodContent.findViewById<LinearLayout>(R.id.aurora_vod_grid) ?: return emptyList()
        return (0 until grid.childCount).flatMap { r ->
            val row = grid.getChildAt(r) as ViewGroup
            (0 until row.childCount).map { row.getChildAt(it) }
        }
    }

    /** A poster cell of one bundle: its image (when it has one) and its name. */
    fun createPosterCell(slot: MenuSlot): FrameLayout {
        val cell = FrameLayout(this)
        cell.isFocusable = true
        cell.contentDescription = slot.title
        cell.setBackgroundColor(ContextCompat.getColor(this, R.color.vod_popup_bg))
        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        cell.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        slot.imageUrl?.takeIf { it.isNotBlank() }?.let { url -> ImageViewLoader.load(image, url) { } }
        val name = TextView(this)
        name.text = slot.title
        name.setTextColor(ContextCompat.getColor(this, R.color.vod_chip_text))
        cell.addView(name, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        cell.setOnClickListener(AuroraPosterClick(slot, this))
        cell.setOnKeyListener(AuroraPosterKeyListener(slot, this))
        return cell
    }

    companion object {
        /**
         * Lays the poster grid into [layout], right of the sidebar and below the title: up to
         * [rows] rows of [menuRows], each of up to [gridColumns] cells of [cellWidth] by that
         * row's [cellHeight], [gap] apart (across, down). A new grid replaces the previous one.
         */
        @JvmStatic
        fun arrangeVodContentRenderSlots(
            layout: FrameLayout,
            sidebarWidth: Int,
            gridColumns: Int,
            rows: Int,
            activity: AuroraVodActivity,
            cellWidth: Int,
            cellHeight: IntArray,
            gap: IntArray,
            gridTopPadding: Int,
            menuRows: List<List<MenuSlot>>,
        ) {
            layout.findViewById<View>(R.id.aurora_vod_grid)?.let { layout.removeView(it) }
            val grid = LinearLayout(activity)
            grid.id = R.id.aurora_vod_grid
            grid.orientation = LinearLayout.VERTICAL
            for (rowIndex in 0 until rows) {
                val slots = menuRows.getOrNull(rowIndex).orEmpty().take(gridColumns)
                if (slots.isEmpty()) continue
                val row = LinearLayout(activity)
                row.orientation = LinearLayout.HORIZONTAL
                for (slot in slots) {
                    row.addView(
                        activity.createPosterCell(slot),
                        LinearLayout.LayoutParams(cellWidth, cellHeight[rowIndex]).apply { marginEnd = gap[0] },
                    )
                }
                grid.addView(
                    row,
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .apply { if (grid.childCount > 0) topMargin = gap[1] },
                )
            }
            layout.addView(
                grid,
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .apply {
                        leftMargin = sidebarWidth
                        topMargin = gridTopPadding
                    },
            )
        }

        /**
         * Up and down move the focus to the sidebar entry above or below [tab] (the focus change
         * selects it); left stays in the sidebar. Other keys take their usual way.
         */
        @JvmStatic
        fun onSidebarKey(tab: TextView, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val parent = tab.parent as? ViewGroup ?: return false
            val index = parent.indexOfChild(tab)
            return when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> parent.getChildAt(index - 1)?.requestFocus() ?: true
                KeyEvent.KEYCODE_DPAD_DOWN -> parent.getChildAt(index + 1)?.requestFocus() ?: true
                KeyEvent.KEYCODE_DPAD_LEFT -> true
                else -> false
            }
        }

        /** A focused sidebar entry becomes the selected bundle; the title follows it. */
        @JvmStatic
        fun onTabFocusChange(tab: TextView, index: Int, activity: AuroraVodActivity, view: View, hasFocus: Boolean) {
            if (hasFocus) {
                val previous = activity.sidebar.getChildAt(activity.selectedSidebarIndex) as? TextView
                activity.selectedSidebarIndex = index
                if (previous != null && previous !== tab) activity.styleTab(previous, false, false)
                updateTitleText(activity.titleView, activity)
            }
            activity.styleTab(tab, index == activity.selectedSidebarIndex, hasFocus)
        }

        /** A clicked sidebar entry opens its bundle as its poster does. */
        @JvmStatic
        fun onSidebarClick(index: Int, activity: AuroraVodActivity, view: View) {
            val slot = activity.menuSlots().getOrNull(index) ?: return
            activity.selectedSidebarIndex = index
            onPosterClick(slot, activity, view)
        }

        /** A poster opens its bundle in MainActivity, on its first category when it has one. */
        @JvmStatic
        fun onPosterClick(slot: MenuSlot, activity: AuroraVodActivity, view: View) {
            activity.openVodCategory(slot.bundleId, slot.categoryId)
        }

        /** Left from the first poster of a row goes back to this bundle's sidebar entry. */
        @JvmStatic
        fun onPosterKey(slot: MenuSlot, activity: AuroraVodActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_LEFT) return false
            val row = view.parent as? ViewGroup ?: return false
            if (row.indexOfChild(view) != 0) return false
            val index = activity.menuSlots().indexOf(slot)
            return activity.sidebar.getChildAt(index)?.requestFocus() ?: false
        }

        /** The same as [onTabFocusChange] (the name another merged listener calls). */
        @JvmStatic
        fun onTabFocusChanged(tab: TextView, index: Int, activity: AuroraVodActivity, view: View, hasFocus: Boolean) =
            onTabFocusChange(tab, index, activity, view, hasFocus)

        /** A click on the bundle at [position] of the page opens it as its poster does. */
        @JvmStatic
        fun onItemClick(position: Int, activity: AuroraVodActivity, view: View) = onSidebarClick(position, activity, view)

        /** A focused view of the page grows a little; it shrinks back when it loses the focus. */
        @JvmStatic
        fun onViewFocusChange(activity: AuroraVodActivity, view: View, hasFocus: Boolean) {
            val scale = if (hasFocus) 1.05f else 1f
            view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start()
        }

        /** The sidebar entry at [index] takes the focus (posted requests land here). */
        @JvmStatic
        fun focusPosition(activity: AuroraVodActivity, index: Int) {
            activity.sidebar.getChildAt(index)?.requestFocus()
        }

        /** The poster at [index] of the grid (row by row) takes the focus. */
        @JvmStatic
        fun onPositionPosted(activity: AuroraVodActivity, index: Int) {
            activity.posterCells().getOrNull(index)?.requestFocus()
        }

        /** The poster at [row] and [column] takes the focus, else the sidebar entry of that bundle. */
        @JvmStatic
        fun applyPendingFocus(activity: AuroraVodActivity, row: Int, column: Int) {
            val cells = activity.posterCells()
            val index = activity.backendMenuRows.take(row).sumOf { it.size } + column
            (cells.getOrNull(index) ?: activity.sidebar.getChildAt(index))?.requestFocus()
        }

        /** Focus goes back to the sidebar entry at [index], else to [view]. */
        @JvmStatic
        fun restoreFocus(index: Int, activity: AuroraVodActivity, view: View) {
            if (activity.sidebar.getChildAt(index)?.requestFocus() != true) view.requestFocus()
        }

        /** [view] takes the focus and its sidebar index becomes the selected one. */
        @JvmStatic
        fun focusPostedView(index: Int, activity: AuroraVodActivity, view: View) {
            if (view.requestFocus()) activity.selectedSidebarIndex = index
        }

        @JvmStatic
        fun focusGridPosition(list: RecyclerView, position: Int, activity: AuroraVodActivity) = retryFocusPoster(position, list)

        @JvmStatic
        fun focusListPosition(list: RecyclerView, position: Int, activity: AuroraVodActivity) = retryFocusPoster(position, list)

        /** The item at [index] of [row] takes the focus, else the list's item at [index]. */
        @JvmStatic
        fun focusRowItem(index: Int, activity: AuroraVodActivity, row: LinearLayout, list: RecyclerView) {
            if (row.getChildAt(index)?.requestFocus() != true) retryFocusPoster(index, list)
        }

        /** The list's item at [position] takes the focus; one not laid out yet is scrolled to and tried once more. */
        @JvmStatic
        fun retryFocusPoster(position: Int, list: RecyclerView) {
            val item = list.findViewHolderForAdapterPosition(position)?.itemView
            if (item != null) {
                item.requestFocus()
            } else {
                list.scrollToPosition(position)
                list.post { list.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
            }
        }

        @JvmStatic
        fun focusFirstItem(list: RecyclerView) = retryFocusPoster(0, list)

        /** The list takes the focus on its first item, or itself when it is empty. */
        @JvmStatic
        fun focusRecyclerView(list: RecyclerView) {
            (list.getChildAt(0) ?: list).requestFocus()
        }

        @JvmStatic
        fun runPostedViewAction(view: View) {
            view.requestFocus()
        }

        @JvmStatic
        fun onLayoutPosted(layout: LinearLayout) {
            layout.requestLayout()
        }

        /** A view whose size changed draws only within its new bounds. */
        @JvmStatic
        fun updateClipBounds(
            activity: AuroraVodActivity, view: View, left: Int, top: Int, right: Int, bottom: Int,
            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
        ) {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                view.clipBounds = Rect(0, 0, right - left, bottom - top)
            }
        }

        /** [row] starts where the list's item at [index] starts. */
        @JvmStatic
        fun alignRowWithList(index: Int, activity: AuroraVodActivity, row: LinearLayout, list: RecyclerView) {
            val item = list.findViewHolderForAdapterPosition(index)?.itemView ?: return
            row.setPadding(item.left + list.paddingLeft, row.paddingTop, row.paddingRight, row.paddingBottom)
        }

        /** [frame] takes the height of [menu]; [content] starts below it. */
        @JvmStatic
        fun syncMenuFrame(menu: LinearLayout, frame: FrameLayout, activity: AuroraVodActivity, content: FrameLayout) {
            frame.layoutParams = frame.layoutParams.apply { height = menu.height }
            content.setPadding(content.paddingLeft, menu.height, content.paddingRight, content.paddingBottom)
        }

        /** [list] goes into [row] as a horizontal list of the page. */
        @JvmStatic
        fun bindRecycler(activity: AuroraVodActivity, row: LinearLayout, list: RecyclerView) {
            if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            if (list.parent == null) row.addView(list)
        }

        @JvmStatic
        fun addHeader(parent: ViewGroup, header: LinearLayout, activity: AuroraVodActivity) {
            if (header.parent == null) parent.addView(header, 0)
        }

        @JvmStatic
        fun addFooter(parent: LinearLayout, footer: LinearLayout, activity: AuroraVodActivity) {
            if (footer.parent == null) parent.addView(footer)
        }

        /** Right from each sidebar entry goes to [list]. */
        @JvmStatic
        fun linkSidebarOnLayout(activity: AuroraVodActivity, sidebar: LinearLayout, list: RecyclerView) {
            if (list.id == View.NO_ID) list.id = View.generateViewId()
            for (i in 0 until sidebar.childCount) sidebar.getChildAt(i).nextFocusRightId = list.id
        }

        /** [row] takes the height [content] leaves below its other children. */
        @JvmStatic
        fun fitContentRowHeight(content: ViewGroup, row: LinearLayout, activity: AuroraVodActivity) {
            val used = (0 until content.childCount).map { content.getChildAt(it) }.filter { it !== row }.sumOf { it.height }
            row.layoutParams = row.layoutParams.apply { height = (content.height - used).coerceAtLeast(0) }
        }

        /** [bottom] starts where [row] starts. */
        @JvmStatic
        fun alignBottomRows(bottom: LinearLayout, row: LinearLayout, activity: AuroraVodActivity) {
            bottom.setPadding(row.left + row.paddingLeft, bottom.paddingTop, bottom.paddingRight, bottom.paddingBottom)
        }

        /** The title shows the selected bundle's name, else the page's own. */
        @JvmStatic
        fun updateTitleText(textView: TextView, activity: AuroraVodActivity) {
            textView.text = activity.menuSlots().getOrNull(activity.selectedSidebarIndex)?.title
                ?: activity.getString(R.string.aurora_vod_title)
        }
    }
}
