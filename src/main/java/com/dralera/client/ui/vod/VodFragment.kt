/*
 * Shows a video-on-demand page of sections in the sections list, in one of two modes: with no
 * bundle id it renders the view model's sections as they arrive, and with a bundle id it loads
 * that bundle's categories and matches them against those sections. In bundle mode the matched
 * sections become a hero row plus lower rows, and the unmatched categories become category chips.
 * Data from the view model's sections and bundles flows lands in latestApiSections and
 * rawBundleCategories, is split by applyBundleCategoryRecognition, and reaches the adapter through
 * renderTopMenuSections, which skips resubmits when a render key is unchanged. Jobs run in the
 * view lifecycle scope, and view-bound state is reset in onDestroyView. The fragment also handles
 * back presses, focus for remote navigation, and opening detail and category playlist screens.
 */
package com.dralera.client.ui.vod

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.vod.ui.setVodRefreshing
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import app.player.binding.ActivityPlayerBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import pages.ContentPage
import app.api.model.VodCategory
import app.api.model.VodCategoryBundle
import app.api.model.AppContainer
import app.api.model.VodItem
import app.api.model.VodSection
import app.box.RequestKind
import app.upgrade.StateRegistry
import app.vod.MatchState
import app.vod.ui.SecondaryCategoryItem
import app.vod.ui.SectionAdapter
import app.api.model.VodSectionItem
import app.vod.VodCardAdapter
import app.vod.ui.VodViewModel
import app.vod.ui.loadBundleCategoryItems
import app.vod.ui.loadBundles
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlin.math.abs

class VodFragment : Fragment(), ContentPage {

    /**
     * The view model is built by a local factory that hands it the content repository from
     * AppContainer, so it needs an attached context when first accessed.
     */
    internal val vm: VodViewModel by viewModels {
        viewModelFactory { initializer { VodViewModel(AppContainer.from(requireContext()).contentRepository) } }
    }
    /**
     * Holds the binding only between onCreateView and onDestroyView. Code that may run after the
     * view is gone, such as posted runnables and flow collectors, reads this nullable field
     * instead of b.
     */
    var _b: ActivityPlayerBinding? = null
    /**
     * Throws if read while no view exists, so use it only on paths where the view is known to be
     * alive.
     */
    val b: ActivityPlayerBinding get() = _b!!

    private lateinit var adapter: VodCardAdapter
    private lateinit var sectionsAdapter: SectionAdapter
    private var currentFilter: String? = null
    /**
     * Read from the arguments in onViewCreated and passed to the view model's load calls when not
     * in bundle mode.
     */
    private var currentCategoryId: Long? = null
    /**
     * A non-null value switches the page into bundle (home recommend) mode, which
     * isHomeRecommendMode checks.
     */
    private var currentBundleId: Long? = null
    private var currentBundleTitle: String? = null
    /**
     * The chip currently marked selected. After each recognition pass it is kept if it is still
     * among bundleCategories, and otherwise it falls back to the first chip or null.
     */
    private var selectedBundleCategoryId: Long? = null
    /**
     * Bundle categories after filtering out non-positive ids, blank titles and duplicate ids,
     * before they are split into recommend rows and chips.
     */
    private var rawBundleCategories: List<VodCategory> = emptyList()
    /**
     * Categories with no matching API section. These are shown as secondary category chips.
     */
    private var bundleCategories: List<VodCategory> = emptyList()
    /**
     * Categories that matched an API section. loadHomeRecommendRows loads items for these.
     */
    private var recommendCategories: List<VodCategory> = emptyList()
    internal var latestApiSections: List<VodSection> = emptyList()
    private var latestGroupedDisplaySections: List<VodSection> = emptyList()
    internal var homeRecommendDisplaySections: List<VodSection> = emptyList()
    /**
     * IDLE outside bundle mode, MATCHING while categories or sections are still pending, then
     * MATCHED or NO_MATCH. buildSectionsForRender uses it to choose the placeholder text.
     */
    private var recommendRecognitionState: MatchState = MatchState.IDLE
    private var recognizedRecommendSections: List<VodSection> = emptyList()
    /**
     * Last keys submitted to the adapter. They are reset to null in onDestroyView so that the next
     * view always gets a first submit.
     */
    private var lastSectionsRenderKey: String? = null
    private var lastSecondaryRenderKey: String? = null
    internal lateinit var pageRequests: StateRegistry
    private var all: List<VodItem> = emptyList()
    /**
     * Set once the first downward scroll reveals the lower rows, which makes that reveal a
     * one-shot for each view.
     */
    internal var lowerRowsRevealStarted = false
    /**
     * How many non-hero rows are shown on non-touch devices. It may hold Int.MAX_VALUE, and
     * buildSectionsForRender caps it at the real row count.
     */
    private var lowerRowsRevealCount = 0
    internal var showAllRecommendRows = false
    private var lowerRowsRevealJob: Job? = null
    private var remoteFocusModeEnabled = false
    private var homeOnlineProbeEnabled = false
    private var recommendSplitMode = false
    private var isHeroImmersiveMode = false
    private var lastImmersiveFocusTarget: View? = null
    private val homeRecommendSectionNames = setOf(
        "首页推荐",
        "世界杯推荐",
        "最新电影",
        "最新电视剧",
        "综艺推荐"
    )
    private var homeRecommendLoadJob: Job? = null
    /**
     * Incremented for each loadHomeRecommendRows call. A request whose captured token no longer
     * matches drops its result, so a slow older load cannot overwrite newer rows.
     */
    private var homeRecommendLoadToken = 0L
    /**
     * Set before this fragment is replaced by a playlist, so that onDestroyView leaves the top
     * chrome as it is instead of showing it again.
     */
    private var suppressTopChromeRestoreOnDestroy = false
    /**
     * Records that the top sections must be reloaded once the next bundles snapshot is applied.
     * The force-refresh flag beside it is OR-ed across calls until then.
     */
    private var pendingBundleContentReload = false
    private var pendingBundleContentForceRefresh = false
    /**
     * Non-null once the bundles flow is being collected, which keeps
     * ensureBundleCategoriesObserver from starting a second collector.
     */
    private var bundleCategoriesObserveJob: Job? = null

    companion object {
        private const val ARG_INITIAL_FILTER = "initial_filter"
        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_BUNDLE_ID = "bundle_id"
        private const val ARG_BUNDLE_TITLE = "bundle_title"
        private const val ARG_SHOW_ALL_RECOMMEND_ROWS = "show_all_recommend_rows"
        /**
         * Only non-null values are written, so a missing key later means "not given". This matters
         * for the Long arguments, because Bundle.getLong returns 0 for a missing key.
         */
        fun newInstance(
            filter: String? = null,
            categoryId: Long? = null,
            bundleId: Long? = null,
            bundleTitle: String? = null,
            showAllRecommendRows: Boolean = false
        ): VodFragment {
            val f = VodFragment()
            f.arguments = Bundle().apply {
                filter?.let { putString(ARG_INITIAL_FILTER, it) }
                categoryId?.let { putLong(ARG_CATEGORY_ID, it) }
                bundleId?.let { putLong(ARG_BUNDLE_ID, it) }
                bundleTitle?.let { putString(ARG_BUNDLE_TITLE, it) }
                putBoolean(ARG_SHOW_ALL_RECOMMEND_ROWS, showAllRecommendRows)
            }
            return f
        }

        /** The posted bottom-menu focus of [returnToCurrentPageButton] (MainActivityAction 0). */
        @JvmStatic
        fun focusBottomMenuStatic(mainActivity: MainActivity) = mainActivity.focusBottomMenu()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, ss: Bundle?): View {
        _b = ActivityPlayerBinding.inflate(inflater, container, false)
        return b.root
    }

    override fun onDestroyView() {
        // Skipped when a playlist replaced this page, so that the top chrome the playlist expects
        // is not forced back on.
        if (!suppressTopChromeRestoreOnDestroy) {
            (activity as? MainActivity)?.setTopChromeVisible(true)
        }
        isHeroImmersiveMode = false
        lastImmersiveFocusTarget = null
        // Cancelling these jobs stops collectors and loads from touching a view that is going
        // away. Nulling the observer job lets ensureBundleCategoriesObserver start a new collector
        // for the next view.
        homeRecommendLoadJob?.cancel()
        homeRecommendLoadJob = null
        bundleCategoriesObserveJob?.cancel()
        bundleCategoriesObserveJob = null
        lowerRowsRevealJob?.cancel()
        lowerRowsRevealJob = null
        lowerRowsRevealStarted = false
        lowerRowsRevealCount = 0
        homeRecommendDisplaySections = emptyList()
        recognizedRecommendSections = emptyList()
        recommendRecognitionState = MatchState.IDLE
        lastSectionsRenderKey = null
        lastSecondaryRenderKey = null
        pendingBundleContentReload = false
        pendingBundleContentForceRefresh = false
        suppressTopChromeRestoreOnDestroy = false
        super.onDestroyView()
        // Cleared after super so that the binding is gone before any later callback can read it,
        // and b then throws.
        _b = null
    }

    override fun onViewCreated(v: View, ss: Bundle?) {
        // A new registry is created for each view, bound to the view lifecycle scope, so its keyed
        // requests end with the view.
        pageRequests = StateRegistry(viewLifecycleOwner.lifecycleScope)
        // Both request queues (this view's and the model's) run while the view is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { setVodRefreshing() }
        }
        suppressTopChromeRestoreOnDestroy = false
        currentFilter = arguments?.getString(ARG_INITIAL_FILTER)
        // containsKey is checked first because getLong would turn a missing bundle id into 0,
        // which would wrongly enable bundle mode.
        currentBundleId = if (arguments?.containsKey(ARG_BUNDLE_ID) == true) {
            arguments?.getLong(ARG_BUNDLE_ID)
        } else {
            null
        }
        currentBundleTitle = arguments?.getString(ARG_BUNDLE_TITLE)
        // The trailing false covers a null arguments Bundle.
        showAllRecommendRows = arguments?.getBoolean(ARG_SHOW_ALL_RECOMMEND_ROWS, false) ?: false
        currentCategoryId = if (arguments?.containsKey(ARG_CATEGORY_ID) == true) arguments?.getLong(ARG_CATEGORY_ID)
        else null

        // The grid adapter opens the detail screen on click, through openDetail.
        adapter = VodCardAdapter(null, false, onItemClick = { openDetail(it) })
        // The Java adapter takes these positionally: item click, category chip click (id, name),
        // hero immersive change, focused view, lower rows request, touch mode.
        sectionsAdapter = SectionAdapter(
            { item: VodSectionItem ->
                startActivity(Intent(requireContext(), VodDetailActivity::class.java).putExtra("vod_id", item.id))
            },
            { categoryId: Long, title: String -> openBundleCategoryPlaylist(categoryId, title) },
            { immersive: Boolean ->
                isHeroImmersiveMode = immersive
                (activity as? MainActivity)?.setTopChromeVisible(!immersive)
            },
            { view: View ->
                lastImmersiveFocusTarget = view
                // Recentres the focused card only in hero immersive mode, so normal focus moves
                // keep the list's own scrolling.
                if (isHeroImmersiveMode) centerTargetInSections(view)
            },
            { revealMoreLowerRows() },
            true
        )
        // Reads the activity's current mode, which overrides any value set earlier through
        // setRemoteFocusModeEnabled. The adapter is rebound only when the value actually changes.
        remoteFocusModeEnabled = (activity as? MainActivity)?.isRemoteFocusModeForTouchEnabled() == true
        if (adapter.focusableInTouch != remoteFocusModeEnabled) {
            adapter.focusableInTouch = remoteFocusModeEnabled
            adapter.notifyDataSetChanged()
        }
        sectionsAdapter.focusableInTouch = remoteFocusModeEnabled
        // The callback is always enabled and bound to the view lifecycle, so every back press on
        // this page runs returnToCurrentPageButton until the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    returnToCurrentPageButton()
                }
            }
        )

        // The column count comes from the screen width in dp when the view is created. See
        // calcSpan.
        b.recycler.layoutManager = GridLayoutManager(requireContext(), calcSpan())
        b.recycler.adapter = adapter
        b.recycler.setHasFixedSize(false)
        // With no item animator, resubmitted sections swap in place without change animations.
        b.recycler.itemAnimator = null
        b.recycler.setItemViewCacheSize(8)
        b.recycler.isFocusableInTouchMode = remoteFocusModeEnabled

        b.sections.layoutManager = LinearLayoutManager(requireContext()).apply {
            initialPrefetchItemCount = 4
        }
        b.sections.adapter = sectionsAdapter
        // Nested scrolling is turned off so the sections list drives its own scrolling inside the
        // swipe container.
        b.sections.isNestedScrollingEnabled = false
        b.sections.setHasFixedSize(false)
        b.sections.itemAnimator = null
        b.sections.setItemViewCacheSize(8)
        b.sections.isFocusableInTouchMode = remoteFocusModeEnabled
        b.sections.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count. The first one reveals all lower rows; later calls
                // return early.
                if (dy > 0) triggerLowerRowsReveal("scroll")
            }
        })
        b.toolbar.visibility = View.GONE

        b.swipe.setOnRefreshListener { refreshCurrentPage() }
        b.swipeLoad.setOnRefreshListener { refreshCurrentPage() }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission stores the sections, reruns category matching against them, and
            // re-renders. In bundle mode this makes the result depend on both the sections and the
            // bundles snapshot.
            vm.sections.collect { sections ->
                latestApiSections = sections
                applyBundleCategoryRecognition()
                renderTopMenuSections()
            }
        }

        if (currentBundleId != null) {
            // In bundle mode the top sections load is deferred: loadBundleCategories marks it
            // pending, and applyBundleCategoriesSnapshot starts it after the categories arrive.
            loadBundleCategories(forceRefresh = homeOnlineProbeEnabled)
        } else {
            vm.load(homeOnlineProbeEnabled, currentFilter, currentCategoryId, !homeOnlineProbeEnabled, false)
        }
    }

    /**
     * Shared by both swipe layouts and by the top-menu double click, and always forces a refresh.
     */
    private fun refreshCurrentPage() {
        if (currentBundleId != null) {
            loadBundleCategories(forceRefresh = true)
        } else {
            vm.load(true, currentFilter, currentCategoryId, false, false)
        }
    }

    private fun applyFilter() {
        renderTopMenuSections()
    }

    /**
     * Picks columns from the width in dp. For example, 1080 px at density 2.0 is 540 dp and gives
     * 3 columns, while 1920 px at density 1.5 is 1280 dp and gives 6.
     */
    private fun calcSpan(): Int {
        val dm = resources.displayMetrics
        val dpW = dm.widthPixels / dm.density
        return when {
            dpW >= 1100 -> 6
            dpW >= 800 -> 5
            dpW >= 600 -> 4
            else -> 3
        }
    }

    /**
     * Converts dp to pixels and truncates. For example, 8 dp at density 2.75 becomes 22 px.
     */
    private fun getDp(value: Int): Int {
        return (value * resources.displayMetrics.density).toInt()
    }

    private fun openDetail(item: VodItem) {
        val intent = Intent(requireContext(), VodDetailActivity::class.java)
        intent.putExtra("vod_id", item.id)
        startActivity(intent)
    }

    /**
     * Does nothing outside bundle mode. The chip selection is marked first, so the chips already
     * show the choice while the transaction runs.
     */
    fun openBundleCategoryPlaylist(categoryId: Long, title: String) {
        val bundleId = currentBundleId ?: return
        selectedBundleCategoryId = categoryId
        syncBundleCategoryChipSelection()
        suppressTopChromeRestoreOnDestroy = true
        val playlistFragment = VodCategoryPlaylistFragment().apply {
            arguments = Bundle().apply {
                putLong("bundle_id", bundleId)
                putLong("category_id", categoryId)
            }
        }
        // Replaces this fragment inside its own container, since Fragment.id is the container id.
        // The back stack entry lets back return to this page, which then builds a fresh view.
        parentFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .replace(id, playlistFragment)
            .addToBackStack("vod_category_playlist")
            .commit()
    }

    /**
     * The arguments are passed by position, so their order must match the VodSectionItem
     * constructor.
     */
    private fun toSectionItem(item: VodItem): VodSectionItem {
        return VodSectionItem(
            item.id,
            item.title,
            item.contentType,
            item.hasPlayUrl,
            item.playUrl,
            item.posterUrl,
            item.posterLandscapeUrl,
            item.releaseYear,
            item.ratingImdb,
            item.seriesStatus,
            item.totalEpisodesExpected,
            item.isUpdating,
            item.episodeCount
        )
    }

    /**
     * Applies only in bundle mode. The scroll is repeated after a post so it still takes effect
     * when a layout pass is pending and would otherwise restore the old position.
     */
    private fun resetHomeRecommendContentToTop() {
        if (!isHomeRecommendMode()) return
        b.sections.stopScroll()
        b.recycler.stopScroll()
        (b.sections.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
        (b.recycler.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
        b.sections.post {
            (b.sections.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            (b.recycler.layoutManager as? GridLayoutManager)?.scrollToPositionWithOffset(0, 0)
        }
    }

    private fun isRecommendRowCategory(name: String): Boolean {
        val normalizedName = name.trim()
        return normalizedName in homeRecommendSectionNames || normalizedName.contains("推荐")
    }

    private fun applyHomeRecommendFallbackGrid() {
        renderTopMenuSections()
    }

    /**
     * Returns early when there is no view, so late collector or request callbacks are harmless.
     */
    private fun renderTopMenuSections() {
        val binding = _b ?: return
        val renderSections = buildSectionsForRender()
        // Preview values for the first sections; the results are not used.
        renderSections
            .take(6)
            .joinToString(" | ") { section -> "${section.categoryName}[${section.items.size}]" }
        renderSections.size
        renderSections.firstOrNull()?.items?.firstOrNull()?.cover
        // The key covers only the id, name, item count and first item id of each section, so a
        // change that leaves all four the same is not resubmitted.
        val latestSectionRenderKey = buildSectionRenderKey(renderSections)
        // Split mode is set on every render, because the orientation can differ between renders.
        sectionsAdapter.setPortraitSplitMode(isPortraitTouchMode() && isHomeRecommendMode())
        if (latestSectionRenderKey != lastSectionsRenderKey) {
            sectionsAdapter.submitSections(renderSections)
            lastSectionsRenderKey = latestSectionRenderKey
        }

        // The chip list is rebuilt from bundleCategories on each render but submitted only when
        // its key changes, which includes changes to the selected id.
        val latestSecondaryTabItems = bundleCategories.map { category ->
            SecondaryCategoryItem(category.id, category.title, category.cover)
        }
        val latestSecondaryTabRenderKey = buildSecondaryRenderKey(latestSecondaryTabItems, selectedBundleCategoryId)
        if (latestSecondaryTabRenderKey != lastSecondaryRenderKey) {
            sectionsAdapter.submitSecondaryCategories(latestSecondaryTabItems, selectedBundleCategoryId)
            lastSecondaryRenderKey = latestSecondaryTabRenderKey
        }

        // Only the sections list and its swipe layout are ever made visible here. The grid,
        // toolbar, locked container and empty view are always hidden.
        binding.swipeLoad.visibility = if (renderSections.isEmpty()) View.GONE else View.VISIBLE
        binding.sections.visibility = if (renderSections.isEmpty()) View.GONE else View.VISIBLE
        binding.toolbar.visibility = View.GONE
        binding.lockedContainer.visibility = View.GONE
        binding.recycler.visibility = View.GONE
        binding.empty.visibility = View.GONE
    }

    /**
     * Outside bundle mode the API sections are shown as they come. In bundle mode, an empty match
     * shows one placeholder section whose text depends on the match state, split into the portrait
     * hero pages like a hero, so that the category chips still get their row (row 2).
     */
    private fun buildSectionsForRender(): List<VodSection> {
        // Outside bundle mode the API sections are returned unchanged, without hero padding or
        // splitting.
        if (currentBundleId == null) return latestApiSections
        val displaySections = resolveRecognizedRecommendSections()
        if (displaySections.isEmpty()) {
            return when (recommendRecognitionState) {
                MatchState.IDLE, MatchState.MATCHED -> emptyList()
                MatchState.MATCHING -> listOf(buildRecommendStatusPlaceholderSection("正在获取推荐内容"))
                MatchState.NO_MATCH -> listOf(buildRecommendStatusPlaceholderSection("未获取到推荐内容"))
            }.let { if (isPortraitTouchMode()) splitPortraitHomeRecommendSections(it) else it }
        }
        if (!isHomeRecommendMode()) {
            return displaySections
        }
        // displaySections is non-empty at this point, so first() cannot throw.
        val heroSource = displaySections.first()
        // The hero row always holds exactly ten items, padded with placeholders.
        val heroItems = (heroSource.items.take(10) +
            placeholderHeroItems((10 - heroSource.items.size).coerceAtLeast(0))).take(10)
        val firstSection = VodSection(heroSource.sectionId, heroSource.title, heroItems)
        // Empty lower sections are dropped, so they never show as blank rows.
        val rowSections = displaySections.drop(1).filter { it.items.isNotEmpty() }
        // Touch devices get every non-empty row at once. Other devices show only the hero until
        // rows are revealed, and then lowerRowsRevealCount rows, capped at the row count.
        return if (isTouchDevice()) {
            val sections = mutableListOf<VodSection>().apply {
                add(firstSection)
                addAll(rowSections)
            }
            if (isPortraitTouchMode()) {
                splitPortraitHomeRecommendSections(sections)
            } else {
                sections
            }
        } else {
            // Before any reveal, only the hero is shown. For example, with 5 rows and
            // lowerRowsRevealCount 4, the hero and the first 4 rows are returned.
            if (!showAllRecommendRows && lowerRowsRevealCount <= 0) {
                listOf(firstSection)
            } else {
                val rowsToShow = if (showAllRecommendRows) {
                    rowSections.size
                } else {
                    lowerRowsRevealCount.coerceAtMost(rowSections.size)
                }
                buildList {
                    add(firstSection)
                    addAll(rowSections.take(rowsToShow))
                }
            }
        }
    }

    private fun ensureHeroSectionLayout(
        sections: List<VodSection>,
        heroSection: VodSection? = null
    ): List<VodSection> {
        // An explicit hero is used first, then the first section. A missing or blank category name
        // falls back to the first section's name and then to a fixed default.
        val hero = heroSection ?: sections.firstOrNull()
        if (hero == null && sections.isEmpty()) return emptyList()
        val heroSource = hero?.items ?: emptyList()
        val heroItems = (heroSource.take(10) +
            placeholderHeroItems((10 - heroSource.size).coerceAtLeast(0))).take(10)
        val categoryId = hero?.categoryId ?: 1L
        val categoryName = hero?.categoryName?.takeIf { it.isNotBlank() }
            ?: sections.firstOrNull()?.categoryName?.takeIf { it.isNotBlank() }
            ?: "推荐"
        val heroLayoutSection = VodSection(categoryId, categoryName, heroItems)
        val rowSections = sections.drop(1).filter { it.items.isNotEmpty() }
        return if (rowSections.isNotEmpty()) {
            listOf(heroLayoutSection) + rowSections
        } else {
            listOf(heroLayoutSection)
        }
    }

    /**
     * Breaks the first 10 hero items into pages of 5 with negative ids -2000 and -2001. For
     * example, 7 items give pages of 5 and 2 plus a spacer section with id -2002, while 4 items
     * give one page and no spacer. The remaining sections are appended unchanged.
     */
    private fun splitPortraitHomeRecommendSections(sections: List<VodSection>): List<VodSection> {
        val heroSection = sections.firstOrNull() ?: return sections
        val heroItems = heroSection.items.take(10)
        if (heroItems.isEmpty()) return sections

        val heroGroups = heroItems.chunked(5).take(2)
        val heroSections = heroGroups.mapIndexed { pageIndex, group ->
            VodSection(
                (-2000L - pageIndex),
                if (pageIndex == 0) heroSection.title else "",
                group
            )
        }
        val spacerSection = VodSection(
            -2002L,
            "",
            emptyList()
        )
        val normalizedPortraitSections = if (heroSections.size >= 2) {
            listOf(
                heroSections[0],
                heroSections[1],
                spacerSection
            )
        } else {
            heroSections
        }
        return normalizedPortraitSections + sections.drop(1)
    }

    private fun isTouchDevice(): Boolean {
        // Uses the view's configuration, then the context's, and reports false when the fragment
        // is detached from both.
        val configuration = _b?.root?.resources?.configuration
            ?: context?.resources?.configuration
            ?: return false
        return configuration.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH
    }

    private fun isPortraitTouchMode(): Boolean {
        val configuration = _b?.root?.resources?.configuration
            ?: context?.resources?.configuration
            ?: return false
        // Both the touchscreen check and portrait orientation must hold.
        return isTouchDevice() && configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    private fun isHomeRecommendMode(): Boolean {
        return currentBundleId != null
    }

    /**
     * Builds one message card with id -1000001 plus 9 empty placeholders, giving the 10 items a
     * hero row holds. The negative section id keeps it apart from bundle categories, which are
     * kept only with positive ids.
     */
    private fun buildRecommendStatusPlaceholderSection(message: String): VodSection {
        val heroItems = listOf(VodSectionItem(-1000001L, message)) + placeholderHeroItems(9)
        return VodSection(
            -1000L,
            message,
            heroItems
        )
    }

    private fun buildSectionRenderKey(sections: List<VodSection>): String {
        if (sections.isEmpty()) return "empty"
        // For example, a section with category id 5, name "A", 10 items and first item id 42
        // contributes "5:A:10:42". Sections are joined with "#", and an empty list gives "empty".
        return sections.joinToString("#") { section ->
            val firstId = section.items.firstOrNull()?.id ?: 0
            "${section.categoryId}:${section.categoryName}:${section.items.size}:$firstId"
        }
    }

    /**
     * For example, selected id 7 with tabs (7, "X") and (9, "Y") gives "7@7:X|9:Y". A null
     * selection gives the prefix "null@". Covers are not part of the key.
     */
    private fun buildSecondaryRenderKey(tabItems: List<SecondaryCategoryItem>, selectedId: Long?): String {
        val tabsPart = tabItems.joinToString("|") { tab ->
            "${tab.id}:${tab.title}"
        }
        return "$selectedId@$tabsPart"
    }

    /**
     * Both branches reload the view model with the force flag and its negation. Split mode also
     * loads each recommend category's rows on its own.
     */
    private fun requestBundleTopSectionsLoad(forceRefresh: Boolean) {
        if (recommendSplitMode) {
            vm.reload(forceRefresh, !forceRefresh)
            loadHomeRecommendRows(forceRefresh)
        } else {
            vm.reload(forceRefresh, !forceRefresh)
        }
    }

    private fun loadHomeRecommendRows(forceRefresh: Boolean) {
        homeRecommendLoadJob?.cancel()
        val loadToken = homeRecommendLoadToken + 1
        homeRecommendLoadToken = loadToken
        val targetCategories = recommendCategories
        val validKeys = targetCategories.map { "recommend-${it.id}" }.toSet()
        // Requests for categories no longer recommended are cancelled. Ones still listed are left
        // alone, and retry is called for them again below.
        pageRequests.requests.keys
            .filter { key -> key.startsWith("recommend-") && key !in validKeys }
            .forEach { key -> pageRequests.cancel(key) }
        if (targetCategories.isEmpty()) {
            homeRecommendDisplaySections = emptyList()
            renderTopMenuSections()
            return
        }
        val validCategoryIds = targetCategories.map { it.id }.toSet()
        // Rows for dropped categories are removed right away, and kept rows stay visible until
        // their reload finishes.
        homeRecommendDisplaySections = homeRecommendDisplaySections.filter { it.categoryId in validCategoryIds }
        targetCategories.forEachIndexed { index, category ->
            val key = "recommend-${category.id}"
            pageRequests.retry(
                key,
                if (forceRefresh) RequestKind.USER_INITIATED else RequestKind.BACKGROUND
            ) {
                // Each request checks the bundle id again when it runs, and quits if the page has
                // left bundle mode.
                val bundleId = currentBundleId ?: return@retry
                val items = vm.loadBundleCategoryItems(bundleId, category.id, forceRefresh)
                // Drops the result if a newer load started while this one was waiting.
                if (loadToken != homeRecommendLoadToken) return@retry
                val section = VodSection(
                    category.id,
                    category.name,
                    items.take(10).map { toSectionItem(it) }
                )
                // Replaces this category's row and re-sorts by position in targetCategories, so
                // rows stay in category order whatever order responses arrive in. For example,
                // with categories A, B, C, if B's row arrives before A's, the list is still A, B.
                homeRecommendDisplaySections = homeRecommendDisplaySections
                    .filterNot { it.categoryId == category.id }
                    .plus(section)
                    .sortedBy { target -> targetCategories.indexOfFirst { it.id == target.categoryId }.takeIf { pos -> pos >= 0 } ?: index }
                renderTopMenuSections()
            }
        }
    }

    private fun loadBundleCategories(forceRefresh: Boolean, keepContent: Boolean = true) {
        val bundleId = currentBundleId ?: return
        // The force flag also reaches the pending reload, so a forced category refresh forces the
        // top sections too.
        val effectiveForceRefresh = forceRefresh || homeOnlineProbeEnabled
        if (keepContent) {
            pendingBundleContentReload = true
            pendingBundleContentForceRefresh = pendingBundleContentForceRefresh || effectiveForceRefresh
        }
        ensureBundleCategoriesObserver()
        // Set before the request, so the placeholder shows the loading text until the snapshot
        // arrives.
        recommendRecognitionState = MatchState.MATCHING
        // Uses one fixed key, so each call goes to the same "bundles" entry in the registry.
        pageRequests.retry(
            "bundles",
            if (effectiveForceRefresh) RequestKind.USER_INITIATED else RequestKind.BACKGROUND
        ) {
            vm.loadBundles(bundleId, effectiveForceRefresh)
        }
    }

    private fun ensureBundleCategoriesObserver() {
        if (bundleCategoriesObserveJob != null) return
        bundleCategoriesObserveJob = viewLifecycleOwner.lifecycleScope.launch {
            // The bundle id is read on each emission rather than captured, so a page that has left
            // bundle mode ignores snapshots.
            vm.bundles.collect { bundles ->
                val bundleId = currentBundleId ?: return@collect
                applyBundleCategoriesSnapshot(bundleId, bundles)
            }
        }
    }

    private fun applyBundleCategoriesSnapshot(bundleId: Long, bundles: List<VodCategoryBundle>) {
        // Ignores snapshots that arrive after the view is gone or that belong to another bundle
        // id.
        if (!isAdded || _b == null || currentBundleId != bundleId) return
        // Takes the categories of the matching bundle, or none if it is absent. Non-positive ids
        // and blank titles are removed, and of repeated ids the first one is kept.
        rawBundleCategories = bundles.firstOrNull { it.id == bundleId }
            ?.categories
            .orEmpty()
            .filter { category ->
                category.id > 0 &&
                    category.title.isNotBlank()
            }
            .distinctBy { it.id }
        applyBundleCategoryRecognition()
        // With no chips, the selection and grid items are cleared and a full render runs.
        // Otherwise only the chip row is rebuilt, after the selection is checked against the new
        // chips.
        if (bundleCategories.isEmpty()) {
            b.toolbar.visibility = View.GONE
            sectionsAdapter.submitSecondaryCategories(emptyList(), null)
            selectedBundleCategoryId = null
            all = emptyList()
            renderTopMenuSections()
        } else {
            selectedBundleCategoryId = selectedBundleCategoryId
                ?.takeIf { id -> bundleCategories.any { it.id == id } }
                ?: bundleCategories.first().id
            // Category summary; the result is not used.
            bundleCategories.joinToString { "${it.id}:${it.title}" }
            rebuildBundleCategoryChips()
        }
        // The pending flags are cleared only after the load is requested. A snapshot with no
        // pending reload leaves the top sections as they are.
        if (pendingBundleContentReload) {
            requestBundleTopSectionsLoad(pendingBundleContentForceRefresh)
            pendingBundleContentReload = false
            pendingBundleContentForceRefresh = false
        }
    }

    /**
     * Splits rawBundleCategories into recommend categories, whose API sections become the hero and
     * lower rows, and chip categories. A category matches when an API section has its id, or has
     * the same name after trimming and lowercasing. For example, raw categories (3, "Movies") and
     * (7, "Drama") with one API section of category id 3 give recommend [3], chips [7] and state
     * MATCHED.
     */
    private fun applyBundleCategoryRecognition() {
        val bundleId = currentBundleId
        if (bundleId == null) {
            recommendRecognitionState = MatchState.IDLE
            recognizedRecommendSections = emptyList()
            return
        }
        val bundleCategoryParts = rawBundleCategories
        // With no categories yet, the state is NO_MATCH and the current chip selection is left
        // unchanged.
        if (bundleCategoryParts.isEmpty()) {
            bundleCategories = emptyList()
            recommendCategories = emptyList()
            recognizedRecommendSections = emptyList()
            recommendRecognitionState = MatchState.NO_MATCH
            return
        }
        val apiSections = latestApiSections
        // Categories are known but the sections have not arrived, so every category is shown as a
        // chip for now and the state stays MATCHING.
        if (apiSections.isEmpty()) {
            bundleCategories = bundleCategoryParts
            recommendCategories = emptyList()
            recognizedRecommendSections = emptyList()
            recommendRecognitionState = MatchState.MATCHING

            selectedBundleCategoryId = selectedBundleCategoryId
                ?.takeIf { id -> bundleCategoryParts.any { it.id == id } }
                ?: bundleCategoryParts.firstOrNull()?.id
            return
        }

        // associateBy keeps the last section for a repeated id or name. The id match is tried
        // before the name match.
        val apiById = apiSections.associateBy { it.categoryId }
        val apiByName = apiSections.associateBy { normalizeRecognitionKey(it.categoryName) }
        val recognizedRecommendCategories = bundleCategoryParts.filter { category ->
            apiById.containsKey(category.id) || apiByName.containsKey(normalizeRecognitionKey(category.title))
        }
        recognizedRecommendSections = recognizedRecommendCategories.mapNotNull { category ->
            apiById[category.id] ?: apiByName[normalizeRecognitionKey(category.title)]
        }
        recommendCategories = recognizedRecommendCategories
        // Uses the same match test as above, so every category lands in exactly one of the two
        // lists.
        bundleCategories = bundleCategoryParts.filterNot { category ->
            apiById.containsKey(category.id) || apiByName.containsKey(normalizeRecognitionKey(category.title))
        }
        recommendRecognitionState =
            if (recognizedRecommendSections.isNotEmpty()) MatchState.MATCHED else MatchState.NO_MATCH
        selectedBundleCategoryId = selectedBundleCategoryId
            ?.takeIf { id -> bundleCategories.any { it.id == id } }
            ?: bundleCategories.firstOrNull()?.id
    }

    private fun normalizeRecognitionKey(value: String?): String {
        // For example, " Movies " becomes "movies". Null becomes an empty string.
        return value?.trim()?.lowercase() ?: ""
    }

    /**
     * Submits the chips directly and stores their key, so the next render does not submit the same
     * chips again.
     */
    private fun syncBundleCategoryChipSelection() {
        val tabItems = bundleCategories.map { category ->
            SecondaryCategoryItem(category.id, category.title, category.cover)
        }
        sectionsAdapter.submitSecondaryCategories(tabItems, selectedBundleCategoryId)
        lastSecondaryRenderKey = buildSecondaryRenderKey(tabItems, selectedBundleCategoryId)
    }

    private fun rebuildBundleCategoryChips() {
        val tabItems = bundleCategories.map { category ->
            SecondaryCategoryItem(category.id, category.title, category.cover)
        }
        sectionsAdapter.submitSecondaryCategories(tabItems, selectedBundleCategoryId)
        lastSecondaryRenderKey = buildSecondaryRenderKey(tabItems, selectedBundleCategoryId)
        b.toolbar.visibility = View.GONE
    }

    /**
     * Outside bundle mode this returns the raw API sections, which is what revealMoreLowerRows
     * counts rows from.
     */
    private fun resolveRecognizedRecommendSections(): List<VodSection> {
        if (latestApiSections.isEmpty()) return emptyList()
        if (currentBundleId == null) return latestApiSections
        return recognizedRecommendSections
    }

    /**
     * Scrolls the list so the target's centre lines up with the list's centre. For example, a
     * centre at y=700 in a 1000 px list gives delta 200 and scrolls down 200 px. Offsets within 8
     * dp are ignored to avoid jitter.
     */
    private fun centerTargetInSections(target: View) {
        if (_b == null || b.sections.height <= 0) return
        val rect = Rect(0, 0, target.width, target.height)
        // Converts the target's bounds into the list's own coordinates, which handles views nested
        // inside hero rows.
        b.sections.offsetDescendantRectToMyCoords(target, rect)
        val delta = rect.centerY() - b.sections.height / 2
        if (abs(delta) <= getDp(8)) return
        b.sections.stopScroll()
        b.sections.scrollBy(0, delta)
    }

    private fun requestDeterministicCentering(target: View) {
        if (_b != null && isHeroImmersiveMode && target.isAttachedToWindow) {
            centerTargetInSections(target)
        }
    }

    /**
     * Tries the hero's primary action first, then the hero scroller's first card. If that card is
     * not bound yet, focus is posted for after layout, and true is still returned so that callers
     * stop looking for other targets.
     */
    private fun requestTopSectionPrimaryCardFocus(layoutRoot: View): Boolean {
        val primaryAction = layoutRoot.findViewById<View?>(R.id.hero_primary_action)
        if (primaryAction != null && primaryAction.isShown && primaryAction.requestFocus()) {
            return true
        }
        val scroller = layoutRoot.findViewById<RecyclerView?>(R.id.hero_scroller) ?: return false
        scroller.scrollToPosition(0)
        val focusTarget = scroller.findViewHolderForAdapterPosition(0)?.itemView
        if (focusTarget != null && focusTarget.isShown && focusTarget.requestFocus()) return true
        scroller.post { scroller.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
        return true
    }

    /**
     * Searches depth-first for a visible, focusable chip view whose tag equals the preferred id.
     * If none matches, it returns the first focusable view tagged with a Long. Hidden subtrees are
     * skipped.
     */
    private fun findSecondaryCategoryFocusTarget(root: View, preferredTabId: Long?): View? {
        if (!root.isShown) return null
        if (preferredTabId != null && root.tag == preferredTabId && root.isFocusable) return root
        if (root is ViewGroup) {
            var fallback: View? = null
            for (index in 0 until root.childCount) {
                val match = findSecondaryCategoryFocusTarget(root.getChildAt(index), preferredTabId) ?: continue
                if (preferredTabId != null && match.tag == preferredTabId) return match
                if (fallback == null) fallback = match
            }
            if (fallback != null) return fallback
        }
        return if (root.isFocusable && root.tag is Long) root else null
    }

    /**
     * Searches depth-first and checks children before their parent, so the deepest focusable view
     * wins. A RecyclerView itself, and focusable FrameLayout, ScrollView and HorizontalScrollView
     * containers, are never returned.
     */
    private fun findPreferredFocusableTarget(root: View): View? {
        if (!root.isShown) return null
        if (root is RecyclerView) {
            for (index in 0 until root.childCount) {
                val match = findPreferredFocusableTarget(root.getChildAt(index))
                if (match != null) return match
            }
            return null
        }
        if (root is ViewGroup) {
            for (index in 0 until root.childCount) {
                val match = findPreferredFocusableTarget(root.getChildAt(index))
                if (match != null) return match
            }
            if (root.isFocusable &&
                root !is FrameLayout &&
                root !is ScrollView &&
                root !is HorizontalScrollView
            ) {
                return root
            }
            return null
        }
        return if (root.isFocusable) root else null
    }

    private fun showRefreshFailure() {
        _b?.swipe?.isRefreshing = false
        _b?.swipeLoad?.isRefreshing = false
    }

    /**
     * Placeholder ids run -1, -2, and so on up to -count, which keeps them apart from one another.
     */
    private fun placeholderHeroItems(count: Int): List<VodSectionItem> {
        if (count <= 0) return emptyList()
        return (0 until count).map { index ->
            VodSectionItem(-(index + 1).toLong(), "")
        }
    }

    /**
     * Ignored when the view is gone or the fragment is detached.
     */
    override fun refreshFromTopMenuDoubleClick() {
        if (_b == null || !isAdded) return
        refreshCurrentPage()
    }

    /**
     * Adds two rows per call, capped at the number of non-empty rows after the hero. For example,
     * with 5 rows the count goes 0, 2, 4, 5, and further calls return early.
     */
    fun revealMoreLowerRows() {
        val rowCount = resolveRecognizedRecommendSections()
            .drop(1)
            .count { it.items.isNotEmpty() }
        if (lowerRowsRevealCount >= rowCount) return
        lowerRowsRevealCount = (lowerRowsRevealCount + 2).coerceAtMost(rowCount)
        renderTopMenuSections()
    }

    /**
     * Runs only in bundle mode and only once for each view. Setting the count to Int.MAX_VALUE
     * shows every row, since buildSectionsForRender caps it at the row count.
     */
    internal fun triggerLowerRowsReveal(reason: String) {
        if (!isHomeRecommendMode()) return
        if (lowerRowsRevealStarted) return
        lowerRowsRevealStarted = true
        lowerRowsRevealCount = Int.MAX_VALUE
        lowerRowsRevealJob?.cancel()
        lowerRowsRevealJob = viewLifecycleOwner.lifecycleScope.launch {
            renderTopMenuSections()
        }
    }

    /**
     * Shows the top chrome, scrolls the content back to the top, and then moves focus to the
     * bottom menu after a post, once the scroll reset has been queued.
     */
    private fun returnToCurrentPageButton(): Boolean {
        val mainActivity = activity as? MainActivity ?: return false
        mainActivity.setTopChromeVisible(true)
        resetHomeRecommendContentToTop()
        b.root.post {
            mainActivity.focusBottomMenu()
        }
        return true
    }

    /**
     * Picks the sections list or the grid, whichever is visible. The first post scrolls to the
     * top, and the second waits for layout to bind position 0 before focusing it. Returns true as
     * soon as the work is posted, not when focus is actually taken.
     */
    override fun requestPrimaryContentFocus(): Boolean {
        val activeBinding = _b ?: return false
        return when {
            activeBinding.sections.visibility == View.VISIBLE -> {
                activeBinding.sections.post {
                    val sections = _b?.sections ?: return@post
                    sections.scrollToPosition(0)
                    sections.post {
                        // Falls back in order: hero primary card, the selected chip, the first
                        // preferred focusable, and finally the row itself.
                        val root = _b?.sections?.findViewHolderForAdapterPosition(0)?.itemView ?: return@post
                        if (requestTopSectionPrimaryCardFocus(root)) return@post
                        val categoryTarget = findSecondaryCategoryFocusTarget(root, selectedBundleCategoryId)
                        if (categoryTarget != null && categoryTarget.requestFocus()) return@post
                        val preferredTarget = findPreferredFocusableTarget(root)
                        if (preferredTarget != null && preferredTarget.requestFocus()) return@post
                        root.requestFocus()
                    }
                }
                true
            }
            activeBinding.recycler.visibility == View.VISIBLE -> {
                activeBinding.recycler.post {
                    val recycler = _b?.recycler ?: return@post
                    recycler.scrollToPosition(0)
                    recycler.post {
                        val root = _b?.recycler?.findViewHolderForAdapterPosition(0)?.itemView ?: return@post
                        (findPreferredFocusableTarget(root) ?: root).requestFocus()
                    }
                }
                true
            }
            else -> false
        }
    }

    override fun primaryContentFocusView(): View? {
        return null
    }

    /**
     * May be called before the adapters exist. The flag is then only stored, and onViewCreated
     * later replaces it with the activity's mode. The card adapter is rebound only when its value
     * changes.
     */
    fun setRemoteFocusModeEnabled(enabled: Boolean) {
        remoteFocusModeEnabled = enabled
        if (!::adapter.isInitialized || !::sectionsAdapter.isInitialized) return
        if (adapter.focusableInTouch != enabled) {
            adapter.focusableInTouch = enabled
            adapter.notifyDataSetChanged()
        }
        sectionsAdapter.focusableInTouch = enabled
        _b?.recycler?.isFocusableInTouchMode = enabled
        _b?.sections?.isFocusableInTouchMode = enabled
    }
}
