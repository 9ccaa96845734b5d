/*
 * Shows a live-channel lineup in one of three layouts: a category page of chips and
 * favorite-channel chips, a channel list, or a catch-up grid with one chip per timeshift channel.
 * Each state the view model emits goes to render, which refreshes allChannels, categories and
 * channelsByCategoryKey, rebuilds the chips, filters the list and picks the page. Clicking a chip
 * or a row opens the player or the EPG and records pendingReturnFocusTarget. On resume or after
 * new data, restorePendingFocus moves focus back to the view that launched the other screen. Many
 * focus steps are posted so they run after layout, and several of those posted blocks recheck
 * binding because the view may be destroyed first.
 */
package com.dralera.client.ui.live

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.api.model.AppContainer
import app.api.model.CategoryGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.flexbox.FlexboxLayout
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.epg.EpgActivity
import app.content.LiveTarget
import app.player.binding.TrackSelectionUpdate
import display.ChannelLabelFormatter
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import livepage.CatchupTarget
import app.playback.CategoryKey
import app.playback.ChannelListAdapter
import livepage.ChannelRowTarget
import livepage.FavoriteTarget
import app.playback.LineupViewModel
import app.playback.LiveCategoryOption
import app.playback.PlaybackState
import app.playback.PlaybackStore
import app.api.model.Channel
import pages.ContentPage
import app.upgrade.ContentState
import app.upgrade.ContentLoading
import app.upgrade.ResultError
import app.upgrade.ResultSuccess

class LiveFragment : Fragment(), ContentPage {
    /**
     * Assigned in onCreateView and cleared in onDestroyView. It is nullable so posted callbacks
     * and late calls can tell that the view hierarchy is gone.
     */
    private var binding: TrackSelectionUpdate? = null
    /**
     * Force-unwraps binding, so it throws if read before onCreateView or after onDestroyView.
     * Posted code reads binding instead.
     */
    val b: TrackSelectionUpdate get() = binding!!

    /**
     * The factory takes the content repository from the app container. Because the model is scoped
     * to the fragment rather than the view, it outlives view recreation.
     */
    val vm: LineupViewModel by viewModels {
        viewModelFactory { initializer { LineupViewModel(AppContainer.from(requireContext()).contentRepository) } }
    }
    /**
     * Assigned in onViewCreated. setRemoteFocusModeEnabled checks isInitialized because the
     * activity may call it earlier.
     */
    private lateinit var adapter: ChannelListAdapter
    /**
     * When true, the chip page should replace the channel list. updateModeUi also requires at
     * least one chip before it shows that page.
     */
    private var showingCategories = false
    private var allChannels: List<Channel> = emptyList()
    private var categories: List<LiveCategoryOption> = emptyList()
    /**
     * One channel can be listed under several keys. For that reason the "all" view deduplicates by
     * id.
     */
    private var channelsByCategoryKey: Map<String, List<Channel>> = emptyMap()
    private var remoteFocusModeEnabled: Boolean = false
    /**
     * Null means the "all" selection. It is reset to null when a reload no longer contains the key
     * or when the catch-up mode flips.
     */
    private var currentFilter: String? = null
    /**
     * Set once, on the first successful render that has categories. After that, new data does not
     * steal focus onto a chip.
     */
    private var initialContentFocusApplied = false
    private var catchupPageMode = false
    private var pendingPrimaryContentFocus = false
    /** 与加密分类 key 一致时，点击该分类直接打开，不再要求输入密码。 */
    var unlockedCategoryKey: String? = null

    /**
     * Set before the player or EPG opens. It is cleared only when restorePendingFocus finds and
     * focuses the matching view, so a failed attempt is retried on the next render or resume.
     */
    private var pendingReturnFocusTarget: PlaybackState? = null

    /**
     * Mirrors the hide_channel_logo preference. onResume compares against it to detect a change
     * made elsewhere.
     */
    private var hideChannelLogoEnabled = false

    companion object {
        /** After the chips are rebuilt, the chip of [preferredSelection] takes the focus back (PlayerActionRunnable kind 0). */
        @JvmStatic
        fun focusCategoryChip(preferredSelection: String?, chipGrid: FlexboxLayout, fragment: LiveFragment, favoriteGrid: FlexboxLayout) =
            fragment.focusCategoryChip(preferredSelection, chipGrid, favoriteGrid)

        private const val ARG_FORCE_CATCHUP_MODE = "arg_force_catchup_mode"
        /**
         * The "all" chip has a null key, so it is tagged with this string instead. This assumes no
         * real category key equals it.
         */
        private const val CATEGORY_ALL_TAG = "__all__"
        private const val TAG = "LiveFragment"

        /** The posted focus request of a category chip (ViewActionRunnable kind 0). */
        @JvmStatic
        fun runPostedViewAction(view: View) {
            view.requestFocus()
        }
    }

    /**
     * Sizes every catch-up chip to an equal width: five per row in landscape, three in portrait.
     * Example: a 1000 px grid with 20 px padding on each side leaves 960 px. First-chip margins of
     * 8 + 8 = 16 and five spans give (960 - 80) / 5 = 176 px per chip. It is called from a post
     * because the grid width is still 0 before layout, and it returns early in that case.
     */
    private fun applyCatchupButtonWidth(chipgrid: ViewGroup) {
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 3
        if (spanCount <= 0 || chipgrid.childCount == 0) return
        val availableWidth = chipgrid.width - chipgrid.paddingStart - chipgrid.paddingEnd
        if (availableWidth <= 0) return
        // The first chip's margins are taken as representative of all chips.
        val sample = chipgrid.getChildAt(0).layoutParams as? FlexboxLayout.LayoutParams ?: return
        val horizontalMargins = sample.marginStart + sample.marginEnd
        val targetWidth = ((availableWidth - (horizontalMargins * spanCount)) / spanCount).coerceAtLeast(1)
        for (index in 0 until chipgrid.childCount) {
            val child = chipgrid.getChildAt(index)
            val lp = child.layoutParams as? FlexboxLayout.LayoutParams ?: continue
            lp.width = targetWidth
            // Grow and shrink are zeroed and the percent basis is disabled, so Flexbox keeps
            // exactly lp.width instead of stretching or squeezing chips to fill the line.
            lp.flexGrow = 0f
            lp.flexShrink = 0f
            lp.flexBasisPercent = -1f
            // Reassigning the params is what makes the view pick up the new width.
            child.layoutParams = lp
        }
    }

    /**
     * getResourceEntryName throws for ids that have no resource entry, such as ids from
     * generateViewId. runCatching falls back to the numeric id in that case.
     */
    private fun describeFocus(view: View?): String {
        if (view == null) return "none"
        val idText = if (view.id != View.NO_ID) {
            runCatching { resources.getResourceEntryName(view.id) }.getOrNull() ?: view.id.toString()
        } else {
            "no_id"
        }
        val text = (view as? TextView)?.text?.toString().orEmpty()
        return "${view.javaClass.simpleName}(id=$idText,text=$text)"
    }

    /**
     * Applies only in remote focus mode. If focus already sits on a valid Live view, nothing
     * happens. Otherwise it requests primary focus immediately, and if focus still lands nowhere
     * valid, it tries once more after a post, once layout has had a chance to run.
     */
    private fun ensureRemoteContentFocusIfNeeded(phase: String) {
        if (!remoteFocusModeEnabled) return
        val ui = binding ?: return
        val currentFocus = activity?.currentFocus
        if (isConcreteFocusableInLive(currentFocus, ui)) {
            return
        }

        requestPrimaryContentFocus()
        val afterRequestFocus = activity?.currentFocus
        val accepted = isConcreteFocusableInLive(afterRequestFocus, ui)
        describeFocus(currentFocus)
        describeFocus(afterRequestFocus)
        if (accepted) {
            return
        }

        ui.root.post {
            ensureRemoteFocusAfterPost(ui)
        }
    }

    /**
     * This is the second and last attempt. No further retry is scheduled.
     */
    private fun ensureRemoteFocusAfterPost(ui: TrackSelectionUpdate) {
        requestPrimaryContentFocus()
        val afterPostFocus = activity?.currentFocus
        isConcreteFocusableInLive(afterPostFocus, ui)
        describeFocus(afterPostFocus)
    }

    /**
     * Decides whether focus sits on something a remote user can act on. Hidden or unfocusable
     * views never qualify, and neither does any RecyclerView itself. Anything inside the chip or
     * favorite rows qualifies. Inside the channel list, focus counts only if the view or one of
     * its ancestors below the list has id root or channel_name.
     */
    private fun isConcreteFocusableInLive(view: View?, ui: TrackSelectionUpdate): Boolean {
        if (view == null || !view.isShown || !view.isFocusable) return false
        if (view == ui.rvChannels || view is RecyclerView) return false
        if (view.id == R.id.root || view.id == R.id.channel_name) return true
        if (isDescendantOf(view, ui.chipRow)) return true
        if (isDescendantOf(view, ui.favoriteRow)) return true
        if (!isDescendantOf(view, ui.rvChannels)) return false
        // An id-less container inside the list is rejected outright, even when it sits inside a
        // row.
        if (view.id == View.NO_ID && view is ViewGroup) return false
        // 列表内只有落在频道行内容控件（或其子控件）上的焦点才算有效
        var current: View? = view
        // The walk stops at the list itself, so ancestors outside the list cannot make a view
        // count.
        while (current != null) {
            if (current.id == R.id.root || current.id == R.id.channel_name) return true
            if (current == ui.rvChannels) break
            current = current.parent as? View
        }
        return false
    }

    /**
     * A view counts as its own descendant. Focus on chipRow itself therefore passes the row checks
     * above.
     */
    private fun isDescendantOf(view: View?, ancestor: View): Boolean {
        var current: View? = view
        while (current != null) {
            if (current == ancestor) return true
            current = current.parent as? View
        }
        return false
    }

    /**
     * In catch-up mode the list is emptied because the channels live in the grid chips. Otherwise
     * the filtered list is shown. The hint text is written only when there are no channels at all,
     * so an error message already in the empty view stays.
     */
    private fun applyFilter() {
        if (catchupPageMode) {
            adapter.updateItems(emptyList())
            b.empty.visibility = View.GONE
            return
        }
        val list = filteredChannelsForCurrentSelection()
        adapter.updateItems(list)
        b.empty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        if (list.isEmpty() && allChannels.isEmpty()) {
            b.empty.text = getString(R.string.live_channels_empty_hint)
        }
    }

    /**
     * With a key selected, returns that category's list, or an empty list for an unknown key. For
     * "all", returns the union of every category minus any channel found in a locked category,
     * deduplicated and sorted by id. Example: A = {1, 3}, locked B = {3, 5}, C = {2} gives [1, 2].
     * Channel 3 is dropped even though A also lists it. Channels that belong to no category are
     * not included.
     */
    private fun filteredChannelsForCurrentSelection(): List<Channel> {
        val key = currentFilter
        if (key != null) return channelsByCategoryKey[key] ?: emptyList()

        // “全部”不包含加密分类里的频道
        val lockedChannelIds = categories.asSequence()
            .filter { it.locked }
            .flatMap { category -> channelsByCategoryKey[category.key].orEmpty() }
            .map { it.id }
            .toSet()
        return categories.asSequence()
            .map { category -> channelsByCategoryKey[category.key].orEmpty() }
            .flatten()
            .filter { it.id !in lockedChannelIds }
            .distinctBy { it.id }
            .sortedBy { it.id }
            .toList()
    }

    /**
     * Inflated without attaching; the caller adds the chip itself.
     */
    private fun inflateLiveCategoryItem(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.chip_live_channel, parent, false)
    }

    /**
     * Clears and rebuilds both chip rows. In catch-up mode each timeshift channel gets a chip that
     * opens the EPG. Otherwise an "all" chip and one chip per category are built, followed by
     * favorite chips for channels saved in preferences. If either row held focus before the
     * rebuild, the previously selected chip gets focus back after a post.
     */
    private fun rebuildChips(list: List<Channel>, cats: List<LiveCategoryOption>) {
        val groupCat = b.chipRow
        val groupFav = b.favoriteRow
        // This is read before removeAllViews, because removing the focused chip drops focus.
        val hadFocus = groupCat.hasFocus() || groupFav.hasFocus()
        val prevSelection = currentFilter
        groupCat.removeAllViews()
        groupFav.removeAllViews()
        if (catchupPageMode) {
            list.filter { it.timeshift }.forEach { channel ->
                val chip = inflateLiveCategoryItem(LayoutInflater.from(requireContext()), groupCat)
                // Gives every chip a unique id in place of NO_ID.
                if (chip.id == View.NO_ID) chip.id = View.generateViewId()
                chip.isFocusable = true
                // Chips can take focus in touch mode only while remote focus mode is on, so plain
                // taps in normal touch use do not leave a focused chip behind.
                chip.isFocusableInTouchMode = remoteFocusModeEnabled
                val tv = chip.findViewById<TextView>(R.id.chip_text)!!
                val iv = chip.findViewById<ImageView>(R.id.chip_logo)!!
                chip.findViewById<View>(R.id.chip_accent)!!.visibility = View.GONE
                val chipLogoUrl = channel.logoUrlForLineupDisplay
                if (hideChannelLogoEnabled || chipLogoUrl.isNullOrBlank()) {
                    iv.visibility = View.GONE; tv.visibility = View.VISIBLE
                    tv.text = ChannelLabelFormatter.format(channel, requireContext())
                } else {
                    iv.visibility = View.VISIBLE; tv.visibility = View.GONE
                    ChannelLabelFormatter.loadLogo(iv, chipLogoUrl)
                }
                // The channel id tag is what restoreCatchupChannelFocus matches on.
                chip.tag = channel.id
                chip.setOnClickListener { openEpgForChannel(channel, CatchupTarget(channel.id)) }
                groupCat.addView(chip)
            }
            // The widths need the grid's measured width, which exists only after layout. The block
            // checks that the fragment and view are still alive.
            groupCat.post {
                if (isAdded && binding != null && groupCat.isAttachedToWindow) {
                    applyCatchupButtonWidth(groupCat)
                    (activity as? MainActivity)?.refreshTopMenuFocusNavigation()
                }
            }
            syncCategoryFocusMode()
            return
        }
        // Favorite ids are stored as strings. Entries that do not parse as Long are dropped.
        val favSet = requireContext()
            .getSharedPreferences("live_channel_favorites", 0)
            .getStringSet("favorite_channel_ids", emptySet())
            .orEmpty()
            .mapNotNull { it.toLongOrNull() }
            .toSet()
        // Holds the views of one locked chip so that collapseLockedInputs can reset all locked
        // chips together.
        data class LockedInlineViews(
            val key: String,
            val label: TextView,
            val logo: ImageView,
            val unlockRow: View,
            val input: EditText,
        )
        val lockedInputs = mutableListOf<LockedInlineViews>()
        // Collapses every locked chip's password row except expandKey's, clearing its text and
        // error and showing the label again. The row is hidden before the text is cleared, so the
        // text watcher's visibility guard skips verification for that clear. Reversing the order
        // would run a password check on empty input.
        fun collapseLockedInputs(expandKey: String? = null) {
            lockedInputs.forEach { item ->
                if (item.key != expandKey) {
                    item.unlockRow.visibility = View.GONE
                    item.input.text?.clear()
                    item.input.error = null
                    // Locked chips are never the "all" chip, so they show a text label rather than
                    // a logo.
                    item.logo.visibility = View.GONE
                    item.label.visibility = View.VISIBLE
                }
            }
        }
        val cachedChannels = list
        // A stored id of 0 or less is treated as no last channel.
        val lastChannelId = requireContext()
            .getSharedPreferences("live_channel_memory", 0)
            .getLong("last_channel_id", -1L)
            .takeIf { it > 0L }
        val lastWatchedLogoUrl = lastChannelId
            ?.let { id -> cachedChannels.firstOrNull { it.id == id }?.logoUrlForLineupDisplay }
        // The first entry, with a null key, is the "all" chip. Category chips follow in the given
        // order.
        val categoryChipSpecs = arrayListOf<Pair<String?, String>>(null to getString(R.string.live_chip_all))
        cats.forEach { category ->
            categoryChipSpecs.add(category.key to category.label)
        }
        categoryChipSpecs.forEach { (key, label) ->
            val chip = inflateLiveCategoryItem(LayoutInflater.from(requireContext()), groupCat)
            if (chip.id == View.NO_ID) chip.id = View.generateViewId()
            chip.isFocusable = true
            chip.isFocusableInTouchMode = remoteFocusModeEnabled
            val tv = chip.findViewById<TextView>(R.id.chip_text)!!
            val iv = chip.findViewById<ImageView>(R.id.chip_logo)!!
            val unlockRow = chip.findViewById<View>(R.id.chip_accent)!!
            val unlockInput = chip.findViewById<EditText>(R.id.category_unlock_input)!!
            // The category is looked up in the categories field rather than cats. Every caller
            // passes that same field, so the two agree.
            val category = key?.let { categoryKey -> categories.firstOrNull { it.key == categoryKey } }
            val isLocked = category?.locked == true
            // A locked category with a blank password opens on the first verification call without
            // any input.
            val accessPassword = category?.password.orEmpty()
            tv.text = label
            unlockRow.visibility = View.GONE
            if (key == null) {
                val fallbackLogoUrl = lastWatchedLogoUrl
                if (!hideChannelLogoEnabled && !fallbackLogoUrl.isNullOrBlank()) {
                    iv.visibility = View.VISIBLE; tv.visibility = View.GONE
                    ChannelLabelFormatter.loadLogo(iv, fallbackLogoUrl)
                }
            }
            if (isLocked && key != null) {
                lockedInputs.add(LockedInlineViews(key, tv, iv, unlockRow, unlockInput))
            }

            // Opens the category when the password is blank or the typed text matches it exactly.
            // A mismatch shows an error only once the input is at least as long as the password.
            // Example: with "1234" as the password, typing "12" shows no error, "1235" shows the
            // error, and "1234" opens the category.
            fun verifyInlinePasswordAndOpen(): Boolean {
                if (accessPassword.isBlank()) {
                    // Remembering the key lets later clicks on this chip open it directly, until
                    // proceedOpenCategory moves to another key.
                    unlockedCategoryKey = key
                    collapseLockedInputs()
                    proceedOpenCategory(key, label)
                    return true
                }
                val inputText = unlockInput.text.toString()
                if (inputText == accessPassword) {
                    unlockedCategoryKey = key
                    collapseLockedInputs()
                    proceedOpenCategory(key, label)
                    return true
                }
                if (inputText.length >= accessPassword.length) {
                    unlockInput.error = getString(R.string.live_category_password_hint)
                } else {
                    unlockInput.error = null
                }
                return false
            }

            // The first click on a still-locked chip expands its password row and collapses the
            // others. Further clicks while the row is open do nothing. Unlocked or unprotected
            // chips open at once.
            chip.setOnClickListener {
                if (isLocked && key != null && unlockedCategoryKey != key) {
                    if (unlockRow.visibility != View.VISIBLE) {
                        collapseLockedInputs(key)
                        iv.visibility = View.GONE
                        tv.visibility = View.GONE
                        unlockRow.visibility = View.VISIBLE
                        // Moves focus into the input so typing or the keyboard goes straight to
                        // the password.
                        unlockInput.requestFocus()
                    }
                } else {
                    collapseLockedInputs()
                    proceedOpenCategory(key, label)
                }
            }
            // Every edit is checked, so a correct password opens the category without pressing the
            // keyboard action.
            unlockInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // 输入行收起时清空文本也会触发回调，此时不校验
                    if (!isLocked || key == null || unlockRow.visibility != View.VISIBLE) return
                    verifyInlinePasswordAndOpen()
                }
            })
            // The action is always reported as handled, even when the password is wrong.
            unlockInput.setOnEditorActionListener { _, _, _ ->
                verifyInlinePasswordAndOpen()
                true
            }
            chip.tag = key ?: CATEGORY_ALL_TAG
            groupCat.addView(chip)
        }
        // Favorites follow the order of list. A saved id that no longer appears in list gets no
        // chip.
        list.filter { it.id in favSet }.forEach { channel ->
            val chip = LayoutInflater.from(requireContext()).inflate(R.layout.chip_live_favorite, groupFav, false)
            if (chip.id == View.NO_ID) chip.id = View.generateViewId()
            chip.isFocusable = true
            chip.isFocusableInTouchMode = remoteFocusModeEnabled
            val logo = chip.findViewById<ImageView>(R.id.favorite_chip_logo)!!
            val name = chip.findViewById<TextView>(R.id.favorite_chip_name)!!
            val favoriteLogoUrl = channel.logoUrlForLineupDisplay
            if (hideChannelLogoEnabled || favoriteLogoUrl.isNullOrBlank()) {
                logo.visibility = View.GONE
                name.visibility = View.VISIBLE
                name.text = ChannelLabelFormatter.format(channel, requireContext())
            } else {
                logo.visibility = View.VISIBLE
                name.visibility = View.GONE
                ChannelLabelFormatter.loadLogo(logo, favoriteLogoUrl)
            }
            // The player receives the currently selected category, not one tied to the favorite.
            chip.setOnClickListener { openPlayer(channel, currentFilter, FavoriteTarget(channel.id)) }
            chip.tag = channel.id
            groupFav.addView(chip)
        }
        syncCategoryFocusMode()
        // Focus is restored after a post, once the new chips have been attached.
        if (hadFocus) {
            groupCat.post {
                focusCategoryChip(prevSelection, groupCat, groupFav)
            }
        }
        (activity as? MainActivity)?.refreshTopMenuFocusNavigation()
    }

    /**
     * Opening a different key drops any earlier unlock, so an unlock lasts only until another
     * category is chosen. For "all", it starts with the last watched channel if that channel is in
     * the filtered list, otherwise the first. Example: the list is [1, 2, 7]; a last id of 7 picks
     * 7, and a last id of 9 picks 1. An empty category opens no player and switches to the empty
     * list page instead.
     */
    private fun proceedOpenCategory(gkey: String?, gtitle: String) {
        unlockedCategoryKey?.let { locked ->
            if (locked != gkey) unlockedCategoryKey = null
        }
        currentFilter = gkey
        b.catchupEpgTitle.text = gtitle
        val firstChannel = filteredChannelsForCurrentSelection().let { list ->
            if (gkey == null) {
                val lastId = requireContext()
                    .getSharedPreferences("live_channel_memory", 0)
                    .getLong("last_channel_id", -1L)
                    .takeIf { it > 0L }
                list.firstOrNull { it.id == lastId } ?: list.firstOrNull()
            } else {
                list.firstOrNull()
            }
        }
        if (firstChannel != null) {
            openPlayer(
                channel = firstChannel,
                categoryKey = gkey,
                focusReturn = CategoryKey(gkey),
            )
        } else {
            showingCategories = false
            applyFilter()
            updateModeUi()
        }
    }

    /**
     * The default for categoryKey is read at call time. liveCategoryLocked is true only when the
     * key matches a category marked locked.
     */
    private fun openPlayer(
        channel: Channel,
        categoryKey: String? = currentFilter,
        focusReturn: PlaybackState,
    ) {
        // Recorded before launching, so the return trip can restore focus to this target.
        pendingReturnFocusTarget = focusReturn
        PlayerActivity.launchPlayer(
            context = requireContext(),
            target = LiveTarget(channel.id),
            title = ChannelLabelFormatter.format(channel, requireContext()),
            streamUrl = channel.streamUrl,
            backupUrl = channel.backupUrl,
            timeshift = channel.timeshift,
            liveCategoryKey = categoryKey,
            liveCategoryLocked = categoryKey != null &&
                categories.firstOrNull { it.key == categoryKey }?.locked == true,
            streamType = channel.streamType,
        )
    }

    private fun openEpgForChannel(channel: Channel, focusReturn: PlaybackState) {
        pendingReturnFocusTarget = focusReturn
        EpgActivity.openChannel(
            context = requireContext(),
            channelId = channel.id,
            channelTitle = ChannelLabelFormatter.format(channel, requireContext()),
            subtitle = channel.channelNo,
        )
    }

    /**
     * Views are bound by hand. A missing id throws with the resource name, so a layout mismatch
     * fails at inflation time.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_live, container, false)
        fun <T : View> View.bind(id: Int): T = ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
        binding = TrackSelectionUpdate(
            root = root as LinearLayout,
            backBtn = root.bind(R.id.backBtn),
            channelNavScroll = root.bind(R.id.channelNavScroll),
            catchupEpgBg = root.bind(R.id.catchupEpgBg),
            chipRow = root.bind(R.id.chipRow),
            favoriteRow = root.bind(R.id.favoriteRow),
            favBox = root.bind(R.id.fav_box),
            rvChannels = root.bind(R.id.rvChannels),
            swipe = root.bind(R.id.swipe),
            catchupEpgTitle = root.bind(R.id.catchupEpgTitle),
            empty = root.bind(R.id.empty),
        )
        return b.root
    }

    /**
     * Clearing binding after the view is destroyed lets posted callbacks bail out instead of
     * touching dead views.
     */
    override fun onDestroyView() { super.onDestroyView(); binding = null }

    /**
     * Re-reads the remote focus mode and the logo preference each time the page comes back. The
     * chips and list are rebuilt only if the logo setting changed. The "all" chip logo is
     * refreshed because the last watched channel may have changed in the player. Any pending
     * return focus is then restored.
     */
    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.setTopChromeVisible(true)
        (activity as? MainActivity)?.setCategoryPlaylistBottomPaddingZero(false)
        setRemoteFocusModeEnabled((activity as? MainActivity)?.isRemoteFocusModeForTouchEnabled() == true)

        // 回到前台时重读 logo 开关，变化时重建分类与列表
        val visibilityPrefs = requireContext().getSharedPreferences("live_logo_visibility", 0)
        val hideLogoNow = visibilityPrefs.getBoolean("hide_channel_logo", false)
        if (hideLogoNow != hideChannelLogoEnabled) {
            hideChannelLogoEnabled = hideLogoNow
            val showBackgroundNow = !hideChannelLogoEnabled
            // The adapter is redrawn only when the background flag actually flips.
            if (adapter.showBackground != showBackgroundNow) {
                adapter.showBackground = showBackgroundNow
                adapter.notifyDataSetChanged()
            }
            rebuildChips(allChannels, categories)
            applyFilter()
            updateModeUi()
        }
        refreshAllChannelsChipLogo()
        restorePendingFocusIfNeeded()
    }

    /**
     * The "all" chip, found by its tag, shows the logo of the last watched channel when that
     * channel is known and has a non-blank logo. Otherwise it shows its text label.
     * setImageDrawable(null) drops a logo loaded earlier.
     */
    private fun refreshAllChannelsChipLogo() {
        if (catchupPageMode) return
        val allChip = (0 until b.chipRow.childCount)
            .map { b.chipRow.getChildAt(it) }
            .firstOrNull { it.tag == CATEGORY_ALL_TAG } ?: return

        val chipText = allChip.findViewById<TextView>(R.id.chip_text)!!
        val chipLogo = allChip.findViewById<ImageView>(R.id.chip_logo)!!
        val targetLogoUrl = if (hideChannelLogoEnabled) {
            null
        } else {
            val lastChannelId = requireContext()
                .getSharedPreferences("live_channel_memory", 0)
                .getLong("last_channel_id", -1L)
                .takeIf { it > 0L }
            lastChannelId?.let { id ->
                allChannels.firstOrNull { it.id == id }?.logoUrlForLineupDisplay?.takeIf { it.isNotBlank() }
            }
        }
        if (targetLogoUrl.isNullOrBlank()) {
            chipLogo.visibility = View.GONE
            chipLogo.setImageDrawable(null)
            chipText.visibility = View.VISIBLE
            chipText.text = getString(R.string.live_chip_all)
        } else {
            chipText.visibility = View.GONE
            chipLogo.visibility = View.VISIBLE
            ChannelLabelFormatter.loadLogo(chipLogo, targetLogoUrl)
        }
    }

    /**
     * Sets up in this order: decide the mode, read the logo preference, build the adapter, attach
     * the list, lay out the empty page, start collecting state, then request the first load. The
     * mode comes from the launch argument first, then from the top menu.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as? MainActivity)?.setTopChromeVisible(true)
        (activity as? MainActivity)?.setCategoryPlaylistBottomPaddingZero(false)

        // 启动参数优先，其次看顶栏是否选中回看
        catchupPageMode = if (arguments?.getBoolean(ARG_FORCE_CATCHUP_MODE, false) == true) {
            true
        } else {
            (activity as? MainActivity)?.isCatchupTopMenuSelected() == true
        }
        hideChannelLogoEnabled = requireContext()
            .getSharedPreferences("live_logo_visibility", 0)
            .getBoolean("hide_channel_logo", false)

        // Tapping a row opens the player, and a long press opens the EPG. In both cases the row is
        // the focus return target. Retry moves focus back to the current category chip.
        adapter = ChannelListAdapter(
            onItemClick = { channel -> openPlayer(channel, focusReturn = ChannelRowTarget(channel.id)) },
            onItemLongClick = { channel -> openEpgForChannel(channel, ChannelRowTarget(channel.id)) },
            onRetry = { restoreCategoryFocus(CategoryKey(currentFilter)) },
        )
        remoteFocusModeEnabled = (activity as? MainActivity)?.isRemoteFocusModeForTouchEnabled() == true
        if (adapter.touchMode != remoteFocusModeEnabled) {
            adapter.touchMode = remoteFocusModeEnabled
            adapter.notifyDataSetChanged()
        }
        val showBackgroundNow = !hideChannelLogoEnabled
        if (adapter.showBackground != showBackgroundNow) {
            adapter.showBackground = showBackgroundNow
            adapter.notifyDataSetChanged()
        }
        b.rvChannels.layoutManager = LinearLayoutManager(requireContext())
        b.rvChannels.adapter = adapter
        // Pull-to-refresh passes true; the first load passes false.
        b.swipe.setOnRefreshListener {
            vm.refresh(true)
        }
        updateModeUi()
        // collectLatest drops an unfinished render when a newer state arrives. The view lifecycle
        // scope stops collection when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            vm.state.collectLatest { state ->
                render(state)
            }
        }
        // The view model's requests run while the page is resumed (as StateRegistry.observe did).
        viewLifecycleOwner.lifecycleScope.launch {
            // The registry is enabled on entering RESUMED. Cancellation on pause or view
            // destruction runs the finally block, which disables it again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                vm.registry.setEnabled(true)
                try {
                    awaitCancellation()
                } finally {
                    vm.registry.setEnabled(false)
                }
            }
        }
        vm.refresh(false)
    }

    /**
     * Loading only shows the spinner, except that on a blank page it also forces the list layout.
     * Success rebuilds all derived data and the page. Error shows a message only when nothing has
     * loaded yet, and otherwise keeps the current content.
     */
    fun render(state: ContentState<List<CategoryGroup>>) {
        if (state is ContentLoading) {
            b.swipe.isRefreshing = true
            val nothingRenderedYet = b.chipRow.childCount == 0 && b.favoriteRow.childCount == 0
            // Reloading over existing chips or rows keeps the current page instead of flipping to
            // the list.
            if (nothingRenderedYet && adapter.items.isEmpty()) {
                showingCategories = false
                updateModeUi()
            }
        } else if (state is ResultSuccess) {
            b.swipe.isRefreshing = false
            val snap = PlaybackStore.buildChannelList(state.data)
            @Suppress("UNCHECKED_CAST")
            allChannels = snap.allChannels as List<Channel>
            @Suppress("UNCHECKED_CAST")
            categories = snap.categories as List<LiveCategoryOption>
            @Suppress("UNCHECKED_CAST")
            channelsByCategoryKey = snap.channelsByCategoryKey as Map<String, List<Channel>>
            allChannels.size
            categories.size
            // The selected key survives a reload only if the new data still has it. Example: a
            // filter "sports" missing from the new map resets to "all".
            if (currentFilter?.let { channelsByCategoryKey.containsKey(it) } != true) currentFilter = null
            rebuildChips(allChannels, categories)
            // The category page is the default whenever categories exist. Otherwise the list page
            // is shown.
            showingCategories = categories.isNotEmpty()
            applyFilter()
            updateModeUi()
            // The current binding is captured so the posted block can tell whether the view was
            // recreated in the meantime.
            val renderedBinding = binding ?: return
            renderedBinding.root.post {
                // Identity comparison: a new binding from a recreated view means this block is
                // stale.
                if (binding === renderedBinding && isAdded) {
                    val host = activity as? MainActivity
                    val keepTopMenuFocus = host?.shouldKeepTopMenuFocus() == true
                    // If the host wants focus kept on its top menu, content focus is not taken.
                    if (keepTopMenuFocus) {
                        host?.restoreTopChromeFocusIfOwned()
                        return@post
                    }
                    ensureRemoteContentFocusIfNeeded("renderSuccess")
                    // First-time focus goes to the chip of the current selection, or to the "all"
                    // chip. If neither exists, the first focusable category chip is used, then the
                    // first favorite.
                    if (!initialContentFocusApplied && showingCategories) {
                        initialContentFocusApplied = true
                        val selectionTag = currentFilter ?: CATEGORY_ALL_TAG
                        val chipRow = renderedBinding.chipRow
                        val target = (0 until chipRow.childCount)
                            .map { chipRow.getChildAt(it) }
                            .firstOrNull { it.tag == selectionTag }
                            ?: firstFocusableChild(chipRow)
                            ?: firstFocusableChild(renderedBinding.favoriteRow)
                        if (target != null) {
                            pendingPrimaryContentFocus = false
                            target.requestFocus()
                        }
                    }
                }
            }
            restorePendingFocusIfNeeded()
        } else if (state is ResultError) {
            b.swipe.isRefreshing = false
            // 已有频道或分类数据时保留当前内容
            if (allChannels.isEmpty() && categories.isEmpty()) {
                allChannels = emptyList(); categories = emptyList()
                channelsByCategoryKey = emptyMap()
                unlockedCategoryKey = null
                Log.w(TAG, "render error code=${state.code}, message=${state.message}")
                rebuildChips(allChannels, categories)
                showingCategories = false
                applyFilter()
                updateModeUi()
                b.empty.text = "拉取失败: ${state.code ?: ""} ${state.message}"
                restorePendingFocusIfNeeded()
            }
        }
    }

    /**
     * Posted so the restore runs after chips and rows have been laid out.
     */
    private fun restorePendingFocusIfNeeded() {
        val target = pendingReturnFocusTarget ?: return
        binding?.root?.post { restorePendingFocus(target) }
    }

    /**
     * Dispatches on the kind of target. The pending target is cleared only on success, so a target
     * not yet present is retried later.
     */
    private fun restorePendingFocus(target: PlaybackState) {
        if (binding == null) return
        val restored = when (target) {
            is CategoryKey -> restoreCategoryFocus(target)
            is FavoriteTarget -> restoreFavoriteFocus(target)
            is ChannelRowTarget -> restoreChannelRowFocus(target)
            is CatchupTarget -> restoreCatchupChannelFocus(target)
            else -> false
        }
        if (restored) {
            pendingReturnFocusTarget = null
        }
    }

    /**
     * Switches to the category page first, so the chip is visible when it asks for focus. Returns
     * false if no chip carries the tag.
     */
    private fun restoreCategoryFocus(target: CategoryKey): Boolean {
        showingCategories = true
        updateModeUi()
        val specificTag = target.key ?: CATEGORY_ALL_TAG
        val view = (0 until b.chipRow.childCount)
            .map { b.chipRow.getChildAt(it) }
            .firstOrNull { it.tag == specificTag }
            ?: return false
        return view.requestFocus()
    }

    private fun restoreFavoriteFocus(target: FavoriteTarget): Boolean {
        showingCategories = true
        updateModeUi()
        val view = (0 until b.favoriteRow.childCount)
            .map { b.favoriteRow.getChildAt(it) }
            .firstOrNull { it.tag == target.channelId }
            ?: return false
        return view.requestFocus()
    }

    /**
     * Switches to the list page and reapplies the filter, then scrolls to the channel's row. The
     * focus request is posted because the row's view holder exists only after the scroll lays it
     * out. It returns true as soon as the row is found, before focus actually moves.
     */
    private fun restoreChannelRowFocus(target: ChannelRowTarget): Boolean {
        showingCategories = false
        applyFilter()
        updateModeUi()
        val position = adapter.items.indexOfFirst { it.id == target.channelId }
        if (position < 0) return false
        b.rvChannels.scrollToPosition(position)
        b.rvChannels.post {
            restoreChannelRowFocusAt(position)
        }
        return true
    }

    /**
     * Applies only in catch-up mode, where channels are grid chips tagged with their id.
     */
    private fun restoreCatchupChannelFocus(target: CatchupTarget): Boolean {
        if (!catchupPageMode) return false
        showingCategories = true
        updateModeUi()
        return (0 until b.chipRow.childCount)
            .map { b.chipRow.getChildAt(it) }
            .firstOrNull { it.tag == target.channelId }
            ?.requestFocus() == true
    }

    /**
     * Falls back to focusing the list itself when the row at that position is not bound.
     */
    private fun restoreChannelRowFocusAt(position: Int) {
        val recycler = binding?.rvChannels ?: return
        val row = recycler.findViewHolderForAdapterPosition(position)
            ?.itemView
            ?.findViewById<View>(R.id.root)
        (row ?: recycler).requestFocus()
    }

    /**
     * Returns the first direct child that is visible and focusable, or null for an empty or fully
     * hidden group.
     */
    private fun firstFocusableChild(group: ViewGroup): View? {
        for (index in 0 until group.childCount) {
            val child = group.getChildAt(index)
            if (child.visibility == View.VISIBLE && child.isFocusable) return child
        }
        return null
    }

    /**
     * Tries the chip tagged with the preferred selection, or the "all" tag when it is null.
     * Failing that, it uses the first focusable category chip, then the first favorite chip.
     */
    private fun focusCategoryChip(
        preferredSelection: String?,
        chipGrid: FlexboxLayout,
        favoriteGrid: FlexboxLayout,
    ) {
        val selectionTag = preferredSelection ?: CATEGORY_ALL_TAG
        val chip = (0 until chipGrid.childCount)
            .map { chipGrid.getChildAt(it) }
            .firstOrNull { it.tag == selectionTag }
            ?: firstFocusableChild(chipGrid)
            ?: firstFocusableChild(favoriteGrid)
        chip?.requestFocus()
    }

    /**
     * Scrolls to the top, then focuses row 0 after a post, since that row may not be bound until
     * layout.
     */
    private fun requestChannelListFocus() {
        val ui = binding ?: return
        ui.rvChannels.scrollToPosition(0)
        ui.rvChannels.post {
            requestFirstChannelRowFocusFromPost()
        }
    }

    private fun requestFirstChannelRowFocusFromPost() {
        val ui = binding ?: return
        requestFirstChannelRowFocusNow(ui)
    }

    /**
     * Returns false when row 0 has no view holder yet. The row's root view is preferred over the
     * item view.
     */
    private fun requestFirstChannelRowFocusNow(ui: TrackSelectionUpdate): Boolean {
        val itemView = ui.rvChannels.findViewHolderForAdapterPosition(0)?.itemView ?: return false
        return (itemView.findViewById<View>(R.id.root) ?: itemView).requestFocus()
    }

    /**
     * In catch-up mode only the chip grid is shown. Otherwise the category page is shown only when
     * showingCategories is set and at least one chip exists; in every other case the list is
     * shown, and the list takes focus after a post.
     */
    private fun updateModeUi() {
        if (catchupPageMode) {
            b.channelNavScroll.visibility = View.VISIBLE
            b.catchupEpgBg.visibility = View.GONE
            b.favBox.visibility = View.GONE
            b.backBtn.visibility = View.GONE
            b.catchupEpgTitle.visibility = View.GONE
            b.chipRow.childCount
            return
        }
        val shouldShowCategoryPage = b.chipRow.childCount > 0 || b.favoriteRow.childCount > 0
        val renderCategoryPage = showingCategories && shouldShowCategoryPage
        b.channelNavScroll.visibility = if (renderCategoryPage) View.VISIBLE else View.GONE
        b.catchupEpgBg.visibility = if (renderCategoryPage) View.GONE else View.VISIBLE
        b.favBox.visibility = if (renderCategoryPage) View.GONE else View.VISIBLE
        b.chipRow.childCount
        b.favoriteRow.childCount
        adapter.items.size
        if (!renderCategoryPage) {
            b.rvChannels.post { focusRecyclerViewAfterModeUpdate() }
        }
    }

    private fun focusRecyclerViewAfterModeUpdate() {
        val recycler = binding?.rvChannels ?: return
        recycler.requestFocus()
    }

    /**
     * Reapplies focusability to every chip after a mode change or rebuild. When remote mode is
     * off, a chip that holds focus gives it up.
     */
    private fun syncCategoryFocusMode() {
        val ui = binding ?: return
        val touchMode = remoteFocusModeEnabled
        listOf(ui.chipRow, ui.favoriteRow).forEach { group ->
            for (index in 0 until group.childCount) {
                group.getChildAt(index).apply {
                    isFocusable = true
                    isFocusableInTouchMode = touchMode
                    if (!touchMode && hasFocus()) {
                        clearFocus()
                    }
                }
            }
        }
    }

    /**
     * Tries targets in order. In catch-up mode it tries the first grid chip. On the category page
     * it tries the "all" chip, the first category chip, then the first favorite. A category target
     * that refuses focus now gets a posted retry and is still reported as true. With channels
     * present, it tries the first row, and on failure posts a scroll-and-focus and returns false.
     */
    override fun requestPrimaryContentFocus(): Boolean {
        val ui = binding ?: return false
        if (catchupPageMode) {
            val categoryFocusTarget = firstFocusableChild(ui.chipRow)
            if (categoryFocusTarget?.requestFocus() == true && isConcreteFocusableInLive(activity?.currentFocus, ui)) {
                return true
            }
        }
        val shouldShowCategoryPage = showingCategories &&
            (ui.chipRow.childCount > 0 || ui.favoriteRow.childCount > 0)
        if (!catchupPageMode && !initialContentFocusApplied) {
            ui.chipRow.childCount
        }
        if (shouldShowCategoryPage) {
            val categoryTarget = (0 until ui.chipRow.childCount)
                .map { ui.chipRow.getChildAt(it) }
                .firstOrNull { it.tag == CATEGORY_ALL_TAG && it.visibility == View.VISIBLE && it.isFocusable }
                ?: firstFocusableChild(ui.chipRow)
                ?: firstFocusableChild(ui.favoriteRow)
            if (categoryTarget?.requestFocus() == true && isConcreteFocusableInLive(activity?.currentFocus, ui)) {
                return true
            }
            if (categoryTarget != null) {
                categoryTarget.post { categoryTarget.requestFocus() }
                return true
            }
        }
        if (adapter.items.isNotEmpty()) {
            if (requestFirstChannelRowFocusNow(ui) && isConcreteFocusableInLive(activity?.currentFocus, ui)) {
                return true
            }
            ui.rvChannels.post { requestChannelListFocus() }
        }
        describeFocus(activity?.currentFocus)
        return false
    }

    /**
     * Returns null on the list page. Because && binds tighter than ||, the chip check fails only
     * when both rows are empty. Example: showingCategories true, chipRow 0 and favoriteRow 2
     * returns the first favorite.
     */
    override fun primaryContentFocusView(): View? {
        val ui = binding ?: return null
        if (catchupPageMode) return firstFocusableChild(ui.chipRow)
        if (!showingCategories || ui.chipRow.childCount <= 0 && ui.favoriteRow.childCount <= 0) return null
        return firstFocusableChild(ui.chipRow) ?: firstFocusableChild(ui.favoriteRow)
    }

    /**
     * Shows the spinner at once instead of waiting for the loading state to arrive.
     */
    override fun refreshFromTopMenuDoubleClick() {
        if (binding == null || !isAdded) return
        b.swipe.isRefreshing = true
        vm.refresh(true)
    }

    /**
     * Does nothing if the mode is unchanged. Switching always resets the filter to "all". The page
     * is rebuilt only while a view exists, and onViewCreated recomputes the mode from the
     * arguments and the activity anyway.
     */
    fun setCatchupPageMode(catchupPageMode: Boolean) {
        if (this.catchupPageMode == catchupPageMode) return
        this.catchupPageMode = catchupPageMode
        currentFilter = null
        if (binding != null && isAdded) {
            rebuildChips(allChannels, categories)
            applyFilter()
            updateModeUi()
        }
    }

    /**
     * The flag is stored even before the adapter exists. Once the view is built, the adapter, the
     * list and the chips are brought in line. Turning remote mode on also schedules a check that
     * focus sits on usable content.
     */
    fun setRemoteFocusModeEnabled(remoteFocusModeEnabled: Boolean) {
        this.remoteFocusModeEnabled = remoteFocusModeEnabled
        if (!::adapter.isInitialized) return
        if (adapter.touchMode != remoteFocusModeEnabled) {
            adapter.touchMode = remoteFocusModeEnabled
            adapter.notifyDataSetChanged()
        }
        binding?.rvChannels?.isFocusableInTouchMode = remoteFocusModeEnabled
        syncCategoryFocusMode()
        if (remoteFocusModeEnabled) {
            binding?.root?.post { ensureRemoteContentFocusIfNeeded("setRemoteFocusModeEnabled") }
        }
    }
}
