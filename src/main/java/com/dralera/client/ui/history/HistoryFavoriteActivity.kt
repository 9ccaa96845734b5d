/*
 * Shows play history and favourites as two tabs that share one RecyclerView grid, swapping the
 * grid's adapter, span count and card size whenever the tab changes. Each render loads its list
 * from a store, diffs it into the adapter, toggles an empty-state label, starts background
 * enrichment of posters, frames or metadata, and then tries to restore focus to a remembered vod
 * id. Coroutine and posted callbacks compare currentTab and the activity's state before touching
 * adapters, so results that arrive late for another tab are dropped. On TV-style input,
 * dispatchKeyEvent moves focus through the grid by position arithmetic rather than the default
 * focus search. Deletions go through a confirm dialog and then afterItemDeleted, which redraws and
 * moves focus to the item that takes the deleted one's place.
 */
package com.dralera.client.ui.history

import android.content.ClipData
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.TypedValue
import android.view.DragEvent
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.AppContainer
import app.api.model.VodUtils
import app.config.AppConfig
import app.content.EpisodeTarget
import app.content.MovieTarget
import app.content.PlaybackTarget
import app.history.ConfirmDeleteLambda
import app.history.FocusRestoreListener
import app.history.HistoryCardDiffCallback
import app.history.HistoryGridDecoration
import app.history.HistoryItem
import app.history.HistoryVodAdapter
import app.history.MediaItemAdapter
import app.history.OpenItemLambda
import app.history.Tab
import app.history.reloadTab
import app.session.ForegroundSessionLock
import app.vod.ui.FavoritesStore
import app.vod.ui.getResizeMode
import app.vod.ui.loadPlaybackMemory
import app.vod.ui.savePlaybackMemory
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import com.dralera.client.ui.live.PlayerActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryFavoriteActivity : BaseActivity() {
    private lateinit var menuPlayHistory: TextView
    private lateinit var menuMyFavorite: TextView
    private lateinit var pageTitle: TextView
    private lateinit var pageContent: TextView
    private lateinit var contentRoot: View
    private lateinit var contentScroll: View
    /**
     * Shared by both tabs; focusedVodId tells which tab's data it holds by which adapter is
     * attached.
     */
    lateinit var myFavoriteRecycler: RecyclerView
    private var contentRootTopPadding: Int = 0
    private var contentScrollTopMargin: Int = 0
    private lateinit var myFavoriteAdapter: MediaItemAdapter
    private lateinit var playHistoryAdapter: HistoryVodAdapter
    /**
     * Only switchToRemoteNavigation sets this and nothing resets it, so once on it stays on; it
     * makes dispatchKeyEvent use grid arithmetic even on devices with a touchscreen.
     */
    private var remoteNavigation: Boolean = false
    /**
     * Read by posted callbacks and coroutines to drop stale results after the user has switched
     * tabs.
     */
    @JvmField
    var currentTab = Tab.PLAY_HISTORY

    /**
     * spanCountForTab picks from these four: wide grids of 6 posters or 4 history frames in
     * landscape, 3 and 2 in portrait.
     */
    private val favoriteSpanCountLandscape = 6
    private val playHistorySpanCountLandscape = 4
    private val favoriteSpanCountPortrait = 3
    private val playHistorySpanCountPortrait = 2
    /**
     * Set in setupMyFavoriteGrid from 14dp; updateGridMetricsForTab subtracts (spanCount - 1) gaps
     * of this width, and half of it pads each side of the grid.
     */
    @JvmField
    var itemHorizontalSpacingPx: Int = 0
    @JvmField
    var itemVerticalSpacingPx: Int = 0
    /**
     * Set.add returns false for an id already present, so each vodId is sent for frame hydration
     * at most once per activity instance, even when that attempt found nothing.
     */
    private val landscapeHydrationTried = mutableSetOf<Long>()
    /**
     * Zero means none. The render methods fall back to it when nothing in the grid is focused, so
     * the card of a launched record regains focus when the tab is redrawn in onResume;
     * afterItemDeleted clears it when that item is removed.
     */
    @JvmField
    var pendingFocusVodId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_favorite)
        findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.setBackgroundResource(
            if ("demotv_grid".endsWith("_grid")) 2131231194 else 2131230874
        )
        menuPlayHistory = ActivityCompat.requireViewById(this, R.id.menuPlayHistory)
        menuMyFavorite = ActivityCompat.requireViewById(this, R.id.menuMyFavorite)
        pageTitle = ActivityCompat.requireViewById(this, R.id.pageTitle)
        pageContent = ActivityCompat.requireViewById(this, R.id.pageContent)
        contentRoot = ActivityCompat.requireViewById(this, R.id.contentRoot)
        contentScroll = ActivityCompat.requireViewById(this, R.id.contentScroll)
        myFavoriteRecycler = ActivityCompat.requireViewById(this, R.id.myFavoriteRecycler)
        contentRootTopPadding = contentRoot.paddingTop
        contentScrollTopMargin = (contentScroll.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
        // Must run before selectTab, which renders into both adapters and would hit uninitialized
        // lateinit fields otherwise.
        setupMyFavoriteGrid()
        menuPlayHistory.setOnClickListener { selectTab(Tab.PLAY_HISTORY) }
        menuMyFavorite.setOnClickListener { selectTab(Tab.MY_FAVORITE) }
        // Moving focus onto a menu switches the tab, so D-pad travel between the menus changes the
        // content without a click; the currentTab check stops a redraw when the active menu merely
        // regains focus.
        menuPlayHistory.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && currentTab != Tab.PLAY_HISTORY) selectTab(Tab.PLAY_HISTORY)
        }
        menuMyFavorite.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus && currentTab != Tab.MY_FAVORITE) selectTab(Tab.MY_FAVORITE)
        }
        setupMenuDragging()
        // On this configuration selection mode is turned on from the start instead of waiting for
        // the first direction key.
        if (AppConfig.isArm64) {
            switchToRemoteNavigation()
        }
        selectTab(Tab.PLAY_HISTORY)
    }

    override fun onResume() {
        super.onResume()
        // The tab is redrawn at once, then again inside a coroutine that first checks the activity
        // is still alive and then calls reloadTab.
        ForegroundSessionLock.releaseSession()
        when (currentTab) {
            Tab.PLAY_HISTORY -> renderPlayHistoryContent()
            Tab.MY_FAVORITE -> renderMyFavoriteContent()
        }
        lifecycleScope.launch {
            if (isFinishing || isDestroyed) {
                return@launch
            }
            when (currentTab) {
                Tab.PLAY_HISTORY -> renderPlayHistoryContent()
                Tab.MY_FAVORITE -> renderMyFavoriteContent()
            }
            // The cloud's favourites and play history are synced in, then the tab is drawn again.
            reloadTab()
        }
    }

    private fun selectTab(tab: Tab) {
        // Exactly one menu ends up selected; the title is always hidden, and the insets are
        // cleared before the grid is filled.
        currentTab = tab
        val isPlayHistory = tab == Tab.PLAY_HISTORY
        menuPlayHistory.isSelected = isPlayHistory
        menuMyFavorite.isSelected = !isPlayHistory
        pageTitle.visibility = View.GONE
        setFavoriteTopInsetEnabled()
        if (isPlayHistory) {
            renderPlayHistoryContent()
        } else {
            renderMyFavoriteContent()
        }
    }

    private fun setFavoriteTopInsetEnabled() {
        // Removes the top inset of the root, the vertical margins of the scroll container and the
        // top padding of the grid; each write is guarded so nothing is changed when the value is
        // already zero.
        if (contentRoot.paddingTop != 0) {
            contentRoot.setPadding(contentRoot.paddingLeft, 0, contentRoot.paddingRight, 0)
        }

        val lp = contentScroll.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        if (lp.topMargin != 0 || lp.bottomMargin != 0) {
            lp.topMargin = 0
            lp.bottomMargin = 0
            contentScroll.layoutParams = lp
        }

        if (myFavoriteRecycler.paddingTop != 0) {
            myFavoriteRecycler.setPadding(
                myFavoriteRecycler.paddingLeft,
                0,
                myFavoriteRecycler.paddingRight,
                0
            )
        }
    }

    private fun setupMenuDragging() {
        val menus = listOf(menuPlayHistory, menuMyFavorite)
        menus.forEach { menu ->
            menu.setOnLongClickListener {
                if (!ViewCompat.startDragAndDrop(it, ClipData.newPlainText("history-menu", ""), View.DragShadowBuilder(it), it, 0)) {
                    Log.w("HistoryFavorite", "Unable to start menu drag id=${it.id}")
                }
                true
            }
            menu.setOnDragListener { target, event ->
                val dragged = event.localState
                // Returning false for foreign drags stops this view from receiving further events
                // for them.
                if (dragged !== menuPlayHistory && dragged !== menuMyFavorite) {
                    return@setOnDragListener false
                }
                if (event.action == DragEvent.ACTION_DROP) {
                    // Dropping a menu on itself changes nothing; a drop on the other menu swaps
                    // their places.
                    if (dragged === target) return@setOnDragListener false
                    swapMenuPositions()
                }
                true
            }
        }
    }

    private fun setupMyFavoriteGrid() {
        // A favourite opens its detail page, a history record resumes playback; a long press asks
        // to delete either.
        myFavoriteAdapter = MediaItemAdapter(OpenItemLambda(this, 0), ConfirmDeleteLambda(this, 0))
        playHistoryAdapter = HistoryVodAdapter(OpenItemLambda(this, 1), ConfirmDeleteLambda(this, 1))
        // The grid starts on the history adapter and span count, matching the selectTab call at
        // the end of onCreate.
        myFavoriteRecycler.layoutManager = GridLayoutManager(this, spanCountForTab(Tab.PLAY_HISTORY))
        myFavoriteRecycler.adapter = playHistoryAdapter
        myFavoriteRecycler.setHasFixedSize(false)
        // With no item animator, diff updates and notifyDataSetChanged rebind cards without
        // animation.
        myFavoriteRecycler.itemAnimator = null
        myFavoriteRecycler.setItemViewCacheSize(18)
        itemHorizontalSpacingPx = dp(14)
        itemVerticalSpacingPx = dp(7)
        // Horizontal padding is half the spacing, 7dp on each side for the 14dp gap; the existing
        // top padding is kept and the bottom set to zero.
        myFavoriteRecycler.setPadding(itemHorizontalSpacingPx / 2, myFavoriteRecycler.paddingTop, itemHorizontalSpacingPx / 2, 0)
        myFavoriteRecycler.addItemDecoration(HistoryGridDecoration(this))
        // Recompute metrics after first layout, once the recycler has a width.
        myFavoriteRecycler.post { updateGridMetricsForTab(currentTab) }
    }

    fun spanCountForTab(tab: Tab): Int {
        // Square or undefined orientations fall through to the landscape counts.
        val portrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
        return when (tab) {
            Tab.PLAY_HISTORY -> if (portrait) playHistorySpanCountPortrait else playHistorySpanCountLandscape
            Tab.MY_FAVORITE -> if (portrait) favoriteSpanCountPortrait else favoriteSpanCountLandscape
        }
    }

    private fun swapMenuPositions() {
        // Swaps the marginEnd values of the first two children of historyTabs, then moves one
        // child to the other index so their order is reversed; the casts require margin layout
        // params on both.
        val parent = findViewById<ViewGroup>(R.id.historyTabs)!!
        val firstMenu = parent.getChildAt(0)
        val secondMenu = parent.getChildAt(1)
        val firstLayout = firstMenu.layoutParams as ViewGroup.MarginLayoutParams
        val secondLayout = secondMenu.layoutParams as ViewGroup.MarginLayoutParams
        val firstEnd = firstLayout.marginEnd
        firstLayout.marginEnd = secondLayout.marginEnd
        secondLayout.marginEnd = firstEnd
        firstMenu.layoutParams = firstLayout
        secondMenu.layoutParams = secondLayout
        // Move the menu that does not hold focus so the focused view stays attached.
        val activeMenu = if (firstMenu.hasFocus()) secondMenu else firstMenu
        // If the first menu is focused, the second is moved to index 0; otherwise the first is
        // moved to index 1. Either way the result is the same order.
        val activeIndex = if (activeMenu === firstMenu) 1 else 0
        parent.removeView(activeMenu)
        parent.addView(activeMenu, activeIndex)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // The Menu key is consumed on both down and up, and only the first down without repeat
        // swaps, so holding it does not swap back and forth.
        if (event.keyCode == KeyEvent.KEYCODE_MENU) {
            if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
                swapMenuPositions()
            }
            return true
        }
        if (event.action == KeyEvent.ACTION_DOWN && isDirectionOrConfirmKey(event.keyCode)) {
            switchToRemoteNavigation()
        }
        // Custom moves apply only to key-down events, and only on devices with no touchscreen or
        // after remote navigation was enabled; everything else takes the default path.
        if (event.action != KeyEvent.ACTION_DOWN || (resources.configuration.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH && !remoteNavigation)) {
            return super.dispatchKeyEvent(event)
        }
        val focused = currentFocus ?: return super.dispatchKeyEvent(event)
        val activeMenu = if (currentTab == Tab.PLAY_HISTORY) menuPlayHistory else menuMyFavorite
        val itemCount = myFavoriteRecycler.adapter?.itemCount ?: 0
        // Down from the active menu always enters the grid at position 0, and the key is consumed
        // even when the grid is empty so focus does not wander.
        if (focused === activeMenu && event.keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (itemCount > 0) focusGridPosition(0)
            return true
        }
        // Keys from views outside the grid, such as the other menu, take the default path.
        val holder = myFavoriteRecycler.findContainingViewHolder(focused) ?: return super.dispatchKeyEvent(event)
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return super.dispatchKeyEvent(event)
        val spanCount = (myFavoriteRecycler.layoutManager as? GridLayoutManager)?.spanCount ?: return super.dispatchKeyEvent(event)
        val lastPosition = itemCount - 1
        // Example with spanCount 4 and 10 items (lastPosition 9): Up from 2 is in the first row
        // and focuses the menu; Down from 5 goes to 9, Down from 6 is capped at 9, Down from 8 is
        // already in the last row and stays; Left from 4 stays in column 0; Right from 9 stays as
        // the last item.
        val target = when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> if (position < spanCount) {
                activeMenu.requestFocus()
                return true
            } else {
                position - spanCount
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> if (position / spanCount == lastPosition / spanCount) {
                position
            } else {
                (position + spanCount).coerceAtMost(lastPosition)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> if (position % spanCount == 0) position else position - 1
            KeyEvent.KEYCODE_DPAD_RIGHT -> if (position % spanCount == spanCount - 1 || position == lastPosition) position else position + 1
            else -> return super.dispatchKeyEvent(event)
        }
        // The key is consumed even when the target equals the position, which keeps focus on an
        // edge card instead of letting the default search leave the grid.
        if (target != position) focusGridPosition(target)
        return true
    }

    private fun isDirectionOrConfirmKey(keyCode: Int): Boolean =
        keyCode == KeyEvent.KEYCODE_DPAD_UP ||
            keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
            keyCode == KeyEvent.KEYCODE_DPAD_LEFT ||
            keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ||
            keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == KeyEvent.KEYCODE_ENTER ||
            keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER

    private fun focusGridPosition(position: Int) {
        // The tab is captured before scrolling and handed to FocusRestoreListener together with
        // the position when the card is not bound yet.
        val expectedTab = currentTab
        val target = myFavoriteRecycler.findViewHolderForAdapterPosition(position)?.itemView
        // If the card is already bound and accepts focus nothing else happens; otherwise the
        // listener is added and the grid scrolls so the card gets laid out.
        if (target?.requestFocus() == true) return
        myFavoriteRecycler.addOnLayoutChangeListener(FocusRestoreListener(this, expectedTab, position))
        myFavoriteRecycler.scrollToPosition(position)
    }

    private fun switchToRemoteNavigation() {
        // One-way: the first call enables selectionMode on both adapters and rebinds them fully;
        // later calls return at once.
        if (remoteNavigation) return
        remoteNavigation = true
        if (!myFavoriteAdapter.selectionMode) {
            myFavoriteAdapter.selectionMode = true
            myFavoriteAdapter.notifyDataSetChanged()
        }
        if (!playHistoryAdapter.selectionMode) {
            playHistoryAdapter.selectionMode = true
            playHistoryAdapter.notifyDataSetChanged()
        }
    }

    fun renderMyFavoriteContent(desiredFocusVodId: Long? = null) {
        // RecyclerView rejects adapter changes during a layout pass, so the render is posted
        // instead; the posted call is dropped if the tab has changed by then.
        if (myFavoriteRecycler.isComputingLayout) {
            myFavoriteRecycler.post {
                if (currentTab == Tab.MY_FAVORITE) renderMyFavoriteContent(desiredFocusVodId)
            }
            return
        }
        updateGridMetricsForTab(Tab.MY_FAVORITE)
        // Focus priority is the explicit id, then the focused card, then pendingFocusVodId.
        // afterItemDeleted passes -1, which is non-null and wins, and restoreFocus ignores ids of
        // zero or below, so no card is refocused.
        val keepVodId = desiredFocusVodId ?: focusedVodId() ?: pendingFocusVodId
        if (myFavoriteRecycler.adapter !== myFavoriteAdapter) {
            myFavoriteRecycler.adapter = myFavoriteAdapter
        }
        val list = FavoritesStore.loadFavorites(this)
        // The diff is only computed when the lists are unequal; items are assigned before dispatch
        // so the adapter already reports the new contents when RecyclerView applies the updates.
        if (myFavoriteAdapter.items != list) {
            val diff = DiffUtil.calculateDiff(HistoryCardDiffCallback(myFavoriteAdapter.items, 3, list))
            myFavoriteAdapter.items = list
            diff.dispatchUpdatesTo(AdapterListUpdateCallback(myFavoriteAdapter))
        }
        // An empty list hides the grid and shows the tab's label string in pageContent instead.
        myFavoriteRecycler.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        pageContent.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        pageContent.text = if (list.isEmpty()) getString(R.string.tab_my_favorite) else ""

        // Both enrichment calls run in coroutines after this returns, so restoreFocus acts on the
        // list as loaded.
        hydrateFavoritePosters(list)
        refreshFavoriteSeriesMeta(list)
        restoreFocus(keepVodId)
    }

    fun renderPlayHistoryContent(desiredFocusVodId: Long? = null) {
        if (myFavoriteRecycler.isComputingLayout) {
            myFavoriteRecycler.post {
                if (currentTab == Tab.PLAY_HISTORY) renderPlayHistoryContent(desiredFocusVodId)
            }
            return
        }
        updateGridMetricsForTab(Tab.PLAY_HISTORY)
        val keepVodId = desiredFocusVodId ?: focusedVodId() ?: pendingFocusVodId
        if (myFavoriteRecycler.adapter !== playHistoryAdapter) {
            myFavoriteRecycler.adapter = playHistoryAdapter
        }
        @Suppress("UNCHECKED_CAST")
        val list = VodUtils.loadPlayHistory(this) as List<HistoryItem>
        if (playHistoryAdapter.items != list) {
            val diff = DiffUtil.calculateDiff(HistoryCardDiffCallback(playHistoryAdapter.items, 4, list))
            playHistoryAdapter.items = list
            diff.dispatchUpdatesTo(AdapterListUpdateCallback(playHistoryAdapter))
        }
        // Runs before the empty-state check; the landscapeHydrationTried filter keeps repeated
        // renders from refetching the same ids.
        hydrateHistoryLandscapePosters(list)

        myFavoriteRecycler.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        pageContent.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        pageContent.text = if (list.isEmpty()) getString(R.string.tab_play_history) else ""
        restoreFocus(keepVodId)
    }

    // Returns the vod id of the currently focused grid item, or null if nothing usable is focused.
    private fun focusedVodId(): Long? {
        // focusedChild is the direct child of the grid that holds focus, so a focused view inside
        // a card still maps to that card's position.
        val focusedChild = myFavoriteRecycler.focusedChild ?: return null
        val localPosition = myFavoriteRecycler.getChildAdapterPosition(focusedChild)
        if (localPosition == RecyclerView.NO_POSITION) return null
        // The attached adapter, not currentTab, decides the field: history items use vodId and
        // favourites use id; ids of zero or below count as none.
        return when (myFavoriteRecycler.adapter) {
            playHistoryAdapter -> playHistoryAdapter.items.getOrNull(localPosition)?.vodId
            myFavoriteAdapter -> myFavoriteAdapter.items.getOrNull(localPosition)?.id
            else -> null
        }?.takeIf { it > 0L }
    }

    private fun restoreFocus(desiredVodId: Long) {
        // Nothing happens for non-positive ids, a hidden grid or an id not present in the current
        // tab.
        if (desiredVodId <= 0L) return
        if (myFavoriteRecycler.visibility != View.VISIBLE) return
        val targetPosition = indexOfVodInCurrentTab(desiredVodId)
        if (targetPosition < 0) return
        myFavoriteRecycler.scrollToPosition(targetPosition)
        // The card may not be bound right after scrolling, so focus is tried at 0, 120 and 400 ms;
        // each try looks the index up again and does nothing if the card already holds focus.
        val delays = longArrayOf(0L, 120L, 400L)
        delays.forEach { delay ->
            myFavoriteRecycler.postDelayed({ focusVod(desiredVodId) }, delay)
        }
    }

    private fun focusVod(vodId: Long) {
        if (isFinishing || isDestroyed) return
        val position = indexOfVodInCurrentTab(vodId)
        if (position < 0) return
        // Returns silently when the card is not bound yet; the later delayed tries cover that
        // case.
        val target = myFavoriteRecycler.findViewHolderForAdapterPosition(position)?.itemView ?: return
        if (!target.hasFocus()) target.requestFocus()
    }

    private fun indexOfVodInCurrentTab(vodId: Long): Int {
        // Returns -1 when absent; it searches by currentTab, not by which adapter is attached.
        return when (currentTab) {
            Tab.PLAY_HISTORY -> playHistoryAdapter.items.indexOfFirst { item -> item.vodId == vodId }
            Tab.MY_FAVORITE -> myFavoriteAdapter.items.indexOfFirst { item -> item.id == vodId }
        }
    }

    fun afterItemDeleted(vodId: Long) {
        if (isFinishing || isDestroyed) return
        if (pendingFocusVodId == vodId) pendingFocusVodId = 0L
        // The store has already changed but the adapter still holds the old list, so this is the
        // deleted item's old slot; after redraw the next item occupies it.
        val nextIndex = indexOfVodInCurrentTab(vodId)
        val tab = currentTab
        when (tab) {
            Tab.PLAY_HISTORY -> renderPlayHistoryContent(-1L)
            Tab.MY_FAVORITE -> renderMyFavoriteContent(-1L)
        }
        // Runs after the redraw is laid out. Example: deleting slot 3 of 5 leaves 4 items and
        // focuses slot 3, the former fifth item; deleting slot 4 coerces to 3; an id not found
        // gives -1 and coerces to 0. An empty tab sends focus to its menu.
        myFavoriteRecycler.post {
            if (isFinishing || isDestroyed || currentTab != tab) return@post
            val total = if (tab == Tab.PLAY_HISTORY) playHistoryAdapter.items.size else myFavoriteAdapter.items.size
            if (total == 0) {
                (if (tab == Tab.PLAY_HISTORY) menuPlayHistory else menuMyFavorite).requestFocus()
                return@post
            }
            val position = nextIndex.coerceIn(0, total - 1)
            myFavoriteRecycler.scrollToPosition(position)
            // A second post waits for the scroll to bind the card before focusing it.
            myFavoriteRecycler.post {
                myFavoriteRecycler.findViewHolderForAdapterPosition(position)?.itemView
                    ?.takeIf { it.isFocusable }
                    ?.requestFocus()
            }
        }
    }

    private fun updateGridMetricsForTab(tab: Tab) {
        val spanCount = spanCountForTab(tab)
        val layoutManager = myFavoriteRecycler.layoutManager as? GridLayoutManager ?: return
        if (layoutManager.spanCount != spanCount) {
            layoutManager.spanCount = spanCount
        }
        val availableWidth = myFavoriteRecycler.width - myFavoriteRecycler.paddingLeft - myFavoriteRecycler.paddingRight
        // Span count is set even before layout, but sizes need a width, so a zero width stops
        // here.
        if (availableWidth <= 0) return
        val horizontalSpacing = itemHorizontalSpacingPx * (spanCount - 1)
        // Example at density 1.0 and an inner width of 1000px: history has 4 spans and 3 gaps of
        // 14px, so width is (1000 - 42) / 4 = 239 and height 134 + 52 + 9 = 195; favourites have 6
        // spans, width (1000 - 70) / 6 = 155 and height 232.5 + 42 + 9, truncated to 283.
        val itemWidth = ((availableWidth - horizontalSpacing) / spanCount.toFloat()).toInt().coerceAtLeast(1)
        val detailsHeight = dp(TITLE_EXTRA_HEIGHT_DP)
        val itemHeight = if (tab == Tab.PLAY_HISTORY) {
            ((itemWidth * 9f / 16f).toInt() + dp(52) + detailsHeight)
        } else {
            ((itemWidth * 1.5f + dp(42) + detailsHeight).toInt())
        }
        if (tab == Tab.PLAY_HISTORY) {
            // Sizes are written, and the adapter fully rebound, only when they change, so repeated
            // renders on the same width cost no rebind.
            if (itemWidth > 0 && itemHeight > 0 && (playHistoryAdapter.frameWidth != itemWidth || playHistoryAdapter.frameHeight != itemHeight)) {
                playHistoryAdapter.frameWidth = itemWidth
                playHistoryAdapter.frameHeight = itemHeight
                playHistoryAdapter.notifyDataSetChanged()
            }
        } else {
            if (itemWidth > 0 && itemHeight > 0 && (myFavoriteAdapter.itemWidth != itemWidth || myFavoriteAdapter.itemHeight != itemHeight)) {
                myFavoriteAdapter.itemWidth = itemWidth
                myFavoriteAdapter.itemHeight = itemHeight
                myFavoriteAdapter.notifyDataSetChanged()
            }
        }
        val params = myFavoriteRecycler.layoutParams
        // The grid is forced to fill its parent height whatever the layout file sets.
        if (params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            myFavoriteRecycler.layoutParams = params
        }
    }

    private fun hydrateFavoritePosters(list: List<app.vod.ui.FavoriteVodItem>) {
        // Only favourites lacking a poster or metadata are sent; there is no per-item memo, so
        // each render asks again for items still missing them.
        val missing = list.filter {
            it.posterUrl.isNullOrBlank() || it.meta.isNullOrBlank()
        }.takeIf { it.isNotEmpty() } ?: return
        lifecycleScope.launch {
            val enriched = withContext(Dispatchers.IO) {
                VodUtils.enrichFavorites(this@HistoryFavoriteActivity, missing)
            }
            if (isFinishing || isDestroyed || currentTab != Tab.MY_FAVORITE) return@launch
            // Results merge into the adapter's current items rather than the list passed in, so a
            // render in between is not undone; nothing merges if the tab changed or the activity
            // is ending.
            myFavoriteAdapter.items = FavoritesStore.mergeFavoriteMeta(myFavoriteAdapter.items, enriched)
            myFavoriteAdapter.notifyDataSetChanged()
        }
    }

    private fun hydrateHistoryLandscapePosters(list: List<HistoryItem>) {
        // 已有横版海报或本地截图就不动。只给真正缺关键帧的记录兜底一次。
        val missing = list
            .filter { item ->
                item.posterLandscapeUrl.isNullOrBlank() &&
                    item.framePath.let { path -> path.isNullOrBlank() || !File(path).exists() }
            }
            .filter { landscapeHydrationTried.add(it.vodId) }
            .takeIf { it.isNotEmpty() }
            ?: return
        lifecycleScope.launch {
            // The returned map is keyed by vodId; an empty map ends the coroutine without a
            // rebind.
            val framePaths = withContext(Dispatchers.IO) {
                VodUtils.hydratePlayHistoryFrames(this@HistoryFavoriteActivity, missing)
            }
            if (isFinishing || isDestroyed || currentTab != Tab.PLAY_HISTORY || framePaths.isEmpty()) return@launch
            playHistoryAdapter.items = playHistoryAdapter.items.map { item ->
                val framePath = framePaths[item.vodId]
                // Items without a non-blank new path are kept as they are; the others are rebuilt
                // with the new frame path in the seventh constructor slot and every other field
                // copied.
                if (framePath.isNullOrBlank()) {
                    item
                } else {
                    HistoryItem(
                        item.vodId, item.title, item.episodeId, item.progressPercent, item.positionMs, item.durationMs,
                        framePath, item.posterUrl, item.updatedAtMs, item.episodeNumber, item.posterLandscapeUrl
                    )
                }
            }
            playHistoryAdapter.notifyDataSetChanged()
        }
    }

    private fun refreshFavoriteSeriesMeta(list: List<app.vod.ui.FavoriteVodItem>) {
        // elapsedRealtime is monotonic, so wall-clock changes do not shorten or extend the refresh
        // interval.
        val now = SystemClock.elapsedRealtime()
        val due = list
            .filter { item ->
                val last = favoriteMetaRefreshedAtMs[item.id]
                last == null || now - last >= FAVORITE_META_REFRESH_INTERVAL_MS
            }
            .takeIf { it.isNotEmpty() }
            ?: return
        // Timestamps are recorded before fetching, so a failed or discarded fetch still waits the
        // full interval, and a second render during the fetch does not start it again.
        due.forEach { item -> favoriteMetaRefreshedAtMs[item.id] = now }
        lifecycleScope.launch {
            val enriched = coroutineScope {
                val refreshed = ArrayList<app.vod.ui.FavoriteVodItem>(due.size)
                // Batches of FAVORITE_META_REFRESH_CONCURRENCY run in parallel on IO, each awaited
                // before the next; 7 due items run as 3, 3 and 1. Null results are dropped, and a
                // failure in any request cancels the scope so nothing is merged.
                due.chunked(FAVORITE_META_REFRESH_CONCURRENCY).forEach { batch ->
                    refreshed += batch.map { item ->
                        async(Dispatchers.IO) {
                            VodUtils.enrichFavorites(this@HistoryFavoriteActivity, listOf(item)).firstOrNull()
                        }
                    }.awaitAll().filterNotNull()
                }
                refreshed
            }
            if (isFinishing || isDestroyed || currentTab != Tab.MY_FAVORITE || enriched.isEmpty()) return@launch
            myFavoriteAdapter.items = FavoritesStore.mergeFavoriteMeta(myFavoriteAdapter.items, enriched)
            myFavoriteAdapter.notifyDataSetChanged()
        }
    }

    fun confirmDeleteFavorite(vodId: Long, title: String) {
        // Non-positive ids are ignored; on confirm the store entry goes first, then the change
        // notice, then the redraw.
        if (vodId <= 0L) return
        AppContainer.showConfirmDialog(
            this,
            title,
            onConfirm = {
                FavoritesStore.removeFavorite(this, vodId)
                AppContainer.notifyFavoriteChanged(this, vodId, false)
                afterItemDeleted(vodId)
            }
        )
    }

    fun confirmDeleteHistory(vodId: Long, title: String) {
        if (vodId <= 0L) return
        AppContainer.showConfirmDialog(
            this,
            title,
            onConfirm = {
                val deleted = VodUtils.deletePlayHistoryRecord(this, vodId) ?: return@showConfirmDialog
                afterItemDeleted(deleted)
            }
        )
    }

    fun playHistoryRecord(vodId: Long) {
        if (vodId <= 0L) return
        @Suppress("UNCHECKED_CAST")
        val history = (VodUtils.loadPlayHistory(this) as List<HistoryItem>).firstOrNull { it.vodId == vodId } ?: return
        // Marks this card for refocus when the tab is redrawn after returning from the player.
        pendingFocusVodId = vodId
        val speed = loadPlaybackMemory(this, vodId)?.speed ?: 1.0f
        val resizeMode = getResizeMode(this)
        // Playback memory is written before launch with the stored speed or 1.0 and the current
        // resize mode.
        savePlaybackMemory(this, vodId, history.episodeId, history.positionMs, speed, resizeMode)
        val episodeId = history.episodeId
        // Episode numbers only count for records that point at a real episode.
        val episodeNum = history.episodeNumber?.takeIf { episodeId > 0L && it > 0 }
        var title = history.title
        if (title.isBlank()) {
            // A blank title falls back to a format string resource with the vod id as its
            // argument.
            title = getString(2131952541, vodId.toInt())
        }
        val target: PlaybackTarget = if (episodeId > 0L) EpisodeTarget(vodId, episodeId) else MovieTarget(vodId)
        // Example: episodeNumber 3 with a positive episodeId gives "Title 03", 12 gives "Title
        // 12"; movies and non-positive numbers keep the bare title.
        val displayTitle = episodeNum?.let { "$title ${it.toString().padStart(2, '0')}" } ?: title
        PlayerActivity.launchPlayer(
            context = this,
            target = target,
            title = displayTitle,
            startPositionMs = history.positionMs,
            vodBaseTitle = title,
            vodEpisodeNumber = episodeNum
        )
    }

    private fun dp(value: Int): Int {
        // The result is truncated toward zero: 14dp at density 2.625 is 36.75, giving 36px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()
    }

    companion object {
        /** Focuses a title's card once the grid shows it. */
        @JvmStatic
        fun focusVodLater(activity: HistoryFavoriteActivity, vodId: Long) {
            // The pending id also makes later renders aim at this card, in addition to the
            // immediate attempt.
            activity.pendingFocusVodId = vodId
            activity.restoreFocus(vodId)
        }

        /**
         * Added to the card height of both tabs below the image area.
         */
        private const val TITLE_EXTRA_HEIGHT_DP = 9
        private const val FAVORITE_META_REFRESH_INTERVAL_MS = 10 * 60 * 1000L
        private const val FAVORITE_META_REFRESH_CONCURRENCY = 3
        /**
         * Lives in the companion, so throttling survives activity recreation for the life of the
         * process; it is only touched from the main thread, where renders run.
         */
        private val favoriteMetaRefreshedAtMs = HashMap<Long, Long>()
    }
}
