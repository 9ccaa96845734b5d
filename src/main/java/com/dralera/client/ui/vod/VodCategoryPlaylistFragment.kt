package com.dralera.client.ui.vod

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import app.api.model.AppContainer
import app.api.model.VodCategory
import app.api.model.VodCategoryBundle
import app.api.model.VodGroupedSection
import app.api.model.VodItem
import app.api.model.VodSection
import app.api.model.VodSectionItem
import app.box.RequestKind
import app.player.binding.FragmentBinding
import app.upgrade.StateRegistry
import app.vod.NavType
import app.vod.SortOrder
import app.vod.ContentSource
import app.api.model.ResponseMapper
import app.vod.ui.CategoryClick
import app.vod.ui.CategoryFlagAction
import app.vod.ui.CategoryItemClick
import app.vod.ui.CategoryPositionAction
import app.vod.ui.CategoryPlaylistAction
import app.vod.ui.ItemAdapter
import app.vod.ui.ItemSpacing
import app.vod.ui.NoOpLongStringAction
import app.vod.ui.PageRequestsLifecycleLauncher
import app.vod.ui.PagingState
import app.vod.ui.PlaylistClickHandler
import app.vod.ui.RegionOption
import app.vod.ui.CategoryPageScrollListener
import app.vod.ui.SectionAdapter
import app.vod.ui.SimilarAdapter
import app.vod.ui.VodCategoryActionRunnable
import app.vod.ui.VodItemDecoration
import app.vod.ui.VodKeyHandler
import app.vod.ui.VodNavItem
import app.vod.ui.VodQuery
import app.vod.ui.VodRequest
import app.vod.ui.buildFilterOptions
import app.vod.ui.largeStyle
import app.vod.ui.loadGenreMenu
import catalog.PillBackground
import com.google.android.material.resources.MaterialAttributes
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.search.SearchActivity
import java.text.NumberFormat
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import popup.PopupStyle
import style.MenuOverlayStyle
import theme.ThemeColors

/**
 * Subclasses can change how a poster opens, draw the stats header themselves through
 * renderIndependentCategoryHeader, and turn on a grid-only layout by overriding posterOnlyLayout,
 * which hides every header row and fixes the grid at five columns.
 */
open class VodCategoryPlaylistFragment : Fragment() {
    /**
     * Holds the binding from onCreateView until the end of onDestroyView and is null outside that
     * window, so code that can run later reads this field or _binding instead of the throwing
     * accessors below.
     */
    @JvmField
    var _b: FragmentBinding? = null
    /**
     * b, binding and requiredBinding all dereference _b and throw once the view is gone; _binding
     * is the nullable alias.
     */
    val b: FragmentBinding get() = _b!!
    val binding: FragmentBinding get() = _b!!
    val _binding: FragmentBinding? get() = _b
    val requiredBinding: FragmentBinding get() = _b!!
    /**
     * Last bundle list returned by the repository; loadAll resubmits the primary column only when
     * a new result is not equal to this one.
     */
    var bundles: List<VodCategoryBundle> = emptyList()
    /**
     * Categories of the selected bundle after bindSecondaryByBundle drops ids of zero or below,
     * blank names, recommend names and repeated ids.
     */
    private var secondCategories: List<VodCategory> = emptyList()
    /**
     * Grouped sections of the current category; applyFilters takes the section whose key equals
     * selectedTypeKey, or else the "__all__" section, as its base list.
     * clearPosterForCategorySwitch empties it on every switch.
     */
    var sections: List<VodGroupedSection> = emptyList()
    // 当前分类已加载的全部海报（按页累积）
    var allItemsInCategory: List<VodItem> = emptyList()
    /**
     * Result of the last structured country or genre load. When non-null, applyFilters uses it in
     * place of the section base; null means no structured filter is in effect.
     */
    var countryItems: List<VodItem>? = null
    /**
     * Created in onViewCreated on the view lifecycle scope. Requests are keyed by name ("bundles",
     * "posters", "previous-posters", "genres", "structured", "filter-options", "page-jump"), and
     * several guards check for a key so the same load is not started twice.
     */
    lateinit var pageRequests: StateRegistry
    /**
     * Non-null while a page jump dialog is open. loadPreviousCategoryPage and prefetchCategoryPage
     * do nothing meanwhile, and the dismiss handler clears the field only when the dismissed
     * dialog is still the one stored here.
     */
    var pageJumpDialog: AlertDialog? = null
    /**
     * True when the header rows are hidden so the grid takes the full height;
     * setImmersivePosterMode keeps it false on touch devices.
     */
    private var immersivePosterMode: Boolean = false
    var selectedBundleId: Long? = null
    var selectedCategoryId: Long? = null
    /**
     * Category whose posters are actually loaded, set only when data arrives, whereas
     * selectedCategoryId changes at once on a click. Comparing the two lets callbacks drop stale
     * data and lets applyFilters refuse to render until the new list is in.
     */
    var loadedCategoryId: Long? = null
    /**
     * Bumped by cancelLoadThirdAndPosters and again by loadThirdAndPosters; a callback whose
     * captured value no longer matches discards its result.
     */
    var loadThirdAndPostersToken: Long = 0L
    /**
     * elapsedRealtime at the moment selectSecondaryCategory started a reload; it is only used to
     * log how long the first page took to draw.
     */
    private var categorySwitchStartedAt: Long = 0L
    /**
     * The selected* fields hold what the chips show and the applied* fields what countryItems were
     * loaded for. Once structured genre options are loaded, applyFilters does not render while
     * selected and applied differ, and a failed structured load copies the applied values back
     * into the selected ones.
     */
    var selectedCountry: String? = null
    var appliedCountry: String? = null
    var selectedRegionCategoryId: Long? = null
    var appliedRegionCategoryId: Long? = null
    /**
     * Paging state for the category grid: query, generation, loaded items with the page each came
     * from, next page number, first loaded page and totals. Every page result is checked with
     * matches(request) before it is used.
     */
    @JvmField
    val categoryPager = PagingState()
    /**
     * While true, loadNextCategoryPage runs only when called with force, so automatic prefetching
     * does not keep retrying a failed page; D-pad down past the end and focusing posters from the
     * category list pass force.
     */
    var categoryPageFailed: Boolean = false
    /**
     * Lets a new previous-page request start even while the old "previous-posters" key is still
     * registered.
     */
    var previousCategoryPageFailed: Boolean = false
    /**
     * Set by loadPreviousCategoryPage(revealAfterLoad = true); applyPreviousCategoryPage then
     * scrolls so the newly inserted rows show, and clears the flag.
     */
    var previousCategoryPageRevealRequested: Boolean = false
    /**
     * Bumped for each structured load and whenever the structured filter is reset; only the
     * request holding the latest value may apply its result or its failure handling.
     */
    var countryLoadToken: Long = 0L
    var regionCountries: List<String> = emptyList()
    var filterGenres: List<String> = emptyList()
    var categoryGenres: List<String> = emptyList()
    var selectedSectionKey: String? = null
    /**
     * Key of the selected type chip. "__all__" means no genre, and restartCategoryPages turns it
     * into a null genre in the page query.
     */
    var selectedTypeKey: String? = "__all__"
    /**
     * Grid position that focus last left from; focusPosterFromSecondary returns there when
     * restorePosterFocusOnRight is set, and applyPreviousCategoryPage shifts it when a page is
     * prepended.
     */
    @JvmField
    var lastPosterFocusPosition: Int = 0
    /**
     * Year chip key: the unlimited key, a single year as text, or one of the range keys that
     * filterByYear recognises.
     */
    private var selectedYear: String = "不限年份"
    private var selectedSortMode: SortOrder = SortOrder.DEFAULT
    /**
     * While true, canMoveFocusToPoster refuses to move focus into the grid and the page jump
     * button is disabled.
     */
    var isPosterLoading: Boolean = false
    /**
     * Once set it stays true for the life of the fragment, so later loadFilterOptions calls do not
     * enqueue another build of the filter rows.
     */
    var filterOptionsLoaded: Boolean = false
    var appliedGenre: String? = "__all__"
    /**
     * True when the selected bundle is the home recommend bundle; the grid then shows
     * sectionAdapter rows, category paging is off and applySectionItems does nothing.
     */
    @JvmField
    var isHomeRecommendMode: Boolean = false
    /**
     * True after the filter entry is chosen: region, type, year and sort rows replace the third
     * chip row, and loads cover every category of the bundle.
     */
    @JvmField
    var isFilterPageMode: Boolean = false
    /**
     * First category of the bundle, which the filter page and the all-regions chip fall back to.
     */
    private var defaultCategoryIdInBundle: Long? = null
    /**
     * When true, whole-list and structured loads pass every category id of the bundle instead of
     * only the selected one.
     */
    private var filterAllCategories: Boolean = false
    /**
     * Each fresh submitPosterSafely call takes a new value; a deferred submission that finds a
     * newer value gives up, so only the latest list reaches the adapter.
     */
    private var posterSubmissionToken = 0L
    /**
     * Category whose own genres are loaded; structuredGenreOptionsLoaded compares it with
     * selectedCategoryId outside the filter page.
     */
    var categoryGenresLoadedId: Long? = null
    private var categoryGenresJob: Job? = null
    private var filterOptionsJob: Job? = null
    private var loadThirdAndPostersJob: Job? = null
    private var countryLoadJob: Job? = null
    /**
     * Open category dropdown in portrait layout; dismissSecondaryDropdownMenu clears it together
     * with the expanded flag.
     */
    private var secondaryDropdownPopup: PopupWindow? = null
    private var isSecondaryDropdownExpanded: Boolean = false
    private lateinit var sectionAdapter: SectionAdapter
    lateinit var posterAdapter: SimilarAdapter
    private lateinit var posterGridLayoutManager: GridLayoutManager
    /**
     * Current grid column count: 5 in poster-only layout, 3 or 4 in portrait touch mode, and
     * between 2 and 5 on the width-based path.
     */
    private var posterSpanCount = 5
    open var posterOnlyLayout = false
    val posterColumnGapScale = 1.0f
    private val categoryPosterTextStyle = largeStyle
    private lateinit var secondaryActionsAdapter: ItemAdapter
    /**
     * -1 means no pending target; otherwise the grid position to scroll to and focus once
     * immersive mode has applied its bottom padding.
     */
    var pendingPosterTargetPosition = -1
    /**
     * Row height measured from the focused poster, used in place of a laid-out row when the anchor
     * scroll runs; 0 means unknown.
     */
    private var pendingPosterRowHeightHint = 0
    /**
     * Set when focus leaves the grid to the left or at the right edge, so the next move into the
     * grid restores lastPosterFocusPosition instead of position 0.
     */
    @JvmField
    var restorePosterFocusOnRight = false
    /**
     * When true, D-pad right at a right edge is consumed without opening the page jump dialog; key
     * up on right, any other direction and onDestroyView clear it.
     */
    private var posterRightEdgeRepeatLocked = false
    lateinit var primaryAdapter: ItemAdapter
    lateinit var secondaryAdapter: ItemAdapter
    @JvmField
    var secondaryKeyNavigated = false

    /**
     * Inflates the layout and builds the binding by looking each child up by id; the arguments
     * must follow FragmentBinding's constructor order, since they are matched by position.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558490, container, false)
                                // Every child view is required; the first missing one fails with its resource name.
                                _b = FragmentBinding(
                                view as LinearLayout, ViewBindings.findChildViewById(view, 2131361942) as ImageButton?
                                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131361942)}"), ViewBindings.findChildViewById(
                                view, 2131361958
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131361958)}"), ViewBindings.findChildViewById(
                                view, 2131362491
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362491)}"), ViewBindings.findChildViewById(
                                view, 2131362492
                                ) as HorizontalSwipeLinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362492)}"), ViewBindings.findChildViewById(
                                view, 2131362637
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362637)}"), ViewBindings.findChildViewById(
                                view, 2131362647
                                ) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362647)}"), ViewBindings.findChildViewById(
                                view, 2131362648
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362648)}"), ViewBindings.findChildViewById(
                                view, 2131362649
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362649)}"), ViewBindings.findChildViewById(
                                view, 2131362650
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362650)}"), ViewBindings.findChildViewById(
                                view, 2131362710
                                ) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362710)}"), ViewBindings.findChildViewById(
                                view, 2131362711
                                ) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362711)}"), ViewBindings.findChildViewById(
                                view, 2131362713
                                ) as ScrollTrackRecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362713)}"), ViewBindings.findChildViewById(
                                view, 2131362714
                                ) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362714)}"), ViewBindings.findChildViewById(
                                view, 2131362796
                                ) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362796)}"), ViewBindings.findChildViewById(
                                view, 2131362797
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362797)}"), ViewBindings.findChildViewById(
                                view, 2131362798
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362798)}"), ViewBindings.findChildViewById(
                                view, 2131362799
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362799)}"), ViewBindings.findChildViewById(
                                view, 2131362831
                                ) as SwipeRefreshLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362831)}"), ViewBindings.findChildViewById(
                                view, 2131362877
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362877)}"), ViewBindings.findChildViewById(
                                view, 2131362878
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362878)}"), ViewBindings.findChildViewById(
                                view, 2131362888
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362888)}"), ViewBindings.findChildViewById(
                                view, 2131362928
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362928)}"), ViewBindings.findChildViewById(
                                view, 2131362960
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362960)}"), ViewBindings.findChildViewById(
                                view, 2131362970
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362970)}"), ViewBindings.findChildViewById(
                                view, 2131362994
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362994)}"), ViewBindings.findChildViewById(
                                view, 2131363053
                                ) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363053)}"), ViewBindings.findChildViewById(
                                view, 2131363054
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363054)}"), ViewBindings.findChildViewById(
                                view, 2131363055
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363055)}"), ViewBindings.findChildViewById(
                                view, 2131363056
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363056)}"), ViewBindings.findChildViewById(
                                view, 2131363101
                                ) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363101)}"), ViewBindings.findChildViewById(
                                view, 2131363102
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363102)}"), ViewBindings.findChildViewById(
                                view, 2131363103
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363103)}"), ViewBindings.findChildViewById(
                                view, 2131363104
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363104)}")
                                )
                                // The root is the inflated view itself, passed as the binding's
                                // first argument.
                                return b.root
                                }

                                /**
                                 * Cleanup runs while the binding is still set: the dialog, the
                                 * dropdown, the filter options job and every category load are
                                 * stopped, and the host gets back the top chrome and bottom
                                 * padding that applyHostChromeForPlaylist took away, all before
                                 * super and before _b is cleared.
                                 */
                                override fun onDestroyView() {
                                    pageJumpDialog?.dismiss()
                                    dismissSecondaryDropdownMenu()
                                    filterOptionsJob?.cancel()
                                    filterOptionsJob = null
                                    // Also resets paging, genre and country state and bumps both
                                    // load tokens, so a coroutine finishing after this point drops
                                    // its result.
                                    cancelLoadThirdAndPosters()
                                    (activity as? MainActivity)?.setCategoryPlaylistBottomPaddingZero(false)
                                    (activity as? MainActivity)?.setTopChromeVisible(true)
                                    (activity as? MainActivity)?.hideCategoryTransitionMask(false)
                                    posterRightEdgeRepeatLocked = false
                                    super.onDestroyView()
                                    // Cleared last; from here posted work and callbacks that read
                                    // _b or _binding return without touching views.
                                    _b = null
                                }

                                /**
                                 * Hides the host chrome on every resume rather than only at
                                 * creation, then posts follow-up work to the root so it runs once
                                 * the resulting layout is in place.
                                 */
                                override fun onResume() {
                                    super.onResume()
                                    applyHostChromeForPlaylist()
                                    b.root.post(CategoryPlaylistAction(this, 10))
                                }

                                /**
                                 * Order matters: pageRequests must exist before anything registers
                                 * a load, the arguments choose the initial bundle and category
                                 * before the first load, and setupList must create the adapters
                                 * before the chip and panel setup runs. Both first loads are
                                 * posted so they run after the views are attached and measured.
                                 */
                                override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                                    // Bound to the view lifecycle scope, so its requests end with
                                    // the view rather than with the fragment.
                                    pageRequests = StateRegistry(viewLifecycleOwner.lifecycleScope)
                                    viewLifecycleOwner.lifecycleScope.launch { PageRequestsLifecycleLauncher(this@VodCategoryPlaylistFragment).run() }
                                    applyHostChromeForPlaylist()
                                    // containsKey guards the reads because Bundle.getLong returns
                                    // 0 for a missing key, which would look like a real id.
                                    selectedBundleId = arguments?.takeIf { it.containsKey("bundle_id") }?.getLong("bundle_id")
                                    selectedCategoryId = arguments?.takeIf { it.containsKey("category_id") }?.getLong("category_id")
                                    setupList()
                                    setupPortraitTouchModeUiIfNeeded()
                                    applyTouchPosterClippingIfNeeded()
                                    ensureThirdMenuOverlay()
                                    // Pull-to-refresh reloads bundles as a user-initiated, forced
                                    // refresh.
                                    b.swipeRefreshLayout.setOnRefreshListener { loadAll(true) }
                                    b.recyclerView.post(CategoryPlaylistAction(this, 0))
                                    b.root.post(CategoryPlaylistAction(this, 1))
                                }

    /**
     * Opens the detail screen with the poster's id; subclasses may override this to open something
     * else.
     */
    open fun openPoster(vod: VodItem) {
        startActivity(Intent(requireContext(), VodDetailActivity::class.java).putExtra("vod_id", vod.id))
    }

    /**
     * updatePosterSpanByHomeReference passes the screen width in dp here. Example: 960 gives 5
     * columns, 700 gives 4 and 500 gives 3.
     */
    private fun calcHomeSpanByScreenWidth(listWidthPx: Float): Int =
        when {
        listWidthPx >= 1100f -> 6
        listWidthPx >= 800f -> 5
        listWidthPx >= 600f -> 4
        else -> 3
        }

    /**
     * Hook for subclasses: returning true tells updateCategoryStats that the header is drawn
     * elsewhere, and it then hides both stats views. The arguments are the category name, the
     * total count, the page of the first visible poster, the total page count and whether stats
     * may be shown.
     */
    open fun renderIndependentCategoryHeader(name: String, value: Int?, start: Int, end: Int, flag: Boolean): Boolean {
        return false
    }

    /**
     * The filter page uses genres from loadCategoryGenres' filterGenres; outside it the category's
     * own genres apply.
     */
    fun activeGenres(): List<String> = if (isFilterPageMode) filterGenres else categoryGenres

    /**
     * Cancels any running scale animation first so quick open and close taps do not stack
     * animations.
     */
    private fun animateSecondaryDropdownButton(expanded: Boolean) {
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

    /**
     * Adds only the tail of categoryPager.items beyond what the adapter already holds, so a
     * repeated call after the items are in place inserts nothing. Example: pager 100 items,
     * adapter 50, so positions 50 to 99 are inserted.
     */
    private fun appendCategoryPosters(request: VodRequest) {
        val binding = _b ?: return
        // Results for an older request, or arriving after leaving paged mode, are dropped.
        if (!categoryPager.matches(request) || !usesCategoryPaging()) return
        // Adapter changes are not allowed while the list is laying out; retry on the next frame.
        if (binding.posterList.isComputingLayout) {
            binding.posterList.post { appendCategoryPosters(request) }
            return
        }
        val appended = categoryPager.items.drop(posterAdapter.items.size)
        if (appended.isEmpty()) return
        val oldSize = posterAdapter.items.size
        posterAdapter.items = posterAdapter.items + appended
        posterAdapter.notifyItemRangeInserted(oldSize, appended.size)
    }

    /**
     * Two paths: in paged mode categoryPager.items are shown as loaded, without year, sort or
     * country filtering; in whole-list mode the base list is chosen, narrowed by country and year,
     * sorted and then rendered.
     */
    fun applyFilters(focusResult: Boolean) {
        if (usesCategoryPaging()) {
            // Paged results render only once the selected category's first page has arrived.
            if (loadedCategoryId == selectedCategoryId) {
                renderPosters(categoryPager.items, focusResult)
            }
            return
        }
        // Nothing is rendered while another category's list is still current or the new one is
        // still loading.
        if (loadedCategoryId != selectedCategoryId) return
        // With structured options loaded, a country or genre that is picked but not yet loaded
        // would produce a wrong list, so rendering waits until loadStructuredPosters applies its
        // result and calls back.
        if (structuredGenreOptionsLoaded() && (selectedCountry != appliedCountry || selectedTypeKey != appliedGenre)) return
        // Base list: items of the section matching selectedTypeKey, else of the "__all__" section,
        // else the whole category when neither exists or there are no sections at all.
        val sectionBase = if (sections.isNotEmpty()) {
            ((sections.firstOrNull { it.key == selectedTypeKey }?.items
                ?: sections.firstOrNull { it.key == "__all__" }?.items)?.map { it.toVodItem() }
                ?: allItemsInCategory)
        } else {
            allItemsInCategory
        }
        // Country items replace the base. Without structured options and with a specific section
        // selected, they are narrowed to ids found in that section. Example: country ids {1, 2, 3}
        // and section ids {2, 3, 4} give {2, 3}.
        val base = countryItems?.let { source ->
            if (structuredGenreOptionsLoaded() || selectedTypeKey == "__all__" || sections.isEmpty()) {
                source
            } else {
                val secondaryIds = sectionBase.map { it.id }.toHashSet()
                source.filter { item -> item.id in secondaryIds }
            }
        } ?: sectionBase
        // Year filtering runs before sorting so sorting works on the smaller list.
        val filtered = filterByYear(base)
        val sorted = sortItems(filtered)
        renderPosters(sorted, focusResult)
    }

    /**
     * Single place that decides which header rows show: poster-only layout hides them all, the
     * filter page shows each filter row only when it has chips, and the category view shows only
     * the third chip row.
     */
    fun applyHeaderModeVisibility() {
        updatePageJumpButton()
        if (posterOnlyLayout) {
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
        if (isFilterPageMode) {
            b.thirdChipContainer.visibility = View.GONE
            // filterChips counts the pinned first chip in the host as well as the row's own
            // children, so a row with only its pinned chip still shows.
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

    /**
     * Swaps the grid between the section list for home recommend mode and the poster grid for
     * everything else; the category dropdown appears only in portrait.
     */
    private fun applyHomeRecommendModeUi() {
        if (posterOnlyLayout) {
            b.posterList.layoutManager = posterGridLayoutManager
            b.posterList.adapter = posterAdapter
            applyHeaderModeVisibility()
            updatePosterSpanByHomeReference()
            return
        }
        isPortraitLayout()
        isPortraitTouchMode()
        if (isHomeRecommendMode) {
            // Home recommend mode and the filter page are never on together.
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
            // A fresh linear manager each time; the grid manager is kept in
            // posterGridLayoutManager so switching back reuses it.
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

    /**
     * Hides the host's top chrome and removes its bottom padding while this screen shows;
     * onDestroyView undoes both.
     */
    private fun applyHostChromeForPlaylist() {
        (activity as? MainActivity)?.setTopChromeVisible(false)
        (activity as? MainActivity)?.setCategoryPlaylistBottomPaddingZero(true)
    }

    /**
     * Posts the anchor scroll with the saved height hint as fallback, so padding changed in this
     * frame is laid out before the scroll is measured.
     */
    private fun applyPendingPosterAnchorIfAny() {
        val binding = _b ?: return
        if (pendingPosterTargetPosition == -1) return
        val fallbackHeight = pendingPosterRowHeightHint
        binding.posterList.post(CategoryPositionAction(fallbackHeight, this, 4))
    }

    /**
     * Centres the row holding targetPosition in the grid. The row height comes from the hint, then
     * the row's view, then the first item's view, then any laid-out child. Example: list height
     * 1000 and row height 300 give an offset of 350. Targets in the first row scroll straight to
     * the top.
     */
    private fun applyPosterAnchorScroll(
        targetPosition: Int,
        rowHeightHint: Int,
        retry: Int = 0
    ) {
        val binding = _b ?: return
        val recycler = binding.posterList
        val layoutManager = recycler.layoutManager as? GridLayoutManager ?: return
        val columns = layoutManager.spanCount.takeIf { it > 0 } ?: 1
        // Start index of the target's row: position 13 with 5 columns gives 10.
        val rowStart = targetPosition / columns * columns
        if (rowStart / columns == 0) {
            layoutManager.scrollToPositionWithOffset(0, 0)
            return
        }

        val recyclerHeight = recycler.height
        val rowHeight = rowHeightHint.takeIf { it > 0 }
            ?: layoutManager.findViewByPosition(rowStart)?.height
            ?: layoutManager.findViewByPosition(0)?.height
            ?: (0 until recycler.childCount)
                .mapNotNull { index -> recycler.getChildAt(index)?.height }
                .firstOrNull { it > 0 }
            ?: 0

        // Sizes are not known before layout; retry a few frames later.
        if ((recyclerHeight <= 0 || rowHeight <= 0) && retry < 3) {
            recycler.post {
                applyPosterAnchorScroll(targetPosition, rowHeightHint, retry + 1)
            }
            return
        }

        // Without any size after the retries the row is placed at the top.
        val offset = if (recyclerHeight > 0 && rowHeight > 0) {
            (recyclerHeight - rowHeight) / 2
        } else {
            0
        }
        layoutManager.scrollToPositionWithOffset(rowStart, offset)
    }

    /**
     * Prepends a page fetched by loadPreviousCategoryPage while keeping the visible content in
     * place.
     */
    fun applyPreviousCategoryPage(
        request: VodRequest,
        items: List<VodItem>,
        total: Int,
        restoreFocus: Boolean
    ) {
        val binding = _b ?: return
        if (!categoryPager.matches(request) || !usesCategoryPaging()) return

        val recycler = binding.posterList
        // Also waits for pending adapter updates, so the positions read below match what is on
        // screen.
        if (recycler.isComputingLayout || recycler.hasPendingAdapterUpdates()) {
            recycler.post {
                applyPreviousCategoryPage(request, items, total, restoreFocus)
            }
            return
        }
        val layoutManager = recycler.layoutManager as? GridLayoutManager ?: return
        // Records the first visible position, its offset below the top padding and the focused
        // item's position before anything is inserted.
        val visibleTop = layoutManager.findFirstVisibleItemPosition().takeIf { it >= 0 } ?: 0
        val topOffset = layoutManager.findViewByPosition(visibleTop)
            ?.let { layoutManager.getDecoratedTop(it) - recycler.paddingTop } ?: 0
        val previousFocus = recycler.findFocus()?.let { recycler.findContainingItemView(it) }
        val preservedPosition = previousFocus
            ?.let { recycler.getChildAdapterPosition(it).takeIf { position -> position >= 0 } ?: visibleTop }
            ?: visibleTop
        val previousSize = categoryPager.items.size
        val page = request.page
        // Accepted only when it is exactly the page before the first loaded one and not empty;
        // anything else for the expected previous request is treated as a failure below.
        if (categoryPager.matches(request) && page == categoryPager.loadedPage - 1 && page >= 1 && items.isNotEmpty()) {
            // Prepend only items not loaded yet and remember the page each of them came from.
            val knownIds = categoryPager.items.mapTo(HashSet()) { it.id }
            // The add call also drops ids repeated inside the new page itself.
            val newItems = items.filter { knownIds.add(it.id) }
            categoryPager.items = newItems + categoryPager.items
            categoryPager.pageMarkers = List(newItems.size) { page } + categoryPager.pageMarkers
            categoryPager.loadedPage = page
            // Totals come from the response, so they follow the server if the category grew or
            // shrank.
            categoryPager.totalPages = PagingState.pageCount(total)
            categoryPager.totalCount = total.coerceAtLeast(0)

            // Counts only items that were really new. Example: 50 returned, 2 already loaded, so
            // 48.
            val insertedCount = categoryPager.items.size - previousSize
            allItemsInCategory = categoryPager.items
            val inserted = allItemsInCategory.take(insertedCount)
            if (inserted.isNotEmpty()) {
                posterAdapter.items = inserted + posterAdapter.items
                posterAdapter.notifyItemRangeInserted(0, inserted.size)
            }
            // Positions shift by the inserted count so the saved focus and any pending target
            // still point at the same posters.
            lastPosterFocusPosition += insertedCount
            if (pendingPosterTargetPosition != -1) {
                pendingPosterTargetPosition += insertedCount
            }

            // When the top of the grid was showing and a reveal was asked for, scroll to the last
            // row of the new items instead of keeping the old top. Example: 50 inserted with 5
            // columns gives 45. Otherwise the old top's new position keeps the view still.
            val targetTop = if (previousCategoryPageRevealRequested && visibleTop == 0 && insertedCount > 0) {
                (insertedCount - layoutManager.spanCount).coerceAtLeast(0)
            } else {
                visibleTop + insertedCount
            }
            previousCategoryPageRevealRequested = false
            layoutManager.scrollToPositionWithOffset(targetTop, topOffset)
            if (restoreFocus && insertedCount > 0 && recycler.hasFocus()) {
                // Focus moves one row above the old focused poster in its new position, into the
                // inserted page when it was on the top row. Example: focused 2, inserted 50, 5
                // columns gives 47.
                val selectedPosition = (preservedPosition + insertedCount - layoutManager.spanCount)
                    .coerceAtLeast(0)
                recycler.post {
                    // Rechecked after the post since the view may be gone or the pager may have
                    // moved on.
                    if (_b != null && categoryPager.matches(request)) {
                        navigatePosterTo(
                            selectedPosition,
                            previousFocus?.height ?: 0,
                            preservedPosition + insertedCount
                        )
                    }
                }
            }
            updateCategoryStats()
        } else if (categoryPager.previousPageRequest() == request) {
            previousCategoryPageFailed = true
            previousCategoryPageRevealRequested = false
            Log.w(
                "VodCategoryPlaylist",
                "Invalid previous VOD page ${request.page} total=$total size=${items.size}"
            )
            Toast.makeText(requireContext(), R.string.vod_category_page_failed, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Home recommend mode has no filterable poster list, so this does nothing there.
     */
    private fun applySectionItems(clearSelection: Boolean = true) {
        if (isHomeRecommendMode) return
        applyFilters(clearSelection)
    }

    /**
     * On touch devices and in poster-only layout the root lets children draw past their bounds,
     * while the poster panel and the list's parent clip.
     */
    private fun applyTouchPosterClippingIfNeeded() {
        if (!isTouchDevice() && !posterOnlyLayout) return
        b.rootLayout.clipChildren = false
        b.rootLayout.clipToPadding = false
        b.posterPanel.clipChildren = true
        b.posterPanel.clipToPadding = true
        (b.posterList.parent as? ViewGroup)?.apply {
            clipChildren = true
            clipToPadding = true
        }
        // In poster-only layout the list draws into its own padding.
        b.posterList.clipToPadding = !posterOnlyLayout
    }

    /**
     * Rebuilds the category column for selectedBundleId and starts loading a category. Steps run
     * in order: cancel old loads, compute the categories, choose the mode and its layout, pick the
     * category, fill the list, clear posters, then load.
     */
    fun bindSecondaryByBundle(
        categoryId: Long?,
        clearSelection: Boolean = false,
        forceTopAnchor: Boolean = false
    ) {
        cancelLoadThirdAndPosters()
        val selectedBundle = bundles.firstOrNull { it.bundleId == selectedBundleId }
        secondCategories = selectedBundle
            ?.categories
            .orEmpty()
            .filter { it.id > 0 && !it.name.isBlank() }
            .filterNot { isRecommendCategoryName(it.name) }
            .distinctBy { it.id }
        // Decided before the category is picked, since home recommend mode resolves its id
        // differently.
        isHomeRecommendMode = shouldUseHomeRecommendMode(selectedBundle, categoryId)
        applyHomeRecommendModeUi()

        updatePrimarySelectionSafely(selectedBundleId)

        // A bundle with no usable categories shows nothing and leaves no category selected.
        if (secondCategories.isEmpty()) {
            selectedCategoryId = null
            secondaryAdapter.submitItems(emptyList(), null)
            rebuildThirdChips(emptyList())
            renderPosters(emptyList())
            return
        }

        // A given id is kept only if the bundle contains it; otherwise the first category is used.
        selectedCategoryId = if (isHomeRecommendMode) {
            resolveHomeRecommendCategoryId(categoryId)
        } else {
            categoryId?.takeIf { id -> secondCategories.any { it.id == id } }
                ?: secondCategories.first().id
        }
        defaultCategoryIdInBundle = secondCategories.firstOrNull()?.id

        if (isHomeRecommendMode) {
            secondaryAdapter.submitItems(emptyList(), null)
        } else {
            refreshSecondaryDropdownTitle()
            // The pinned search and filter entries live in their own list, so only categories go
            // here.
            val secondaryItems = buildSecondaryItems().filter { it.type == NavType.CATEGORY }
            secondaryAdapter.submitItems(secondaryItems, selectedCategoryId)
            b.secondaryList.scrollToPosition(0)
        }
        // In paged mode the poster list is not emptied here; restartCategoryPages clears the
        // adapter itself.
        clearPosterForCategorySwitch(submitEmptyPosterList = !usesCategoryPaging())
        loadThirdAndPosters(forceTopAnchor, clearSelection)
        // Focus moves to the category only for D-pad use, when the caller did not ask to clear the
        // selection and no overlay is showing.
        if (!isHomeRecommendMode && !clearSelection && !isPortraitTouchMode() && b.overlayPanel.visibility != View.VISIBLE) {
            focusSelectedSecondary()
        }
    }

    /**
     * The first option has a null key and stands for all regions. Names are trimmed, blanks
     * dropped and repeated labels removed, keeping the first.
     */
    private fun buildRegionOptions(): List<RegionOption> {
        val countries = regionCountries
        val options = mutableListOf(
            RegionOption("不限区域", null)
        )
        options += countries
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .map { RegionOption(it, it) }
        return options.distinctBy { it.label }
    }

    private fun buildSecondaryItems(): List<VodNavItem> {
        // Search and filter entries come first, with fixed negative ids. The icon goes in as Int?:
        // a plain Int picks VodNavItem's defaults-mask constructor, which drops it (and may force CATEGORY).
        val headItems = listOf(
            VodNavItem(-1001L, getString(R.string.vod_secondary_search), NavType.SEARCH, android.R.drawable.ic_menu_search as Int?),
            VodNavItem(-1002L, getString(R.string.vod_secondary_filter), NavType.FILTER, android.R.drawable.ic_menu_sort_by_size as Int?)
        )
        // Categories keep their real ids; the pinned ids -1001 and -1002 cannot collide with them
        // because ids of zero or below were filtered out.
        return headItems + secondCategories.map {
            VodNavItem(it.id, it.name, NavType.CATEGORY, null)
        }
    }

    /**
     * Type chip whose tag is the section key; syncThirdSelection later matches tags against
     * selectedTypeKey.
     */
    private fun buildSectionChip(section: VodGroupedSection, parent: LinearLayout): TextView {
        return (LayoutInflater.from(requireContext()).inflate(R.layout.item_vod_category_chip, parent, false) as TextView).apply {
            (layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.topMargin = 0
                params.bottomMargin = 0
                layoutParams = params
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            text = sectionChipTitle(section)
            tag = section.key
            isSelected = section.key == selectedTypeKey
            setOnClickListener(CategoryItemClick(this@VodCategoryPlaylistFragment, section, 0))
        }
    }

    /**
     * Marks posters as loading and clears per-category data, so nothing from the old category is
     * shown or filtered against. keepFullScreenPoster keeps the chip rows so they can be rebuilt
     * in place.
     */
    private fun clearPosterForCategorySwitch(
        keepFullScreenPoster: Boolean = false,
        submitEmptyPosterList: Boolean = true
    ) {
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
        // A null loadedCategoryId blocks applyFilters until new data arrives.
        loadedCategoryId = null
        if (isHomeRecommendMode) {
            sectionAdapter.submitSections(emptyList<Any?>())
        } else if (submitEmptyPosterList) {
            // Paged callers pass false and let restartCategoryPages clear the adapter.
            submitPosterSafely(emptyList())
        }
        requiredBinding.posterHintView.visibility = View.GONE
        requiredBinding.posterRecyclerView.scrollToPosition(0)
    }

    /**
     * Clears the pinned chip in the host as well as the scrolling row.
     */
    private fun clearFilterChips(container: LinearLayout) {
        fixedFilterHost(container)?.removeAllViews()
        container.removeAllViews()
    }

    /**
     * Pinned chip first, then the row's children, matching the order on screen.
     */
    private fun filterChips(layout: LinearLayout): List<View> {
        return buildList {
            fixedFilterHost(layout)?.getChildAt(0)?.let(::add)
            for (i in 0 until layout.childCount) {
                add(layout.getChildAt(i))
            }
        }
    }

    /**
     * Each filter row has a host outside its scroll view that holds the pinned first chip; other
     * rows have none.
     */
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

    /**
     * The unlimited key comes first, then each distinct positive release year from the loaded and
     * country items, newest first, then the fixed range keys. A selected year missing from the
     * list is appended so its chip stays. Example: years 2019, 2021, 2019 give unlimited, 2021,
     * 2019, then the ranges.
     */
    private fun buildYearOptions(): List<String> {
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
            if (selected != "不限年份" && !contains(selected)) {
                add(selected)
            }
        }
    }

    /**
     * Range bounds are inclusive. Items without a year fail every range: the first range through
     * the nullable in check and the others because null becomes 0. Any other key is parsed as a
     * single year, and a key that is not a number matches nothing.
     */
    private fun filterByYear(allItems: List<VodItem>): List<VodItem> {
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
        val spanCount = manager.spanCount.coerceAtLeast(1)
        // Start index of the row, e.g. position 12 with 5 columns gives 10.
        val rowStart = position / spanCount * spanCount
        val rowView = manager.findViewByPosition(rowStart)
        var offset = recyclerView.paddingTop
        val visibleBottom = recyclerView.height - recyclerView.paddingBottom
        val rowTop = rowView?.let { manager.getDecoratedTop(it) }
        val rowBottom = rowView?.let { manager.getDecoratedBottom(it) }
        // Row already fully inside the padded viewport: nothing to do.
        if (rowTop != null && rowBottom != null && rowTop >= offset && rowBottom <= visibleBottom) {
            return
        }
        val rowHeight = if (rowView != null) {
            manager.getDecoratedMeasuredHeight(rowView)
        } else {
            rowHeightHint.takeIf { it > 0 }
                ?: (0 until recyclerView.childCount)
                    .mapNotNull { index -> recyclerView.getChildAt(index)?.height?.takeIf { it > 0 } }
                    .firstOrNull()
        }
        if (recyclerView.height > 0 && rowHeight != null && rowHeight > 0) {
            // Rows above the top are aligned to the top padding. A row below, or not yet laid out,
            // is aligned to the bottom when it overflows or when the target is at or past
            // bottomAlignStartPosition, never above the top padding. Example: visible bottom 900,
            // row 300, padding 20 give offset 600.
            if (rowTop == null || rowTop >= offset) {
                if ((rowTop != null && rowBottom != null && rowBottom > visibleBottom) ||
                    position >= bottomAlignStartPosition
                ) {
                    offset = (visibleBottom - rowHeight).coerceAtLeast(offset)
                }
            }
            manager.scrollToPositionWithOffset(rowStart, offset)
            return
        }
        // After three frames without sizes, the row is scrolled to the top padding if the list has
        // any height at all.
        if (attempt < 3) {
            recyclerView.post {
                ensurePosterRowVisible(position, rowHeightHint, bottomAlignStartPosition, attempt + 1)
            }
        } else if (recyclerView.height > 0) {
            manager.scrollToPositionWithOffset(rowStart, offset)
        }
    }

    /**
     * Home recommend mode counts section rows; the poster grid counts adapter items.
     */
    fun canMoveFocusToPoster(): Boolean {
        val hasItems = if (isHomeRecommendMode) sectionAdapter.itemCount > 0 else posterAdapter.items.isNotEmpty()
        return !isPosterLoading && hasItems
    }

    /**
     * Left padding plus the start icon width plus the icon padding, so popup item text lines up
     * with the button text.
     */
    private fun calcSecondaryDropdownTextStartPadding(): Int {
        val iconWidth = requiredBinding.secondaryDropdownButton.compoundDrawablesRelative.firstOrNull()?.intrinsicWidth ?: 0
        return requiredBinding.secondaryDropdownButton.paddingLeft + iconWidth +
            requiredBinding.secondaryDropdownButton.compoundDrawablePadding
    }

    /**
     * The dismiss listener is removed before dismissing because it calls back into this method.
     */
    private fun dismissSecondaryDropdownMenu() {
        secondaryDropdownPopup?.let { popup ->
            if (popup.isShowing) {
                popup.setOnDismissListener(null)
                popup.dismiss()
            }
        }
        secondaryDropdownPopup = null
        if (isSecondaryDropdownExpanded) {
            isSecondaryDropdownExpanded = false
            refreshSecondaryDropdownTitle()
            animateSecondaryDropdownButton(false)
        }
    }

    /**
     * Panels lose their own background first; then MenuOverlayStyle applies touch or default
     * layering to every panel and the dropdown. setImmersivePosterMode calls this again on each
     * switch.
     */
    private fun ensureThirdMenuOverlay() {
        requiredBinding.thirdMenuPanel.setBackgroundColor(0)
        requiredBinding.regionChipPanel.setBackgroundColor(0)
        requiredBinding.typeChipPanel.setBackgroundColor(0)
        requiredBinding.yearChipPanel.setBackgroundColor(0)
        requiredBinding.sortChipPanel.setBackgroundColor(0)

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

    /**
     * Resets every filter to its all value, marks the filter entry as selected and loads across
     * all categories, starting from the bundle's first category. Chip rows are kept so they are
     * rebuilt in place.
     */
    fun enterFilterPageMode() {
        if (isFilterPageMode) return
        isFilterPageMode = true
        filterAllCategories = true
        selectedCategoryId = defaultCategoryIdInBundle
        selectedRegionCategoryId = null
        selectedTypeKey = HOME_FILTER_ALL
        selectedSectionKey = HOME_FILTER_ALL
        selectedYear = "不限年份"
        selectedSortMode = SortOrder.DEFAULT
        requiredBinding.regionChipScroll.scrollTo(0, 0)
        requiredBinding.typeChipScroll.scrollTo(0, 0)
        requiredBinding.yearChipScroll.scrollTo(0, 0)
        requiredBinding.sortChipScroll.scrollTo(0, 0)
        // -1002 is the id of the pinned filter entry.
        updateSecondarySelectionSafely(-1002L)
        clearPosterForCategorySwitch(keepFullScreenPoster = true)
        syncFilterChipSelection(requiredBinding.regionChipRow, null)
        syncThirdSelection()
        syncFilterChipSelection(requiredBinding.yearChipRow, selectedYear)
        syncFilterChipSelection(requiredBinding.sortChipRow, selectedSortMode)
        applyHeaderModeVisibility()
        loadFilterOptions()
        loadThirdAndPosters(false, false)
    }

    /**
     * Leaves selections and posters as they are; selectSecondaryCategory decides afterwards
     * whether to reload.
     */
    fun exitFilterPageMode() {
        if (!isFilterPageMode) return
        isFilterPageMode = false
        filterAllCategories = false
        applyHeaderModeVisibility()
    }

    /**
     * The grid's width changes with the panel, so the span count, row cache and filtered list are
     * recomputed after the next layout pass.
     */
    fun collapsePrimaryPanel() {
        requiredBinding.primaryPanel.visibility = View.GONE
        requiredBinding.posterRecyclerView.post {
            updatePosterSpanByHomeReference()
            resetPosterRowsForWidthChange()
            applySectionItems(false)
        }
    }

    /**
     * Poster-only layout never shows the primary panel.
     */
    fun expandPrimaryPanel() {
        if (posterOnlyLayout) return
        requiredBinding.primaryPanel.visibility = View.VISIBLE
        requiredBinding.posterRecyclerView.post {
            updatePosterSpanByHomeReference()
            resetPosterRowsForWidthChange()
            applySectionItems(false)
        }
    }

    /**
     * Stops every category-level load and returns paging, genre and country state to empty. Both
     * tokens are bumped so callbacks already running fail their checks. The isInitialized guards
     * let this run before onViewCreated and setupList have set those fields.
     */
    private fun cancelLoadThirdAndPosters() {
        previousCategoryPageFailed = false
        previousCategoryPageRevealRequested = false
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
        countryLoadToken++
        loadThirdAndPostersToken++
        countryItems = null
        selectedCountry = null
        appliedCountry = null
        // "__all__" means no genre is applied.
        appliedGenre = ALL_GENRE_VALUE
        loadThirdAndPostersJob?.cancel()
        loadThirdAndPostersJob = null
        binding?.swipeRefreshLayout?.isRefreshing = false
        isPosterLoading = false
    }

    /**
     * Returns whether a chip took focus; with neither region nor type chips it shows a message and
     * returns false.
     */
    fun focusActiveFilterChipFromSecondary(): Boolean {
        enterFilterPageMode()
        if (filterChips(b.regionChipRow).isEmpty() && filterChips(b.typeChipRow).isEmpty()) {
            Toast.makeText(requireContext(), getString(2131952574), Toast.LENGTH_SHORT).show()
            return false
        }
        setImmersivePosterMode(false)
        applyHeaderModeVisibility()
        // The region row takes focus first; the type row is only tried when it is empty.
        if (filterChips(b.regionChipRow).isNotEmpty()) {
            return filterChips(b.regionChipRow).first().requestFocus()
        }
        val typeChips = filterChips(b.typeChipRow)
        // The selected type chip wins, else the first.
        val target = typeChips.firstOrNull { it.tag == selectedTypeKey }
            ?: typeChips.firstOrNull()
            ?: return false
        return target.requestFocus()
    }

    fun focusFirstPrimary() {
        // Nothing to focus before bundles have loaded.
        if (primaryAdapter.items.size <= 0) return
        (b.primaryList.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(0, b.primaryList.paddingTop)
        b.primaryList.post {
            b.primaryList.requestFocus()
            val holder = b.primaryList.findViewHolderForAdapterPosition(0)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else {
                // The first row may not be laid out yet; try once more on the next frame.
                b.primaryList.post {
                    b.primaryList.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                }
            }
        }
    }

    private fun focusFirstSecondary() {
        focusSecondaryAction(-1001L)
    }

    /**
     * Retries a failed page first, falls back to the category focus when posters are not ready,
     * then picks the saved or the first position. First-row targets leave immersive mode and
     * scroll directly; deeper targets switch immersive mode on and are anchored through the
     * pending target once its padding is set. Example: saved 12 with 5 columns is row 2.
     */
    fun focusPosterFromSecondary() {
        if (usesCategoryPaging() && categoryPageFailed) {
            loadNextCategoryPage(true)
        }
        if (!canMoveFocusToPoster()) {
            focusSelectedSecondary()
            return
        }
        val target = if (restorePosterFocusOnRight) {
            // Clamped to the current list: 30 items and a saved 40 give 29; an empty list gives 0.
            lastPosterFocusPosition.coerceIn(0, (posterAdapter.items.size - 1).coerceAtLeast(0))
        } else {
            0
        }
        val spanCount = (b.posterList.layoutManager as? GridLayoutManager)?.spanCount?.coerceAtLeast(1)
            ?: posterSpanCount
        val row = if (spanCount > 0) target / spanCount else 0
        if (row == 0) {
            if (immersivePosterMode) {
                setImmersivePosterMode(false)
            }
            b.posterList.scrollToPosition(target)
        } else {
            if (!immersivePosterMode) {
                setImmersivePosterMode(true)
            }
            if (immersivePosterMode) {
                pendingPosterTargetPosition = target
                pendingPosterRowHeightHint = 0
                applyPendingPosterAnchorIfAny()
            } else {
                pendingPosterTargetPosition = -1
                pendingPosterRowHeightHint = 0
                ensurePosterRowVisible(target, 0, 0)
            }
        }
        b.posterList.post {
            b.posterList.requestFocus()
            b.posterList.findViewHolderForAdapterPosition(target)?.itemView?.requestFocus()
        }
    }

    fun focusSecondaryAction(actionId: Long) {
        val position = secondaryActionsAdapter.positionOf(actionId)
        // -1 means the entry is not in the pinned list.
        if (position == -1) return
        b.secondaryActionList.post {
            _b?.secondaryActionList?.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }
    }

    fun focusSecondaryCategoryAt(index: Int) {
        // Scrolls only when the row is not fully visible, then focuses it through a posted action.
        if (index < 0 || index >= secondaryAdapter.items.size) return
        (b.secondaryList.layoutManager as? LinearLayoutManager)?.let { manager ->
            val firstVisible = manager.findFirstCompletelyVisibleItemPosition()
            val lastVisible = manager.findLastCompletelyVisibleItemPosition()
            if (index > lastVisible || firstVisible > index) {
                b.secondaryList.scrollToPosition(index)
            }
        }

        b.secondaryList.post(CategoryPositionAction(index, this, 0))
    }

    private fun focusSelectedPrimary() {
        // Scrolls the selected bundle to the top padding, then focuses it after layout.
        val position = primaryAdapter.positionOf(selectedBundleId)
        if (position == -1) return
        (b.primaryList.layoutManager as? LinearLayoutManager)
            ?.scrollToPositionWithOffset(position, b.primaryList.paddingTop)
        b.primaryList.post {
            b.primaryList.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }
    }

    fun focusSelectedSecondary() {
        // Decides where focus goes when leaving the grid to the left: in poster-only layout back
        // to the last grid poster, in home recommend mode into the grid, on the filter page to the
        // filter entry, and otherwise to the selected category row.
        if (posterOnlyLayout) {
            b.posterList.post {
                val list = _b?.posterList ?: return@post
                val itemView = list.findViewHolderForAdapterPosition(lastPosterFocusPosition.coerceAtLeast(0))?.itemView
                if (itemView != null) {
                    itemView.requestFocus()
                    return@post
                }
                list.requestFocus()
            }
            return
        }
        if (isHomeRecommendMode) {
            focusPosterFromSecondary()
            return
        }
        if (isFilterPageMode) {
            focusSecondaryAction(-1002L)
            return
        }
        val position = secondaryAdapter.positionOf(selectedCategoryId)
        if (position == -1) return
        focusSecondaryCategoryAt(position)
    }

    // Action kinds by ordinal: 0 does nothing, 1 opens search, 2 opens the filter page.
    fun handleSecondaryAction(action: VodNavItem): Boolean =
        when (action.type.ordinal) {
            0 -> false
            1 -> {
                startActivity(Intent(requireContext(), SearchActivity::class.java))
                true
            }
            2 -> {
                enterFilterPageMode()
                focusActiveFilterChipFromSecondary()
                true
            }
            else -> throw NoWhenBranchMatchedException()
        }

    fun isHomeBundleName(name: String): Boolean {
        // Matches simplified and traditional Chinese home titles anywhere in the name, and a few
        // English forms lowercased with Locale.ROOT so the result does not depend on the device
        // locale.
        val trimmed = name.trim()
        val lower = trimmed.lowercase(Locale.ROOT)
        return trimmed == "首页" || trimmed == "主页" || trimmed == "首頁" || trimmed == "主頁" ||
            trimmed.contains("首页") || trimmed.contains("主页") ||
            trimmed.contains("首頁") || trimmed.contains("主頁") ||
            lower == "home" || lower == "homepage" || lower == "main" ||
            lower.contains("home page") || lower.contains("homepage")
    }

    private fun isPortraitLayout(): Boolean {
        // Reads the configuration from the view if present, else from the context; with neither it
        // reports false.
        val configuration = _b?.root?.resources?.configuration
            ?: context?.resources?.configuration
            ?: return false
        return configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    private fun isPortraitTouchMode(): Boolean {
        val configuration = _b?.root?.resources?.configuration
            ?: context?.resources?.configuration
            ?: return false
        // True only with a touchscreen and portrait orientation together.
        return isTouchDevice() && configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    }

    private fun isRecommendCategoryName(name: String): Boolean {
        // Exact match on the fixed name set, or any name containing the recommend word; such
        // categories are hidden from the category column.
        val trimmed = name.trim()
        if (trimmed in RECOMMEND_CATEGORY_NAMES) {
            return true
        }
        return trimmed.contains("推荐")
    }

    private fun isRegionName(name: String): Boolean {
        // Substring match against place and region words; a category whose name matches is treated
        // as the selected region by resetFilterSelectionsByCurrentData and
        // selectSecondaryCategory.
        val regionKeywords = listOf(
            "大陆", "大陸", "内地", "內地", "国产", "國產", "中国", "中國", "华语", "華語",
            "美国", "美國", "欧美", "歐美", "日韩", "日韓", "港台", "日本", "韩国", "韓國",
            "香港", "台湾", "台灣", "臺灣", "法国", "法國", "英国", "英國", "泰国", "泰國",
            "西班牙", "德国", "德國", "意大利", "義大利", "印度", "俄罗斯", "俄羅斯", "加拿大",
            "澳大利亚", "澳大利亞", "新加坡", "马来西亚", "馬來西亞", "印尼", "印度尼西亚",
            "越南", "菲律宾", "菲律賓", "巴西", "墨西哥", "地区", "地區"
        )
        return regionKeywords.any { name.contains(it) }
    }

    fun isTouchDevice(): Boolean {
        val configuration = _b?.root?.resources?.configuration
            ?: context?.resources?.configuration
            ?: return false
        // Any touchscreen kind except none counts.
        return configuration.touchscreen != Configuration.TOUCHSCREEN_NOTOUCH
    }

    /** Shows the categories of a bundle: it becomes the selected bundle and its categories fill the second column. */
    private fun loadBundleCategories(bundleId: Long, userInitiated: Boolean) {
        selectedBundleId = bundleId
        // Passes the current category so it stays selected when the new bundle still contains it.
        bindSecondaryByBundle(selectedCategoryId)
    }


    private fun loadAll(userInitiated: Boolean) {
        // A user-initiated load forces a refresh and uses the user-initiated request kind.
        pageRequests.register("bundles", if (userInitiated) RequestKind.USER_INITIATED else RequestKind.BACKGROUND) {
            // Runs as a background request on the first load and as a forced refresh on
            // pull-to-refresh.
            val bundles = AppContainer.from(requireContext()).repository.bundles(
                forceRefresh = userInitiated,
                source = ContentSource.AUTO
            )
            val currentBundles = this.bundles
            // Compared with the list's equals, so an unchanged result does not reset the primary
            // column or its focus.
            if (bundles != currentBundles) {
                this.bundles = bundles
                primaryAdapter.submit(bundles.map { VodNavItem(it.bundleId, it.bundleName, NavType.CATEGORY, null) })
            }
            // Keeps the chosen bundle across refreshes and starts with the first bundle when none
            // is chosen.
            val bundleId = selectedBundleId ?: bundles.firstOrNull()?.bundleId
            bundleId?.let {
                loadBundleCategories(it, userInitiated)
            } ?: run {
                secondaryAdapter.submit(emptyList())
                submitPosterSafely(emptyList())
                b.tvEmpty.visibility = View.VISIBLE
            }
        }
    }

    private fun loadCategoryGenres(categoryId: Long, userInitiated: Boolean) {
        // Captured when the load is queued, so genres for a category the user has already left are
        // not stored.
        val token = loadThirdAndPostersToken
        StateRegistry.enqueueBackground(pageRequests, "genres") {
            val genres = AppContainer.from(requireContext()).repository.categoryGenres(categoryId, forceRefresh = userInitiated)
            if (token == loadThirdAndPostersToken) {
                filterGenres = genres
            }
            // The category's own type chips (activeGenres outside the filter page).
            loadGenreMenu(userInitiated, categoryId, token)
        }
    }

    private fun loadCountryPosters(country: String) {
        val typeKey = selectedTypeKey
        // The current type is kept only if it is one of the filter genres; otherwise the load is
        // for the country alone.
        loadStructuredPosters(country, if (filterGenres.contains(typeKey)) typeKey else null)
    }

    /**
     * Loads each id once, in first-seen order and one after another.
     */
    suspend fun <T> loadFilterCategories(categoryIds: List<Long>, loader: suspend (Long) -> T): List<T> =
        categoryIds.distinct().map { loader(it) }

    private fun loadFilterOptions() {
        // Skipped while the key is registered and after a successful build.
        if (!filterOptionsLoaded && !pageRequests.entries.containsKey("filter-options")) {
            StateRegistry.enqueueBackground(pageRequests, "filter-options") {
                filterOptionsLoaded = true
                rebuildFilterRows()
            }
        }
    }

    /**
     * Loads the page after the last one loaded. A cached page is shown at once unless refresh is
     * set, and page 1 clears the grid first. force lets a failed load be retried even while a
     * posters request is still registered; without force a failure blocks further loads.
     */
    private fun loadNextCategoryPage(
        force: Boolean = false,
        prefetch: Boolean = false,
        refresh: Boolean = false
    ) {
        if (_binding == null || !usesCategoryPaging()) return
        // One posters request at a time, except a forced retry after a failure.
        if (pageRequests.entries.containsKey("posters") && (!force || !categoryPageFailed)) {
            return
        }
        if (categoryPageFailed && !force) return
        // No query or no next page: nothing to load.
        val query = categoryPager.query?.takeIf { categoryPager.hasNextPage } ?: return
        val request = VodRequest(categoryPager.generation, query, categoryPager.pageNumber)
        // Cleared before the request so a retry is not blocked by the old failure.
        categoryPageFailed = false
        val context = requireContext()
        val repository = AppContainer.from(context).repository
        val page = request.page
        val cachedPage = if (refresh) null else {
            repository.settings.findCachedPage(
                repository.createVodPageRequest(
                    request.query.categoryId,
                    request.query.genre,
                    page
                )
            )
        }
        // A cached page is shown without a request; the true flag turns on the first-draw timing
        // log.
        if (cachedPage != null) {
            showCategoryPage(request, cachedPage.items, cachedPage.total, prefetch, true)
            return
        }
        if (page == 1) {
            submitPosterSafely(emptyList())
            binding.posterList.scrollToPosition(0)
        }
        pageRequests.register("posters", RequestKind.USER_INITIATED) {
            val loadedPage = repository.loadVodPage(
                request.query.categoryId,
                request.query.genre,
                request.page,
                refresh
            )
            showCategoryPage(request, loadedPage.items, loadedPage.total, prefetch, false)
        }
    }

    /**
     * Fetches the page before the first loaded one and is skipped while the page jump dialog is
     * open. A running request is left alone unless the last attempt failed.
     */
    fun loadPreviousCategoryPage(
        force: Boolean = false,
        revealAfterLoad: Boolean = false
    ) {
        if (_binding == null || !usesCategoryPaging() || pageJumpDialog != null) return
        // Recorded before the early returns below, so a load already in progress also reveals the
        // new rows when it lands.
        if (revealAfterLoad) {
            previousCategoryPageRevealRequested = true
        }
        if (pageRequests.entries.containsKey("previous-posters") &&
            !previousCategoryPageFailed
        ) {
            return
        }
        val request = categoryPager.previousPageRequest() ?: return
        previousCategoryPageFailed = false
        pageRequests.register("previous-posters", RequestKind.USER_INITIATED) {
            val repository = AppContainer.from(requireContext()).repository
            val loadedPage = repository.loadVodPage(
                request.query.categoryId,
                request.query.genre,
                request.page,
                force
            )
            applyPreviousCategoryPage(request, loadedPage.items, loadedPage.total, true)
        }
    }

    /**
     * Reloads posters for a country, a genre or both. The previous applied values are saved first
     * so a failure can restore them; chips update at once while the applied values change only
     * when the result arrives. A null country with a null genre clears the structured filter
     * without any request.
     */
    fun loadStructuredPosters(selectedCountry: String?, typeKey: String?) {
        val categoryId = selectedCategoryId ?: return
        // Only after the category's own list is in, since applyFilters narrows the result against
        // it.
        if (loadedCategoryId != categoryId) {
            Toast.makeText(requireContext(), getString(R.string.vod_third_wait_loading), Toast.LENGTH_SHORT).show()
            return
        }
        countryLoadJob?.let { it.cancel() }
        pageRequests.remove("structured")
        // Pre-increment gives this request a value that any later request will outdate.
        val loadToken = ++countryLoadToken
        val previousCountry = appliedCountry
        val previousGenre = appliedGenre
        val previousRegionCategoryId = appliedRegionCategoryId
        // The filter page loads every category of the bundle; otherwise only the selected one.
        val categoryIds = if (filterAllCategories) {
            secondCategories.map { it.id }
        } else {
            listOf(categoryId)
        }
        this.selectedCountry = selectedCountry
        val sectionKey = typeKey ?: "__all__"
        selectedTypeKey = sectionKey
        selectedSectionKey = sectionKey
        // A chosen country drops the region category selection; with no country the applied region
        // category shows again.
        selectedRegionCategoryId = if (selectedCountry == null) appliedRegionCategoryId else null
        syncFilterChipSelection(
            binding.regionChipRow,
            if (selectedCountry == null) selectedRegionCategoryId else selectedCountry
        )
        syncThirdSelection()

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

        pageRequests.register("structured", RequestKind.USER_INITIATED) {
            val loadedItems = try {
                AppContainer.from(requireContext()).repository.loadVodItems(categoryIds, selectedCountry, typeKey)
            } catch (e: Exception) {
                // A cancelled load (the screen paused) is passed on, so it runs again on resume.
                if (e is CancellationException) throw e
                if (loadToken == countryLoadToken) {
                    // Fall back to the filters that were active before this request
                    appliedCountry = previousCountry
                    appliedGenre = previousGenre
                    appliedRegionCategoryId = previousRegionCategoryId
                    this.selectedCountry = previousCountry
                    selectedTypeKey = previousGenre
                    selectedSectionKey = previousGenre
                    selectedRegionCategoryId = previousRegionCategoryId
                    isPosterLoading = false
                    _binding?.posterRefresh?.isRefreshing = false
                    if (_binding != null) {
                        syncFilterChipSelection(binding.regionChipRow, previousCountry ?: previousRegionCategoryId)
                        syncThirdSelection()
                        Toast.makeText(requireContext(), "加载失败: " + (e.message ?: "未知错误"), Toast.LENGTH_SHORT).show()
                    }
                }
                return@register
            }

            // Drops the result when the view is gone, a newer request started or the category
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

    /**
     * Entry point after a category is chosen. Paged mode resets filters, restarts paging and loads
     * genres. Otherwise it loads genres or filter options and then the full poster list for the
     * category, or for every category of the bundle on the filter page.
     */
    private fun loadThirdAndPosters(
        forceRefresh: Boolean,
        shouldExpand: Boolean = true,
        preloadCategoryPage: Boolean = false
    ) {
        val categoryId = selectedCategoryId ?: return
        cancelLoadThirdAndPosters()
        // cancelLoadThirdAndPosters already bumped the token; this takes yet another, so any
        // earlier callback fails its check.
        val loadToken = ++loadThirdAndPostersToken
        if (usesCategoryPaging()) {
            resetFilterSelectionsByCurrentData()
            restartCategoryPages(shouldExpand, forceRefresh)
            rebuildTypeChips()
            applyHeaderModeVisibility()
            // Genres load in the background and refresh the type chips when they arrive.
            loadCategoryGenres(categoryId, forceRefresh)
            return
        }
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
            if (forceRefresh) RequestKind.USER_INITIATED else RequestKind.BACKGROUND
        ) {
            val loadedItems = AppContainer.from(requireContext()).repository.loadVodItems(categoryIds, null, null)
            // Dropped when a newer load started or the user moved to another category.
            if (loadToken != loadThirdAndPostersToken || selectedCategoryId != categoryId) return@register
            loadedCategoryId = categoryId
            isPosterLoading = false
            // The loaded list feeds the year options and the filters, which then render the posters.
            allItemsInCategory = loadedItems
            // true keeps the current type, year and region selections where the new data still
            // allows them.
            updateFilterRowsAfterLoad(true)
            applyFilters(false)
        }
    }

    /**
     * Moves grid focus to a position. First-row targets clear any pending anchor, leave immersive
     * mode and scroll to the top. Deeper targets are stored as pending: entering immersive mode
     * applies them once its padding is set, and an already immersive grid anchors now. Where
     * immersive mode is refused, ensurePosterRowVisible scrolls instead, bottom-aligning when the
     * target is at or past visiblePosition, i.e. when moving down. Focus is requested in a posted
     * action after the scroll.
     */
    private fun navigatePosterTo(
        pendingPosterTargetPosition: Int,
        pendingPosterRowHeightHint: Int = 0,
        visiblePosition: Int = pendingPosterTargetPosition
    ) {
        val currentBinding = _binding ?: return
        val posterList = currentBinding.posterList
        val manager = posterList.layoutManager as? GridLayoutManager ?: return
        val spanCount = manager.spanCount
        // A span count below 1 is treated as 1 to avoid dividing by zero.
        if (pendingPosterTargetPosition / (if (spanCount < 1) 1 else spanCount) == 0) {
            // Target is in the first row: leave immersive mode and scroll directly
            if (immersivePosterMode) {
                setImmersivePosterMode(false)
            }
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
        posterList.post(CategoryPositionAction(pendingPosterTargetPosition, this, 7))
    }

    /**
     * Moves the row's first chip into the fixed host so it stays in view while the rest scroll,
     * copying its size and margins and centring it vertically. A host that already holds a chip is
     * left as it is.
     */
    private fun pinFirstFilterChip(layout: LinearLayout) {
        val host = fixedFilterHost(layout) ?: return
        if (host.childCount > 0) return
        val firstChip = layout.getChildAt(0) ?: return
        val layoutParams = firstChip.layoutParams
        layout.removeView(firstChip)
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
            // Positions are unreliable while adapter updates are pending, so the check waits for a
            // later scroll or post.
            if (posterList.hasPendingAdapterUpdates()) return
            val manager = posterList.layoutManager as? GridLayoutManager ?: return
            val pager = categoryPager
            // Example for the three-row threshold: 100 items and 5 columns start the next page
            // once the last visible position reaches 85.
            val lastPosition = manager.findLastVisibleItemPosition()
            val spanCount = manager.spanCount
            // Start loading the next page when within three rows of the end
            if (pager.hasNextPage && pager.items.isNotEmpty() && lastPosition >= 0 &&
                lastPosition >= pager.items.size - (if (spanCount < 1) 1 else spanCount) * 3
            ) {
                loadNextCategoryPage()
            }
        }
    }

    private fun rebuildFilterRows() {
        // Each row builder keeps its own selection, and the final call then shows or hides rows by
        // whether they have chips.
        rebuildTypeChips()
        rebuildRegionChips()
        rebuildYearChips()
        rebuildSortChips()
        applyHeaderModeVisibility()
    }

    fun rebuildRegionChips() {
        // The selection is either a country name or a region category id, and the chip tags hold
        // the same kind of value, so whichever is set matches its chip.
        val currentCountry: Any? = selectedCountry ?: selectedRegionCategoryId
        // Focus and its tag are captured before the rows are cleared, so the chip with the same
        // tag can take focus again afterwards.
        val focusedKey = filterChips(binding.regionChipRow)
            .firstOrNull { it.hasFocus() }
            ?.tag
        val hasFocus = filterChips(binding.regionChipRow).any { it.hasFocus() }
        clearFilterChips(binding.regionChipRow)

        val options = buildRegionOptions()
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
            // The all-regions chip uses a string resource; other chips show the country name.
            chip.text = if (key == null) getString(R.string.vod_country_all) else option.label
            chip.tag = key
            chip.isSelected = key == currentCountry
            chip.setOnClickListener {
                // A click runs a structured load for that country with no genre.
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

    //--- Region ---

    // Click handling for a region chip; a null country stands for "all regions".
    private fun onRegionChipClick(option: RegionOption) {
        val country = option.key
        // Clicking the current choice does nothing once the category is loaded; all regions counts
        // as current only in all-categories mode.
        if (country == (selectedCountry ?: selectedRegionCategoryId) &&
            (country != null || filterAllCategories) &&
            loadedCategoryId == selectedCategoryId
        ) {
            return
        }
        // A specific country loads through loadCountryPosters, keeping a matching filter genre.
        if (country != null) {
            loadCountryPosters(country)
            return
        }
        countryLoadJob?.cancel()
        countryLoadToken += 1
        selectedCountry = null
        countryItems = null
        appliedCountry = null
        appliedRegionCategoryId = null
        selectedRegionCategoryId = null

        // All regions drops any country filter and switches to all categories, reloading from the
        // bundle's first category unless that one is already loaded in this mode.
        val shouldSwitchToFilterAll = !filterAllCategories
        filterAllCategories = true
        syncFilterChipSelection(binding.regionChipRow, selectedRegionCategoryId)

        val defaultCategoryId = defaultCategoryIdInBundle
        if (
            defaultCategoryId != null &&
            (
                shouldSwitchToFilterAll ||
                    defaultCategoryId != selectedCategoryId ||
                    loadedCategoryId != defaultCategoryId
                )
        ) {
            selectedCategoryId = defaultCategoryId
            updateSecondarySelectionSafely(defaultCategoryId)
            restorePosterFocusOnRight = false
            lastPosterFocusPosition = 0
            clearPosterForCategorySwitch(true)
            loadThirdAndPosters(false, false, true)
        } else {
            isPosterLoading = false
            binding.swipeRefresh.isRefreshing = false
            // With a filter genre selected, a genre-only structured load replaces the cleared
            // country load; otherwise the loaded list is filtered again.
            if (isFilterPageMode && filterGenres.contains(selectedTypeKey)) {
                loadStructuredPosters(null, selectedTypeKey)
            } else {
                applyFilters(false)
            }
        }
    }

    //--- Sort ---

    private fun rebuildSortChips() {
        // Rebuilt on every call; tags are SortOrder values, so selection matching compares enum to
        // enum.
        clearFilterChips(binding.sortChipRow)
        val sortOptions = listOf(
            SortOrder.DEFAULT to getString(R.string.sort_default),
            SortOrder.LATEST to getString(R.string.sort_latest),
            SortOrder.RATING to getString(R.string.sort_rating),
        )
        val inflater = LayoutInflater.from(requireContext())
        for ((mode, label) in sortOptions) {
            val chip = inflater.inflate(R.layout.item_third_chip, binding.sortChipRow, false) as TextView
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            clearChipVerticalMargins(chip)
            chip.text = label
            chip.tag = mode
            chip.isSelected = mode == selectedSortMode
            chip.setOnClickListener { _ ->
                selectedSortMode = mode
                syncFilterChipSelection(binding.sortChipRow, selectedSortMode)
                applyFilters(false)
            }
            binding.sortChipRow.addView(chip)
        }
        pinFirstFilterChip(binding.sortChipRow)
        syncFilterChipSelection(binding.sortChipRow, selectedSortMode)
    }

    //--- Third ---

    private fun rebuildThirdChips(items: List<VodGroupedSection>) {
        // An empty list clears the section selection and leaves immersive mode.
        binding.thirdChipRow.removeAllViews()
        if (items.isEmpty()) {
            selectedSectionKey = null
            setImmersivePosterMode(false)
            return
        }

        val hadSelection = selectedSectionKey
        // Keeps the previous section when it is still present, else the "__all__" section, else
        // the first.
        val keepSelection = hadSelection?.takeIf { key -> items.any { it.key == key } }
        selectedSectionKey = keepSelection
            ?: items.firstOrNull { it.key == ALL_THIRD }?.key
            ?: items.first().key

        val inflater = LayoutInflater.from(requireContext())
        items.forEach { item ->
            val chip = inflater.inflate(R.layout.item_third_chip, binding.thirdChipRow, false) as TextView
            (chip.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.bottomMargin = 0
                it.topMargin = 0
                chip.layoutParams = it
            }
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            chip.text = sectionChipTitle(item)
            chip.tag = item.key
            chip.isSelected = item.key == selectedSectionKey
            chip.setOnClickListener { _ ->
                selectedSectionKey = item.key
                syncThirdSelection()
                applySectionItems()
            }
            binding.thirdChipRow.addView(chip)
        }
    }

    //--- Type ---

    fun rebuildTypeChips() {
        // Builds both the third row from the category's genres and the filter type row from the
        // filter genres, but only when a chip's tag or text differs; an unchanged pair only
        // resyncs selection, keeping focus and scroll as they are.
        val filterTypeItems = buildFilterOptions(categoryGenres)
        val filterGenreItems = buildFilterOptions(filterGenres)
        val strips = listOf(binding.thirdChipRow, binding.typeChipRow)
        var shouldRebuild = false
        for (strip in strips) {
            val expected = if (strip == binding.typeChipRow) filterGenreItems else filterTypeItems
            val chips = filterChips(strip)
            if (chips.size != expected.size || expected.indices.any { index ->
                    val chip = chips[index] as? TextView
                    chip == null ||
                        chip.tag != expected[index].key ||
                        chip.text.toString() != sectionChipTitle(expected[index])
                }
            ) {
                shouldRebuild = true
                break
            }
        }
        if (!shouldRebuild) {
            syncThirdSelection()
            return
        }

        // Focused tags and scroll are saved before clearing, and restored once the new chips exist
        // and are measured.
        val focusedTypeValue = filterChips(binding.typeChipRow).firstOrNull { it.hasFocus() }?.tag
        val focusedCategoryValue = filterChips(binding.thirdChipRow).firstOrNull { it.hasFocus() }?.tag
        val savedScroll = binding.typeChipScroll.scrollX

        binding.thirdChipRow.removeAllViews()

        clearFilterChips(binding.typeChipRow)
        filterTypeItems.forEach { item ->
            binding.thirdChipRow.addView(buildSectionChip(item, binding.thirdChipRow))
        }
        filterGenreItems.forEach { item ->
            binding.typeChipRow.addView(buildSectionChip(item, binding.typeChipRow))
        }
        pinFirstFilterChip(binding.typeChipRow)

        syncThirdSelection()

        if (focusedTypeValue != null) {
            filterChips(binding.typeChipRow)
                .firstOrNull { it.tag == focusedTypeValue }
                ?.requestFocus()
        }
        if (focusedCategoryValue != null) {
            filterChips(binding.thirdChipRow)
                .firstOrNull { it.tag == focusedCategoryValue }
                ?.requestFocus()
        }

        binding.typeChipScroll.post { _binding?.typeChipScroll?.scrollTo(savedScroll, 0) }
    }

    //--- Year ---

    fun rebuildYearChips() {
        // Rebuilds only when the options differ in count or in any tag; otherwise only the
        // selection is resynced.
        val items = buildYearOptions()
        val existing = filterChips(binding.yearChipRow)
        var shouldRebuild = existing.size != items.size
        if (!shouldRebuild) {
            for (index in items.indices) {
                if (existing[index].tag != items[index]) {
                    shouldRebuild = true
                    break
                }
            }
        }
        if (!shouldRebuild) {
            syncFilterChipSelection(binding.yearChipRow, selectedYear)
            return
        }

        val focusedYearValue = existing.firstOrNull { it.hasFocus() }?.tag
        val hadYearFocus = existing.any { it.hasFocus() }
        val savedScroll = binding.yearChipScroll.scrollX

        clearFilterChips(binding.yearChipRow)
        // Nothing is built for an empty option list, though the old chips are already cleared.
        if (items.isEmpty()) return
        val inflater = LayoutInflater.from(requireContext())
        items.forEach { year ->
            val chip = inflater.inflate(R.layout.item_third_chip, binding.yearChipRow, false) as TextView
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
            clearChipVerticalMargins(chip)
            chip.text = yearChipText(year)
            chip.tag = year
            chip.isSelected = year == selectedYear
            chip.setOnClickListener { _ ->
                selectedYear = year
                syncFilterChipSelection(binding.yearChipRow, selectedYear)
                applyFilters(false)
            }
            binding.yearChipRow.addView(chip)
        }
        pinFirstFilterChip(binding.yearChipRow)
        syncFilterChipSelection(binding.yearChipRow, selectedYear)

        if (hadYearFocus) {
            filterChips(binding.yearChipRow).firstOrNull { it.tag == focusedYearValue }?.requestFocus()
        }
        // Restored after the post, once the new chips are measured.
        binding.yearChipScroll.post { _binding?.yearChipScroll?.scrollTo(savedScroll, 0) }
    }

    //--- Secondary dropdown ---

    private fun refreshSecondaryDropdownTitle() {
        // Portrait only; the arrow shows whether the dropdown is open, and without a matching
        // category the fallback name is used.
        if (!isPortraitLayout()) return
        val currentName = secondCategories
            .firstOrNull { it.id == selectedCategoryId }
            ?.name
            ?: "小分类"
        val arrow = if (isSecondaryDropdownExpanded) " ▲" else " ▼"
        binding.secondaryDropdown.text = "$currentName$arrow"
    }

    //--- Render ---

    fun renderHomeRecommendSections(sections: List<VodGroupedSection>) {
        // Drops empty sections, numbers the rest from 1 and uses the portrait poster when the
        // landscape one is missing. Portrait touch mode splits the first row, and focus goes to
        // the first row only on non-touch devices.
        val sectionItems = sections
            .filter { it.items.isNotEmpty() }
            .mapIndexed { index, section ->
                VodSection(
                    (index + 1).toLong(),
                    section.title,
                    section.items.map { item ->
                        VodSectionItem(
                            item.id,
                            item.title,
                            item.contentType,
                            item.hasPlayUrl,
                            item.playUrl,
                            item.posterUrl,
                            item.posterLandscapeUrl ?: item.posterUrl,
                            item.releaseYear,
                            item.ratingImdb,
                            item.seriesStatus,
                            item.totalEpisodesExpected,
                            item.isUpdating,
                            item.episodeCount,
                        )
                    },
                )
            }
        val submitSections = if (isPortraitTouchMode()) {
            splitPortraitHomeRecommendRows(sectionItems)
        } else {
            sectionItems
        }
        sectionAdapter.setCompactMode(isPortraitTouchMode())
        sectionAdapter.submitSections(submitSections)
        binding.emptyView.visibility = if (sectionItems.isEmpty()) View.VISIBLE else View.GONE
        if (submitSections.isNotEmpty()) {
            binding.sectionList.post {
                val currentBinding = _binding ?: return@post
                val sectionList = currentBinding.sectionList
                sectionList.scrollToPosition(0)
                updateCategoryStats()
                if (!isTouchDevice()) {
                    sectionList.requestFocus()
                    sectionList.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                }
            }
        }
    }

    /**
     * In home recommend mode this only clears the sections and toggles the empty text. Otherwise
     * immersive mode is turned off, the list replaced, stats refreshed after the next draw, and
     * follow-up work posted for a non-empty list with the flag passed through.
     */
    fun renderPosters(
        posters: List<VodItem>,
        append: Boolean = true,
    ) {
        b.tvEmpty.setText(2131951800)
        if (isHomeRecommendMode) {
            sectionAdapter.submitSections(emptyList<Any?>())
            b.tvEmpty.visibility = if (posters.isEmpty()) View.VISIBLE else View.GONE
            return
        }

        setImmersivePosterMode(false)
        submitPosterSafely(posters)
        val rvPoster = b.rvPoster
        OneShotPreDrawListener.add(rvPoster) { updateCategoryStats() }
        b.tvEmpty.visibility = if (posters.isEmpty()) View.VISIBLE else View.GONE
        if (posters.isNotEmpty()) {
            b.rvPoster.post(CategoryFlagAction(this, append))
        }
    }

    private fun resetFilterSelectionsByCurrentData() {
        // Falls back to the "__all__" section, then the first section, then the "__all__" key
        // itself when there are no sections.
        selectedTypeKey = sections.firstOrNull { it.key == "__all__" }?.key
            ?: sections.firstOrNull()?.key
            ?: "__all__"
        selectedSectionKey = selectedTypeKey
        selectedYear = "\u4e0d\u9650\u5e74\u4efd"
        selectedSortMode = SortOrder.DEFAULT
        // In single-category mode a category whose name is a region counts as the selected region.
        selectedRegionCategoryId = if (filterAllCategories) null else {
            val selectedCat = secondCategories.firstOrNull { it.id == selectedCategoryId }
            if (isRegionName(selectedCat?.name.orEmpty())) selectedCategoryId else null
        }
    }

    /**
     * Zeroes the adapter's row cache and sets the same adapter again, so every row is rebound at
     * the new width.
     */
    private fun resetPosterRowsForWidthChange() {
        val bc = _b ?: return
        val rv = bc.rvPoster
        if (rv.adapter !== posterAdapter) return
        posterAdapter.rowCache?.count = 0
        rv.adapter = posterAdapter
    }

    /**
     * Keeps a given id the bundle contains, else the category with the default name, else the
     * first. Callers make sure the list is not empty, since first throws on an empty list.
     */
    private fun resolveHomeRecommendCategoryId(selectedCategoryId: Long?): Long {
        if (selectedCategoryId != null && secondCategories.any { it.id == selectedCategoryId }) {
            return selectedCategoryId
        }

        val normalizedDefaultName = "\u9996\u9875\u63a8\u8350"
        return secondCategories.firstOrNull { it.name.trim() == normalizedDefaultName }?.id
            ?: secondCategories.first().id
    }

    /**
     * Starts paging from page 1 under a fresh query. The first parameter becomes
     * loadNextCategoryPage's force and the second its refresh.
     */
    private fun restartCategoryPages(
        includeFourth: Boolean = false,
        preloadPrevious: Boolean = false,
    ) {
        pageJumpDialog?.dismiss()
        val categoryId = selectedCategoryId ?: return
        posterAdapter.clear()
        pageRequests.remove("posters")

        // The "__all__" type becomes a null genre in the query.
        categoryPager.reset(
            VodQuery(
                categoryId,
                selectedTypeKey.takeUnless { it == "__all__" },
            ),
        )
        categoryPageFailed = false
        allItemsInCategory = emptyList()
        loadedCategoryId = null
        // Saved focus and pending targets refer to old positions, so they are reset with the
        // pages.
        lastPosterFocusPosition = 0
        restorePosterFocusOnRight = false
        pendingPosterTargetPosition = -1
        setImmersivePosterMode(false)
        b.tvEmpty.visibility = View.GONE
        updatePageJumpButton()
        loadNextCategoryPage(
            force = includeFourth,
            refresh = preloadPrevious,
        )
    }

    /**
     * 89 dp in pixels while the secondary panel shows, else 0; density 2 gives 178.
     */
    fun secondaryPanelExtraWidthPx(): Int {
        val bc = _b ?: return 0
        if (bc.secondaryPanel.visibility != View.VISIBLE) return 0
        return (bc.root.resources.displayMetrics.density * 89f).roundToInt()
    }

    private fun sectionChipTitle(section: VodGroupedSection): String {
        return if (section.key == "__all__") getString(2131952569) else section.title
    }

    /**
     * Reselecting the shown category only syncs the selection, unless the filter page was open. A
     * category counts as shown when it is loaded or, in paged mode, when its posters request is
     * still running without failure.
     */
    fun selectSecondaryCategory(categoryId: Long) {
        val previousCategoryId = selectedCategoryId
        val previousLoadedCategoryId = loadedCategoryId
        val postersPaging = usesCategoryPaging() &&
            pageRequests.entries.containsKey("posters") &&
            !categoryPageFailed
        val previousDisplayed = previousCategoryId != null &&
            previousCategoryId == categoryId &&
            (postersPaging || previousLoadedCategoryId == categoryId)
        val shouldReload = isFilterPageMode || !previousDisplayed
        exitFilterPageMode()
        selectedCategoryId = categoryId
        // A category whose name is a region also becomes the selected region.
        selectedRegionCategoryId = secondCategories.firstOrNull { it.id == categoryId }?.takeIf { isRegionName(it.name) }?.id
        updateSecondarySelectionSafely(categoryId)
        if (!shouldReload) return

        categorySwitchStartedAt = SystemClock.elapsedRealtime()
        restorePosterFocusOnRight = false
        lastPosterFocusPosition = 0
        // In paged mode the chip rows are cleared too, since they are rebuilt for the new
        // category.
        clearPosterForCategorySwitch(keepFullScreenPoster = !usesCategoryPaging())
        b.headerScroll.scrollTo(0, 0)
        loadThirdAndPosters(
            forceRefresh = false,
            shouldExpand = false,
        )
    }

    /**
     * Portrait touch mode always stays non-immersive and drops the bottom padding. Other touch
     * devices also never become immersive. The early return skips work when the mode and header
     * visibility already match.
     */
    private fun setImmersivePosterMode(enabled: Boolean) {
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
        if (isTouchDevice()) {
            effectiveEnabled = false
        }
        val newVis = if (effectiveEnabled) View.GONE else View.VISIBLE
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

        // Top padding is unchanged in poster-only layout, 0 when immersive, and 20 sp otherwise,
        // e.g. 40 px at a scaled density of 2.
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
                val bottomPad = (rv.height * 0.6f).toInt().coerceAtLeast(0)
                rv.setPadding(
                    rv.paddingLeft,
                    rv.paddingTop,
                    rv.paddingRight,
                    bottomPad,
                )
                // The pending anchor runs after the padding exists, so rows near the end can still
                // be scrolled to the middle.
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

    /**
     * Creates the adapters, layout managers, decorations and listeners for the three lists and the
     * grid; it must run before anything submits items or reads the adapters.
     */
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
        // A focused bundle row selects its bundle: the list must not hand a focus it holds itself
        // (the page's first focus, taken while empty) to its first row once the bundles arrive.
        b.rvPrimary.preserveFocusAfterLayout = false

        // Secondary list
        secondaryAdapter = setupListCreateSecondaryAdapter(this)

        // Pinned secondary actions
        secondaryActionsAdapter = setupListCreateSecondaryAdapter(this)
        b.rvSecondaryActions.layoutManager = LinearLayoutManager(requireContext()).apply {
            recycleChildrenOnDetach = true
        }
        b.rvSecondaryActions.adapter = secondaryActionsAdapter
        // The pinned list gets only the search and filter entries; categories go to the secondary
        // list later.
        secondaryActionsAdapter.items = buildSecondaryItems()
            .filter { entry -> entry.type != NavType.CATEGORY }
        secondaryActionsAdapter.selectedId = null
        secondaryActionsAdapter.notifyDataSetChanged()

        // Secondary category list
        b.rvSecondary.layoutManager = LinearLayoutManager(requireContext())
        b.rvSecondary.adapter = secondaryAdapter

        // 9 dp base gap between category rows, e.g. 18 px at density 2; the layout listener may
        // widen or narrow it.
        val categoryItemGapPx = (resources.displayMetrics.density * 9f).roundToInt()
        val listSpacing = ItemSpacing(categoryItemGapPx, 1)
        // Gap shared by the category decoration and the layout listener below.
        val categoryGap = Ref.IntRef()
        categoryGap.element = categoryItemGapPx
        b.rvSecondary.addItemDecoration(VodItemDecoration(1, categoryGap))
        b.secondaryPanel.setOnHorizontalSwipe(PlaylistClickHandler(this, 2))
        b.rvSecondaryActions.addItemDecoration(listSpacing)
        b.rvPrimary.addItemDecoration(listSpacing)
        b.rvSecondary.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            onListLayoutChanged(this, categoryItemGapPx, categoryGap, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }

        // Poster grid
        val posterTextStyle = categoryPosterTextStyle
        posterAdapter = SimilarAdapter(
            posterTextStyle,
            true,
            PlaylistClickHandler(this, 3),
        )
        sectionAdapter = SectionAdapter(
            PlaylistClickHandler(this, 4),
            NoOpLongStringAction.INSTANCE,
            null,
            null,
            null,
            true,
        )
        // onRequestChildFocus returning true and requestChildRectangleOnScreen returning false
        // stop the grid from scrolling to a focused child by itself, so scrolling happens only
        // through navigatePosterTo and the anchor code.
        posterGridLayoutManager = object : GridLayoutManager(requireContext(), posterSpanCount) {
            override fun onRequestChildFocus(parent: RecyclerView, state: RecyclerView.State, child: View, focused: View?): Boolean = true
            override fun requestChildRectangleOnScreen(parent: RecyclerView, child: View, rect: Rect, immediate: Boolean, focusedChildVisible: Boolean): Boolean = false

            // Returning focused keeps focus where it is and consumes the move; returning null lets
            // the normal focus search continue.
            override fun onInterceptFocusSearch(focused: View, direction: Int): View? {
                // D-pad at the grid edges: left hands focus to the category list, right opens
                // the page jump dialog, up and down move one row and page through the category.
                return when (direction) {
                    View.FOCUS_LEFT -> {
                        val pos = getPosition(focused)
                        if (pos == RecyclerView.NO_POSITION) return null
                        // Only the first column leaves the grid to the left; maxOf(1, spanCount) keeps
                        // the modulo from dividing by zero, and any other column returns null.
                        if (pos % maxOf(1, spanCount) == 0) {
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
                    // The last item counts as a right edge even in the middle of a row.
                    View.FOCUS_RIGHT -> {
                        val pos = getPosition(focused)
                        if (pos == RecyclerView.NO_POSITION) return null
                        val cols = maxOf(1, spanCount)
                        val total = itemCount
                        if (total <= 0) return focused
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
                    // Moving down past the last row loads the next page, and a short last row
                    // sends focus to the last item. Example: 23 items, 5 columns, position 19
                    // gives target 24, a forced load, and a move to 22.
                    View.FOCUS_DOWN, View.FOCUS_UP -> {
                        val pos = getPosition(focused)
                        if (pos == RecyclerView.NO_POSITION) return null
                        val cols = maxOf(1, spanCount)
                        val total = itemCount
                        if (total <= 0) return focused
                        val row = pos / cols
                        if (direction == View.FOCUS_DOWN) {
                            val targetPos = pos + cols
                            if (targetPos >= total) {
                                loadNextCategoryPage(force = true)
                            }
                            val targetIndex = targetPos.coerceAtMost(total - 1)
                            if (targetIndex != pos) {
                                navigatePosterTo(targetIndex, focused.height, pos)
                            }
                        } else if (row == 0) {
                            if (categoryPager.previousPageRequest() != null && usesCategoryPaging()) {
                                loadPreviousCategoryPage(force = true)
                            } else if (posterOnlyLayout) {
                                // Focus stays on the poster grid.
                            } else {
                                return null
                            }
                        } else {
                            val targetPos = pos - cols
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
        b.rvPoster.addItemDecoration(VodItemDecoration(0, this))
        // The scroll listener watches the grid while it scrolls, e.g. for page prefetching.
        b.rvPoster.addOnScrollListener(CategoryPageScrollListener(this))

        // Button listeners
        b.headerActionButton.setOnClickListener(CategoryClick(this, 1))
        b.pageJumpButton.setOnClickListener(CategoryClick(this, 2))
        // Key events reach handleListKey before the focus search, so most D-pad moves are decided
        // there.
        b.rvPoster.setOnKeyListener { view, keyCode, event -> handleListKey(this, view, keyCode, event) }
    }

    /**
     * Both secondary adapters share the same handlers and a 29 sp text size; the last flag differs
     * from the primary adapter's.
     */
    private fun setupListCreateSecondaryAdapter(fragment: VodCategoryPlaylistFragment) = ItemAdapter(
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
        // Example: density 2, height 1000 px, base gap 18 px give item 112 px, available 944 px,
        // 944 / 130 rounds to 7 items, gap 944 / 7 − 112 rounds to 23 px, inside the 8 to 32 px
        // range, so it applies.
        val density = thisView.resources.displayMetrics.density
        val itemHeightPx = 56.0f * density
        val availableHeightPx = bottom - top - itemHeightPx / 2.0f
        val visibleItems = (availableHeightPx / (baseGapPx + itemHeightPx)).roundToInt()
        if (visibleItems < 1) return

        val dividerHeightPx = (availableHeightPx / visibleItems - itemHeightPx).roundToInt()
        val minimumSpacingPx = (4 * density).roundToInt()
        val maximumSpacingPx = (16 * density).roundToInt()
        // The gap changes only within 4 to 16 dp and only when it differs from the current one,
        // and the invalidation is posted so it runs outside the layout pass.
        if (dividerHeightPx <= maximumSpacingPx && minimumSpacingPx <= dividerHeightPx &&
            dividerHeightPx != secondaryListGapPx.element
        ) {
            secondaryListGapPx.element = dividerHeightPx
            view.post { setupListLambda48Lambda47(view) }
        }
    }

    private fun setupListLambda48Lambda47(view: View) {
        (view as? RecyclerView)?.invalidateItemDecorations()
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

    /**
     * Only key-down events act, and key up on right clears the edge lock. Up on the top row loads
     * the previous page if there is one; down past the end loads more; left from the first column
     * returns to the category list; right at an edge opens the jump dialog on the first press
     * only.
     */
    private fun setupListLambda54(
        thisView: VodCategoryPlaylistFragment,
        view: View,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        if (thisView.isHomeRecommendMode) return false
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                thisView.posterRightEdgeRepeatLocked = false
            }
            return false
        }
        if (event.action != KeyEvent.ACTION_DOWN) return false

        val rv = thisView.b.rvPoster
        val currentView = rv.findFocus()
        val focusedChild = currentView?.let { child -> rv.findContainingItemView(child) }
        val focusedPosition = focusedChild?.let(rv::getChildAdapterPosition) ?: RecyclerView.NO_POSITION
        val focusedRowHeight = focusedChild?.height ?: 0

        // Falls back to posterSpanCount when the grid has no usable span count.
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
                    return thisView.posterOnlyLayout
                }

                val target = (focusedPosition - layoutSpanCount).coerceAtLeast(0)
                thisView.navigatePosterTo(target, focusedRowHeight, focusedPosition)
                return true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                thisView.posterRightEdgeRepeatLocked = false
                // Without a focused poster or items, down only retries a failed page.
                if (focusedPosition == RecyclerView.NO_POSITION || itemsSize == 0) {
                    if (!thisView.usesCategoryPaging() || !thisView.categoryPageFailed) return false
                    thisView.loadNextCategoryPage(true)
                    return true
                }
                val candidatePosition = focusedPosition + layoutSpanCount
                val nextPosition = candidatePosition.coerceAtMost(itemsSize - 1)
                if (candidatePosition >= itemsSize) {
                    thisView.loadNextCategoryPage(true)
                }
                // Already on the last item: the key is consumed without moving.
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

                // In poster-only layout there is no category list to go to, so focus stays.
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
                    // repeatCount 0 keeps a held key from reopening the dialog after it closes.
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

    /**
     * Landscape only hides the dropdown. Portrait hides the side panel and divider, shows the
     * dropdown, pushes the poster area down by 23 sp and recomputes the span count after layout.
     */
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
        b.rvPoster.post { setupPortraitTouchModeUiIfNeededLambda36(this) }
    }

    private fun setupPortraitTouchModeUiIfNeededLambda35(
        thisView: VodCategoryPlaylistFragment,
        view: View
    ) {
        // The dropdown toggles on each tap and does nothing without categories.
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
        val currentName = current?.bundleName?.trim()
        // Needs the exact trimmed bundle name, unlike the substring checks of isHomeBundleName.
        if (currentName != "首页推荐") return false
        if (secondCategories.isEmpty()) return false

        // 二级列表中必须有“首页推荐”；再取当前一级分类下“首页推荐”的 categoryId，与选中的二级分类比较。
        if (secondCategories.none { it.name.trim() == "首页推荐" }) return false
        // When the bundle lists no positive id for that name, the mode applies whatever is
        // selected.
        val homeRecommendId = current?.categories
            ?.firstOrNull { it.id > 0L && it.name.trim() == "首页推荐" }
            ?.id
            ?: return true
        val selectedId = second ?: selectedCategoryId
        return selectedId == null || selectedId == homeRecommendId
    }

    /**
     * True for screens narrower than 9:16. Example: 1080 × 2400 is 0.45, so three columns; 1080 ×
     * 1920 is exactly 9:16 and gets four.
     */
    private fun shouldUseThreeColumnsInPortrait(): Boolean {
        val dm: DisplayMetrics = _b?.root?.resources?.displayMetrics
            ?: context?.resources?.displayMetrics
            ?: return false
        val w = dm.widthPixels.toFloat()
        val h = dm.heightPixels.toFloat()
        if (w <= 0f || h <= 0f) return false
        return (w / h) < (9f / 16f)
    }

    /**
     * Accepts only the next expected page of the current query, appends ids not yet loaded and
     * advances pageNumber. Returns false when the view is gone or the page is not the one
     * expected.
     */
    fun showCategoryPage(
        request: VodRequest,
        items: List<VodItem>,
        missingCount: Int,
        focusFirstAfterLoad: Boolean,
        deferAfterFirstLayout: Boolean = false
    ): Boolean {
        val s = _b ?: return false
        val pager = categoryPager
        if (!pager.matches(request)) return false
        val page = request.page
        if (page != pager.pageNumber) return false

        // 去掉与已加载海报重复的条目后追加
        val seenIds = pager.items.mapTo(HashSet()) { it.id }
        val newItems = items.filter { seenIds.add(it.id) }
        pager.items = pager.items + newItems
        pager.pageMarkers = pager.pageMarkers + List(newItems.size) { page }
        pager.pageNumber++
        pager.totalPages = PagingState.pageCount(missingCount)
        pager.totalCount = missingCount.coerceAtLeast(0)
        // More pages exist while the page was not empty and page × 50 is below the total. Example:
        // page 3 with total 160 gives 150 < 160, so more; with total 150 paging stops.
        pager.hasNextPage = items.isNotEmpty() && page.toLong() * CATEGORY_POSTER_PAGE_SIZE < missingCount

        allItemsInCategory = categoryPager.items
        loadedCategoryId = request.query.categoryId
        s.tvPageStatus.visibility = View.GONE
        isPosterLoading = false
        s.swipeRefresh.isRefreshing = false
        updatePageJumpButton()
        val rv = s.rvPoster
        // Page 1 replaces the grid; later pages are appended after the existing items.
        if (page == 1) {
            renderPosters(categoryPager.items, focusFirstAfterLoad)
            if (deferAfterFirstLayout) {
                val startedAt = categorySwitchStartedAt
                if (startedAt > 0) {
                    OneShotPreDrawListener.add(rv) {
                        Log.d(TAG, "category ${request.query.categoryId} page shown after ${SystemClock.elapsedRealtime() - startedAt} ms")
                    }
                }
            }
        } else {
            appendCategoryPosters(request)
        }
        // Checks after layout whether the next page is already needed, which chains loads while
        // the viewport stays near the end.
        rv.post { showCategoryPageLambda80(this) }
        return true
    }

    private fun showCategoryPageLambda80(thisView: VodCategoryPlaylistFragment) {
        thisView.prefetchCategoryPage()
    }

    /**
     * The error text shows only when nothing at all is on screen; otherwise the failure is only
     * logged.
     */
    fun showLoadFailure(e: Throwable) {
        if (allItemsInCategory.isEmpty() && sections.isEmpty() && bundles.isEmpty()) {
            b.tvLoadError.text = "加载失败: " + (e.message ?: "未知错误")
            b.tvLoadError.visibility = View.VISIBLE
        } else {
            Log.w(TAG, "load failed while cached content remains visible", e)
        }
    }

    private fun showPageJumpDialog() {
        // Only in paged mode, with a known page count and no dialog already open.
        if (usesCategoryPaging() && categoryPager.totalPages > 0 && pageJumpDialog == null) {
            val view = layoutInflater.inflate(2131558476, null)
            val pageInput = view.findViewById<EditText>(2131362109)!!
            val button = view.findViewById<Button>(2131361908)!!
            val titleView = view.findViewById<TextView>(2131362993)!!
            val hintView = view.findViewById<TextView>(2131362992)!!
            val scale = 2f
            // The button text is doubled and the title copies it. The hint is two sp smaller than
            // the button in sp, and the input becomes four times its size minus four sp. Example
            // at scaled density 2 with 16 sp texts: button 32 sp, hint 30 sp, input 60 sp.
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.textSize * scale)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, button.textSize)
            hintView.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                button.textSize / resources.displayMetrics.scaledDensity - scale
            )
            hintView.text = getString(2131952593, categoryPager.totalPages)
            val inputScale = 4f
            pageInput.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                pageInput.textSize * inputScale / resources.displayMetrics.scaledDensity - inputScale
            )
            val inputTouched = Ref.BooleanRef()
            val softInputAction = { pageInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager }
            // Plain focus does not open the soft keyboard; a touch or a confirm key does.
            pageInput.showSoftInputOnFocus = false
            val requestSoftInput = {
                inputTouched.element = true
                pageInput.showSoftInputOnFocus = true
                softInputAction()?.showSoftInput(pageInput, 0)
            }
            pageInput.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) requestSoftInput()
                false
            }
            pageInput.setOnKeyListener { _, keyCode, event ->
                // DPAD_CENTER, ENTER and NUMPAD_ENTER open the soft keyboard on a key-up that was
                // not canceled; a selection collapses to its later end first.
                val isConfirmKey = keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                if (isConfirmKey && event.action == KeyEvent.ACTION_UP && !event.isCanceled) {
                    if (pageInput.selectionStart != pageInput.selectionEnd) {
                        pageInput.setSelection(maxOf(pageInput.selectionStart, pageInput.selectionEnd))
                    }
                    requestSoftInput()
                }
                isConfirmKey
            }
            val previousFocusListener = pageInput.onFocusChangeListener
            pageInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                previousFocusListener?.onFocusChange(v, hasFocus)
                // Losing focus clears the user-request flag and hides the keyboard.
                if (!hasFocus) {
                    inputTouched.element = false
                    pageInput.showSoftInputOnFocus = false
                    softInputAction()?.hideSoftInputFromWindow(pageInput.windowToken, 0)
                }
            }
            val dialog = AlertDialog.Builder(requireContext()).setView(view).create()
            pageJumpDialog = dialog
            // Shared by the confirm handler and its request, so taps during a load are ignored.
            val loading = Ref.BooleanRef()
            button.setOnClickListener { showPageJumpDialogLambda5(loading, pageInput, this, button, dialog, it) }
            pageInput.setOnEditorActionListener { v, actionId, event ->
                showPageJumpDialogLambda6(button, v, actionId, event)
            }
            // Clears pageJumpDialog when this dialog closes, allowing a new one to open.
            dialog.setOnDismissListener { showPageJumpDialog2(this, dialog, it) }
            dialog.window?.setSoftInputMode(3)
            dialog.show()
            val window = dialog.window
            if (window != null) {
                val drawable = GradientDrawable()
                val context = dialog.context
                // The background uses the theme's colorSurface, resolved to a color resource when
                // there is one and to the raw value otherwise, with 5 dp corners.
                val value = MaterialAttributes.resolveTypedValueOrThrow(context, com.google.android.material.R.attr.colorSurface, TAG)
                val resourceId = value.resourceId
                drawable.setColor(if (resourceId != 0) ContextCompat.getColor(context, resourceId) else value.data)
                drawable.cornerRadius = 5 * resources.displayMetrics.density
                window.setBackgroundDrawable(drawable)
            }
            pageInput.requestFocus()
        }
    }

    /**
     * Validates the page number against 1 to totalPages and shows an error with the range
     * otherwise. A valid number bumps the pager generation so results of earlier requests fail
     * matches, removes the running posters request and disables the inputs until the load ends.
     */
    private fun showPageJumpDialogLambda5(
        loading: Ref.BooleanRef,
        text: EditText,
        thisView: VodCategoryPlaylistFragment,
        button: Button,
        dialog: AlertDialog,
        view: View
    ) {
        if (loading.element) return
        val number = text.text.toString().trim().toIntOrNull()
        val request: VodRequest? = if (number != null) {
            val pager = thisView.categoryPager
            val category = pager.query
            if (category != null && number in 1..pager.totalPages) {
                // Incremented before building the request, so the request itself carries the new
                // generation.
                VodRequest(++pager.generation, category, number)
            } else {
                null
            }
        } else {
            null
        }
        if (request == null) {
            text.error = thisView.getString(2131952592, thisView.categoryPager.totalPages)
            text.requestFocus()
            return
        }
        thisView.pageRequests.remove(POSTER_REQUEST_KEY)
        thisView.categoryPageFailed = false
        thisView.isPosterLoading = false
        thisView.b.swipeRefresh.isRefreshing = false
        thisView.b.tvPageStatus.visibility = View.GONE
        text.error = null
        loading.element = true
        button.isEnabled = false
        text.isEnabled = false
        thisView.pageRequests.register("page-jump", RequestKind.USER_INITIATED) {
            try {
                val loaded = AppContainer.from(thisView.requireContext()).repository
                    .loadVodPage(request.query.categoryId, request.query.genre, request.page, false)
                // Dropped when another dialog replaced this one or the view is gone.
                if (thisView.pageJumpDialog === dialog && thisView._b != null) {
                    // The jumped-to page becomes the first loaded page of the grid.
                    thisView.categoryPager.items = emptyList()
                    thisView.categoryPager.pageMarkers = emptyList()
                    // pageNumber equals the requested page so showCategoryPage accepts it and
                    // moves it on, while loadedPage makes the page before it the next previous
                    // page.
                    thisView.categoryPager.pageNumber = request.page
                    thisView.categoryPager.loadedPage = request.page
                    thisView.submitPosterSafely(emptyList())
                    thisView.showCategoryPage(request, loaded.items, loaded.total, true, false)
                    dialog.dismiss()
                }
            } finally {
                // Input is re-enabled on every exit, cancellation included.
                loading.element = false
                text.isEnabled = true
                button.isEnabled = true
            }
        }
    }

    private fun showPageJumpDialogLambda6(button: Button, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // 输入法“完成”键等同点击跳转按钮
        return if (actionId == 6) {
            // Done runs the same validation and load as tapping the button.
            button.performClick()
            true
        } else {
            false
        }
    }

    /**
     * Rebuilt on each open from the current categories. Picking an item selects it and closes the
     * popup, and any close resets the expanded state through dismissSecondaryDropdownMenu.
     */
    private fun showSecondaryDropdownMenu() {
        if (secondCategories.isEmpty()) return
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
        // Matches the button width, or 160 dp before the button is measured.
        val popupWidth = if (b.btnSecondaryDropdown.width > 0) b.btnSecondaryDropdown.width else (160f * resources.displayMetrics.density).roundToInt()
        val popup = PopupWindow(list, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            isOutsideTouchable = true
            setBackgroundDrawable(PopupStyle.background(resources))
            PopupStyle.decorate(this)
            animationStyle = android.R.style.Animation_Dialog
            setOnDismissListener { dismissSecondaryDropdownMenu() }
        }
        secondaryDropdownPopup = popup
        isSecondaryDropdownExpanded = true
        refreshSecondaryDropdownTitle()
        animateSecondaryDropdownButton(true)
        popup.showAsDropDown(b.btnSecondaryDropdown, 0, 0)
    }

    private fun sortItems(items: List<VodItem>): List<VodItem> {
        // DEFAULT keeps the loaded order. LATEST sorts by year, then id, newest first, with
        // missing years last as 0. RATING sorts by rating, then year, then id, all descending,
        // with missing ratings last.
        return when (selectedSortMode) {
            SortOrder.DEFAULT -> items
            SortOrder.LATEST -> items.sortedWith(compareByDescending<VodItem> { it.releaseYear ?: 0 }.thenByDescending { it.id })
            SortOrder.RATING -> items.sortedWith(compareByDescending<VodItem> { it.ratingImdb ?: 0.0 }.thenByDescending { it.releaseYear ?: 0 }.thenByDescending { it.id })
        }
    }

    private fun splitPortraitHomeRecommendRows(rows: List<VodSection>): List<VodSection> {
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
        return splitRows + rows.drop(1)
    }

    /**
     * The filter page counts its shared options; elsewhere the genres must belong to the selected
     * category.
     */
    private fun structuredGenreOptionsLoaded(): Boolean =
        if (isFilterPageMode) filterOptionsLoaded else categoryGenresLoadedId == selectedCategoryId

    /**
     * A fresh call takes a new token, while a deferred retry reuses its own. When b.posterList.isComputingLayout
     * is true, the items are re-posted to the list instead of being applied now.
     */
    private fun submitPosterSafely(items: List<VodItem>, token: Long = ++posterSubmissionToken) {
        // Fails when a newer list was submitted in between, so an older deferred list is dropped.
        if (token != posterSubmissionToken) return
        if (b.posterList.isComputingLayout) {
            b.posterList.post { if (_b != null) submitPosterSafely(items, token) }
        } else {
            posterAdapter.prepareForNewItems()
            posterAdapter.items = items
            posterAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Compares with tag equality, so the types must match: a Long id never equals a String
     * country.
     */
    fun syncFilterChipSelection(container: LinearLayout, selectedKey: Any?) {
        for (view in filterChips(container)) {
            view.isSelected = view.tag == selectedKey
        }
    }

    fun syncThirdSelection() {
        for (i in 0 until b.thirdChipRow.childCount) {
            // Third row children are matched directly; the type row also covers its pinned chip
            // through syncFilterChipSelection.
            b.thirdChipRow.getChildAt(i).isSelected = b.thirdChipRow.getChildAt(i).tag == selectedTypeKey
        }
        syncFilterChipSelection(b.typeChipRow, selectedTypeKey)
    }

    /**
     * Stats show the category name, the total and the page of the first visible poster out of the
     * page count. Example: first visible 60, where item 60 came from page 2, shows page 2.
     */
    fun updateCategoryStats() {
        val fragmentBinding = _b ?: return
        val total = categoryPager.totalCount
        val firstVisible = (fragmentBinding.posterList.layoutManager as? GridLayoutManager)
            ?.findFirstVisibleItemPosition()
            ?.takeIf { it >= 0 } ?: 0
        val pageNumber = categoryPager.pageMarkers.getOrNull(firstVisible) ?: 0
        val currentCategory = secondCategories.firstOrNull { it.id == selectedCategoryId }?.name.orEmpty()
        if (renderIndependentCategoryHeader(currentCategory, total, pageNumber, categoryPager.totalPages, usesCategoryPaging() && total != null && ResponseMapper.parseUserInfo().showVodStats)) {
            fragmentBinding.tvCategoryStats.visibility = View.GONE
            fragmentBinding.tvImmersiveStats.visibility = View.GONE
            return
        }

        val stats = fragmentBinding.tvCategoryStats
        val immersiveStats = fragmentBinding.tvImmersiveStats
        // The pill background is created once and kept.
        if (immersiveStats.background !is PillBackground) {
            val density = resources.displayMetrics.density
            immersiveStats.background = PillBackground(10 * density, 32 * density, 12 * density)
        }
        val canJump = usesCategoryPaging() && total != null && ResponseMapper.parseUserInfo().showVodStats
        val active = if (immersivePosterMode) immersiveStats else stats
        val inactive = if (immersivePosterMode) stats else immersiveStats
        inactive.visibility = View.GONE
        // Visible only when paging, the total is known and the user setting allows stats, and then
        // only when immersive, in poster-only layout or with the third chip row visible.
        active.visibility = if (canJump && (immersivePosterMode || posterOnlyLayout || fragmentBinding.thirdChipScroll.visibility == View.VISIBLE)) View.VISIBLE else View.GONE
        if (active.visibility != View.VISIBLE || total == null) return

        active.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f)
        val name = secondCategories.firstOrNull { it.id == selectedCategoryId }?.name?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: getString(R.string.vod_all_categories_title)
        val locale = ConfigurationCompat.getLocales(resources.configuration).get(0)
        // Grouped by the first configured locale, e.g. 12345 becomes "12,345" in English.
        val formatted = NumberFormat.getIntegerInstance(locale ?: Locale.getDefault()).format(total)
        active.text = getString(R.string.vod_country_stats, name, formatted, pageNumber, categoryPager.totalPages)
    }

    /**
     * Without preserveSelection every filter resets and all rows are rebuilt. With it the type
     * stays only if it is still a filter genre or a section key, and otherwise falls back to
     * "__all__" or the first section.
     */
    fun updateFilterRowsAfterLoad(preserveSelection: Boolean) {
        if (!preserveSelection) {
            resetFilterSelectionsByCurrentData()
            rebuildFilterRows()
            return
        }
        var nextType = selectedTypeKey?.takeIf { it in filterGenres || sections.any { section -> section.key == it } }
        if (nextType == null) {
            nextType = sections.firstOrNull { section -> section.key == "__all__" }?.key
                ?: sections.firstOrNull()?.key
                ?: "__all__"
        }
        selectedTypeKey = nextType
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
        // Disabled until the page count is known and while posters load.
        fragmentBinding.btnPageJump.isEnabled = categoryPager.totalPages > 0 && !isPosterLoading
        updateCategoryStats()
    }

    /**
     * Poster-only layout fixes 5 columns and portrait touch mode uses 3 or 4. Otherwise a poster
     * width is derived from the home column count for the screen width, and the grid width plus
     * the hidden panel's share is divided by it. Example: 1920 px at density 2 is 960 dp, so 5
     * columns and 384 px cards; 1500 + 178 = 1678 px gives 4.37, rounded to 4.
     */
    private fun updatePosterSpanByHomeReference() {
        val fragmentBinding = _b ?: return
        if (isHomeRecommendMode) return
        val grid = fragmentBinding.posterList
        if (posterOnlyLayout) {
            posterSpanCount = 5
            (grid.layoutManager as? GridLayoutManager)?.spanCount = posterSpanCount
            grid.invalidateItemDecorations()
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
                (grid.layoutManager as? GridLayoutManager)?.spanCount = posterSpanCount
            }
            return
        }
        val gridWidth = grid.width
        // An unmeasured grid keeps its current span count.
        if (gridWidth <= 0) return
        val metrics = fragmentBinding.root.resources.displayMetrics
        // 按屏幕宽度对应的首页列数换算出单张海报宽度，再据此算出列数（2~5）。
        val secondaryPanelExtra = secondaryPanelExtraWidthPx()
        val effectiveWidth = gridWidth + secondaryPanelExtra
        val screenWidth = metrics.widthPixels.toFloat()
        val posterCardWidthPx = screenWidth / calcHomeSpanByScreenWidth(screenWidth / metrics.density)
        val targetSpan = (effectiveWidth / posterCardWidthPx).roundToInt().coerceIn(2, 5)
        // Decorations are refreshed even when the count stays the same, since the spacing depends
        // on the width.
        grid.invalidateItemDecorations()
        if (targetSpan == posterSpanCount) return
        posterSpanCount = targetSpan
        (grid.layoutManager as? GridLayoutManager)?.spanCount = posterSpanCount
    }

    /**
     * Selection changes that notify the adapter are not allowed during layout, so they are
     * deferred to the next frame and dropped if the view is gone.
     */
    private fun updatePrimarySelectionSafely(categoryId: Long?) {
        if (b.primaryList.isComputingLayout) {
            b.primaryList.post { if (_b != null) updatePrimarySelectionSafely(categoryId) }
        } else {
            primaryAdapter.setSelectedId(categoryId)
        }
    }

    private fun updateSecondarySelectionSafely(categoryId: Long?) {
        if (b.secondaryList.isComputingLayout) {
            b.secondaryList.post { if (_b != null) updateSecondarySelectionSafely(categoryId) }
        } else {
            secondaryAdapter.setSelectedId(categoryId)
        }
    }

    /**
     * Paging is the default; the filter page and home recommend mode load whole lists instead.
     */
    private fun usesCategoryPaging(): Boolean = !isFilterPageMode && !isHomeRecommendMode

    /**
     * Keys that have a string resource show that resource; any other key, such as a single year,
     * shows as it is.
     */
    private fun yearChipText(key: String): String {
        return when (key) {
            "\u4e0d\u9650\u5e74\u4efd" -> getString(R.string.vod_year_unlimited)
            "70\u5e74\u4ee3\u53ca\u66f4\u65e9" -> getString(R.string.vod_year_before_80)
            "80\u5e74\u4ee3" -> getString(R.string.vod_year_80s)
            "90\u5e74\u4ee3" -> getString(R.string.vod_year_90s)
            else -> key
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
        /**
         * Names that are always hidden from the category column.
         */
        private val RECOMMEND_CATEGORY_NAMES = setOf("首页推荐", "世界杯推荐")
        private const val ARG_CATEGORY_ID = "category_id"
        private const val ARG_BUNDLE_ID = "bundle_id"
        private const val POSTER_REQUEST_KEY = "posters"
        private const val PREVIOUS_POSTER_REQUEST_KEY = "previous-posters"
        private const val GENRE_REQUEST_KEY = "genres"
        private const val STRUCTURED_REQUEST_KEY = "structured"
        private const val ALL_GENRE_VALUE = "__all__"
        private const val HOME_FILTER_ALL = "__all__"
        private const val ALL_THIRD = "__all__"
        /**
         * Page size used by showCategoryPage to decide whether more pages exist.
         */
        private const val CATEGORY_POSTER_PAGE_SIZE = 50

        // Entry points of the shared listener and runnable classes (CategoryClick, KeyListener,
        // SearchLayoutChangeListener, UpgradeDialogDismissListener, ClickDispatcher2 ...): each
        // runs the fragment code that the listener stands for.

        @JvmStatic
        fun onListLayoutChanged(
            fragment: VodCategoryPlaylistFragment,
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
        ) = fragment.setupListLambda48(fragment, baseGapPx, secondaryListGapPx, view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)

        @JvmStatic
        fun runPostedViewAction(view: View) {
            (view as? RecyclerView)?.invalidateItemDecorations()
        }

        @JvmStatic
        fun onSetupListClick(fragment: VodCategoryPlaylistFragment, view: View) = fragment.setupListLambda49(fragment, view)

        @JvmStatic
        fun onListClicked(fragment: VodCategoryPlaylistFragment, view: View) = fragment.setupListLambda50(fragment, view)

        @JvmStatic
        fun handleListKey(fragment: VodCategoryPlaylistFragment, view: View, keyCode: Int, event: KeyEvent): Boolean =
            fragment.setupListLambda54(fragment, view, keyCode, event)

        @JvmStatic
        fun onPortraitTouchModeClick(fragment: VodCategoryPlaylistFragment, view: View) =
            fragment.setupPortraitTouchModeUiIfNeededLambda35(fragment, view)

        @JvmStatic
        fun setupPortraitTouchModeUi(fragment: VodCategoryPlaylistFragment) =
            fragment.setupPortraitTouchModeUiIfNeededLambda36(fragment)

        @JvmStatic
        fun showCategoryPage2(fragment: VodCategoryPlaylistFragment) = fragment.showCategoryPageLambda80(fragment)

        @JvmStatic
        fun handlePageJumpConfirm(
            loading: Ref.BooleanRef,
            text: EditText,
            fragment: VodCategoryPlaylistFragment,
            button: Button,
            dialog: AlertDialog,
            view: View
        ) = fragment.showPageJumpDialogLambda5(loading, text, fragment, button, dialog, view)

        /**
         * The page jump dialog is gone: a new one may open.
         */
        @JvmStatic
        fun showPageJumpDialog2(fragment: VodCategoryPlaylistFragment, dialog: AppCompatDialog, dialogInterface: DialogInterface) {
            if (fragment.pageJumpDialog === dialog) {
                fragment.pageJumpDialog = null
            }
        }

        @JvmStatic
        fun updatePrimarySelection(fragment: VodCategoryPlaylistFragment, categoryId: Long?) =
            fragment.updatePrimarySelectionSafely(categoryId)

        @JvmStatic
        fun updateSecondarySelection(fragment: VodCategoryPlaylistFragment, categoryId: Long?) =
            fragment.updateSecondarySelectionSafely(categoryId)

        @JvmStatic
        fun appendCategoryPosters2(fragment: VodCategoryPlaylistFragment, request: VodRequest) =
            fragment.appendCategoryPosters(request)

        /**
         * Adds one to retry, so a call through here counts as a further attempt toward the
         * three-try limit.
         */
        @JvmStatic
        fun onPosterAnchorScroll(fragment: VodCategoryPlaylistFragment, targetPosition: Int, rowHeightHint: Int, retry: Int) =
            fragment.applyPosterAnchorScroll(targetPosition, rowHeightHint, retry + 1)

        @JvmStatic
        fun onPopupDismissed(fragment: VodCategoryPlaylistFragment) = fragment.dismissSecondaryDropdownMenu()

        @JvmStatic
        fun onRegionChipClicked(option: RegionOption, fragment: VodCategoryPlaylistFragment, view: View) =
            fragment.onRegionChipClick(option)

        /**
         * Same as the sort chip's own click listener: store, resync, filter again.
         */
        @JvmStatic
        fun onSortChipClick(fragment: VodCategoryPlaylistFragment, mode: SortOrder, view: View) {
            fragment.selectedSortMode = mode
            fragment.syncFilterChipSelection(fragment.binding.sortChipRow, fragment.selectedSortMode)
            fragment.applyFilters(false)
        }

        @JvmStatic
        fun onYearChipClicked(fragment: VodCategoryPlaylistFragment, year: String, view: View) {
            fragment.selectedYear = year
            fragment.syncFilterChipSelection(fragment.binding.yearChipRow, fragment.selectedYear)
            fragment.applyFilters(false)
        }

        @JvmStatic
        fun onThirdChipClicked(fragment: VodCategoryPlaylistFragment, section: VodGroupedSection, view: View) {
            fragment.selectedSectionKey = section.key
            fragment.syncThirdSelection()
            fragment.applySectionItems()
        }

        /**
         * Selecting from the dropdown also closes it.
         */
        @JvmStatic
        fun onSecondaryCategoryClick(fragment: VodCategoryPlaylistFragment, category: VodCategory, view: View) {
            fragment.selectSecondaryCategory(category.id)
            fragment.dismissSecondaryDropdownMenu()
        }

        @JvmStatic
        fun rebuildTypeChips2(fragment: VodCategoryPlaylistFragment, savedScroll: Int) {
            fragment._binding?.typeChipScroll?.scrollTo(savedScroll, 0)
        }

        @JvmStatic
        fun onYearChipsRebuilt(fragment: VodCategoryPlaylistFragment, savedScroll: Int) {
            fragment._binding?.yearChipScroll?.scrollTo(savedScroll, 0)
        }

        @JvmStatic
        fun focusSecondaryActionAt(fragment: VodCategoryPlaylistFragment, position: Int) {
            fragment._b?.secondaryActionList?.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }

        @JvmStatic
        fun onFocusSelectedPrimary(fragment: VodCategoryPlaylistFragment, position: Int) {
            fragment.b.primaryList.findViewHolderForAdapterPosition(position)?.itemView?.requestFocus()
        }

        @JvmStatic
        fun focusPosterFromSecondary2(fragment: VodCategoryPlaylistFragment, target: Int) {
            fragment.b.posterList.requestFocus()
            fragment.b.posterList.findViewHolderForAdapterPosition(target)?.itemView?.requestFocus()
        }

        @JvmStatic
        fun animateSecondaryDropdownButtonEnd(fragment: VodCategoryPlaylistFragment, expanded: Boolean) {
            if (expanded) {
                fragment.b.secondaryDropdownButton.animate().scaleX(1f).scaleY(1f).setDuration(120L).start()
            }
        }

        @JvmStatic
        fun expandPrimaryPanel2(fragment: VodCategoryPlaylistFragment) {
            fragment.updatePosterSpanByHomeReference()
            fragment.resetPosterRowsForWidthChange()
            fragment.applySectionItems(false)
        }

        /**
         * Posted once the views are set up: the first load of bundles, categories and posters.
         */
        @JvmStatic
        fun onViewCreatedDeferred(fragment: VodCategoryPlaylistFragment) = fragment.loadAll(false)

        /**
         * Posted to the poster grid once it is attached: its width now gives the span count.
         */
        @JvmStatic
        fun onViewCreatedPrimaryTap(fragment: VodCategoryPlaylistFragment) = fragment.updatePosterSpanByHomeReference()

        /**
         * Posted on resume, after the host chrome changed the space left for the grid.
         */
        @JvmStatic
        fun onResumeDeferred(fragment: VodCategoryPlaylistFragment) = fragment.updatePosterSpanByHomeReference()

        @JvmStatic
        fun refreshPrimaryPanel(fragment: VodCategoryPlaylistFragment) {
            fragment.updatePosterSpanByHomeReference()
            fragment.resetPosterRowsForWidthChange()
            fragment.applySectionItems(false)
        }

        @JvmStatic
        fun focusFirstPrimary2(fragment: VodCategoryPlaylistFragment) {
            fragment.b.primaryList.requestFocus()
            val holder = fragment.b.primaryList.findViewHolderForAdapterPosition(0)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else {
                fragment.b.primaryList.post(CategoryPlaylistAction(fragment, 11))
            }
        }

        @JvmStatic
        fun focusFirstPrimaryPoster(fragment: VodCategoryPlaylistFragment) {
            fragment.b.primaryList.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }

        @JvmStatic
        fun focusLastPosterFromSecondary(fragment: VodCategoryPlaylistFragment) {
            val list = fragment._b?.posterList ?: return
            val itemView = list.findViewHolderForAdapterPosition(fragment.lastPosterFocusPosition.coerceAtLeast(0))?.itemView
            if (itemView != null) {
                itemView.requestFocus()
                return
            }
            list.requestFocus()
        }

        @JvmStatic
        fun refreshImmersivePosterMode(fragment: VodCategoryPlaylistFragment) {
            val rv = fragment._b?.rvPoster ?: return
            val bottomPad = (rv.height * 0.6f).toInt().coerceAtLeast(0)
            rv.setPadding(rv.paddingLeft, rv.paddingTop, rv.paddingRight, bottomPad)
            fragment.applyPendingPosterAnchorIfAny()
        }

        @JvmStatic
        fun renderHomeRecommendSections2(fragment: VodCategoryPlaylistFragment) {
            val currentBinding = fragment._binding ?: return
            val sectionList = currentBinding.sectionList
            sectionList.scrollToPosition(0)
            fragment.updateCategoryStats()
            if (!fragment.isTouchDevice()) {
                sectionList.requestFocus()
                sectionList.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            }
        }

        /** The secondary list's row at [position] takes the focus, retried on later frames while it is not bound. */
        private fun VodCategoryPlaylistFragment.focusTarget(position: Int, retries: Int) {
            val list = _b?.secondaryList ?: return
            val holder = list.findViewHolderForAdapterPosition(position)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else if (retries > 0) {
                list.post(VodCategoryActionRunnable(position, this, retries))
            }
        }

        /**
         * Starts with two retries for a row that is not bound yet.
         */
        @JvmStatic
        fun focusSecondaryCategoryAt2(fragment: VodCategoryPlaylistFragment, index: Int) = fragment.focusTarget(index, 2)

        /**
         * Each repost uses one retry, so the chain stops when none are left.
         */
        @JvmStatic
        fun applyCategoryPosition(position: Int, fragment: VodCategoryPlaylistFragment, retries: Int) =
            fragment.focusTarget(position, retries - 1)

        /**
         * Consumes the pending target: it is cleared before scrolling so it runs once, and the
         * saved row height is preferred over the fallback.
         */
        @JvmStatic
        fun scrollToPendingPosterAnchor(fragment: VodCategoryPlaylistFragment, fallbackHeight: Int) = fragment.run {
            val currentBinding = _b ?: return@run
            val focusPosition = pendingPosterTargetPosition
            if (focusPosition == -1) return@run
            val rowHeightHint = pendingPosterRowHeightHint
            pendingPosterTargetPosition = -1
            pendingPosterRowHeightHint = 0
            applyPosterAnchorScroll(focusPosition, if (rowHeightHint > 0) rowHeightHint else fallbackHeight)
            currentBinding.posterList.findViewHolderForAdapterPosition(focusPosition)?.itemView?.requestFocus()
        }

        @JvmStatic
        fun navigatePosterTo2(fragment: VodCategoryPlaylistFragment, pendingPosterTargetPosition: Int) = fragment.run {
            val list = _binding?.posterList ?: return@run
            val holder = list.findViewHolderForAdapterPosition(pendingPosterTargetPosition)
            if (holder != null) {
                holder.itemView.requestFocus()
            } else {
                // The row is not laid out yet; retry on the next frame
                list.post(CategoryPositionAction(pendingPosterTargetPosition, this, 2))
            }
        }

        @JvmStatic
        fun navigatePosterTo3(fragment: VodCategoryPlaylistFragment, pendingPosterTargetPosition: Int) = fragment.run {
                    _binding?.posterList?.findViewHolderForAdapterPosition(pendingPosterTargetPosition)?.itemView?.requestFocus()
        }

        /**
         * Recomputes columns and scrolls to the top; with the flag set on a non-touch device the
         * first poster takes focus.
         */
        @JvmStatic
        fun renderPosters2(fragment: VodCategoryPlaylistFragment, append: Boolean) = fragment.run {
                val bc = _b ?: return@run
                updatePosterSpanByHomeReference()
                val rv = bc.rvPoster
                rv.scrollToPosition(0)
                if (append && !isTouchDevice()) {
                    if (!rv.hasFocus()) {
                        rv.requestFocus()
                    }
                    rv.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
                }
        }

        @JvmStatic
        fun onSectionChipClicked(fragment: VodCategoryPlaylistFragment, section: VodGroupedSection, view: View) = fragment.run {
                if (usesCategoryPaging()) {
                    if (selectedTypeKey == section.key && !categoryPageFailed) return@run
                    selectedTypeKey = section.key
                    selectedSectionKey = section.key
                    syncThirdSelection()
                    restartCategoryPages()
                    return@run
                }
                if (structuredGenreOptionsLoaded()) {
                    val country = if (isFilterPageMode) selectedCountry else null
                    val genre = section.key.takeIf { it != "__all__" }
                    loadStructuredPosters(country, genre)
                } else {
                    selectedTypeKey = section.key
                    selectedSectionKey = section.key
                    syncThirdSelection()
                    applyFilters(false)
                }
        }

        /** Done in the page jump field presses the jump button (SearchActionListener case 1). */
        @JvmStatic
        fun handlePageJumpKey(button: Button, view: TextView, actionId: Int, event: KeyEvent?): Boolean {
            // Only the Done action is handled; other editor actions pass through.
            if (actionId != 6) return false
            button.performClick()
            return true
        }
    }
}

/** A grouped-section entry as a poster item (the section lists carry the same fields, no match source). */
private fun VodSectionItem.toVodItem(): VodItem = VodItem(
    id, title, contentType, hasPlayUrl, playUrl, posterUrl, posterLandscapeUrl, releaseYear, ratingImdb,
    seriesStatus, totalEpisodesExpected, null, isUpdating, episodeCount
)
