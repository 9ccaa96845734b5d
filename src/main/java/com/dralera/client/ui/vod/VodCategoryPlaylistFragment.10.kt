package com.dralera.client.ui.vod

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.player.binding.FragmentBinding
import com.dralera.client.ui.MainActivity
import app.dispatch.ModeDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.api.model.VodItem
import app.upgrade.StateRegistry
import app.vod.ui.CategoryPlaylistAction
import app.vod.ui.PageRequestsLifecycleLauncher
import viewlookup.ViewLookup

/**
 * Playlist screen for one VOD category or bundle; which one is chosen comes from the fragment
 * arguments.
 */
open class VodCategoryPlaylistFragment : Fragment() {
    var selectedCategoryId: Long? = null
    var selectedBundleId: Long? = null
    /**
     * Rebuilt in onViewCreated for each new view.
     */
    var pageRequests: StateRegistry? = null
    var pageJumpDialog: AlertDialog? = null
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var _b: FragmentBinding? = null

    private var filterOptionsJob: Job? = null
    private var posterRightEdgeRepeatLocked = false
    /**
     * Builds the binding from the inflated layout; a missing required child fails creation at
     * once.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment attaches the view itself, so it is inflated with attachToRoot false.
        val view = inflater.inflate(2131558490, container, false)
                                // Every child view is required; the first missing one fails with its resource name.
                                _b = FragmentBinding(
                                view as LinearLayout, ViewLookup.findChildViewById(view, 2131361942) as ImageButton?
                                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131361942)}"), ViewLookup.findChildViewById(
                                view, 2131361958
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131361958)}"), ViewLookup.findChildViewById(
                                view, 2131362491
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362491)}"), ViewLookup.findChildViewById(
                                view, 2131362492
                                ) as HorizontalSwipeLinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362492)}"), ViewLookup.findChildViewById(
                                view, 2131362637
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362637)}"), ViewLookup.findChildViewById(
                                view, 2131362647
                                ) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362647)}"), ViewLookup.findChildViewById(
                                view, 2131362648
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362648)}"), ViewLookup.findChildViewById(
                                view, 2131362649
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362649)}"), ViewLookup.findChildViewById(
                                view, 2131362650
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362650)}"), ViewLookup.findChildViewById(
                                view, 2131362710
                                ) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362710)}"), ViewLookup.findChildViewById(
                                view, 2131362711
                                ) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362711)}"), ViewLookup.findChildViewById(
                                view, 2131362713
                                ) as ScrollTrackRecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362713)}"), ViewLookup.findChildViewById(
                                view, 2131362714
                                ) as RecyclerView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362714)}"), ViewLookup.findChildViewById(
                                view, 2131362796
                                ) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362796)}"), ViewLookup.findChildViewById(
                                view, 2131362797
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362797)}"), ViewLookup.findChildViewById(
                                view, 2131362798
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362798)}"), ViewLookup.findChildViewById(
                                view, 2131362799
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362799)}"), ViewLookup.findChildViewById(
                                view, 2131362831
                                ) as SwipeRefreshLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362831)}"), ViewLookup.findChildViewById(
                                view, 2131362877
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362877)}"), ViewLookup.findChildViewById(
                                view, 2131362878
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362878)}"), ViewLookup.findChildViewById(
                                view, 2131362888
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362888)}"), ViewLookup.findChildViewById(
                                view, 2131362928
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362928)}"), ViewLookup.findChildViewById(
                                view, 2131362960
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362960)}"), ViewLookup.findChildViewById(
                                view, 2131362970
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362970)}"), ViewLookup.findChildViewById(
                                view, 2131362994
                                ) as TextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131362994)}"), ViewLookup.findChildViewById(
                                view, 2131363053
                                ) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363053)}"), ViewLookup.findChildViewById(
                                view, 2131363054
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363054)}"), ViewLookup.findChildViewById(
                                view, 2131363055
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363055)}"), ViewLookup.findChildViewById(
                                view, 2131363056
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363056)}"), ViewLookup.findChildViewById(
                                view, 2131363101
                                ) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363101)}"), ViewLookup.findChildViewById(
                                view, 2131363102
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363102)}"), ViewLookup.findChildViewById(
                                view, 2131363103
                                ) as LinearLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363103)}"), ViewLookup.findChildViewById(
                                view, 2131363104
                                ) as HorizontalScrollView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363104)}")
                                )
                                return b.root
                                }

                                /**
                                 * Popups are dismissed first so they do not stay on screen over a
                                 * view being torn down.
                                 */
                                override fun onDestroyView() {
                                    pageJumpDialog?.dismiss()
                                    dismissSecondaryDropdownMenu()
                                    // This job is held outside the view lifecycle scope, so it is
                                    // cancelled explicitly here.
                                    filterOptionsJob?.cancel()
                                    // Cleared so a recreated view starts without a reference to
                                    // the cancelled job.
                                    filterOptionsJob = null
                                    // The host chrome changes below undo what
                                    // applyHostChromeForPlaylist set while this screen was shown.
                                    cancelLoadThirdAndPosters()
                                    (activity as? MainActivity)?.setCategoryPlaylistBottomPaddingZero(false)
                                    (activity as? MainActivity)?.setTopChromeVisible(true)
                                    (activity as? MainActivity)?.hideCategoryTransitionMask(false)
                                    // Reset so a recreated view does not inherit a held repeat
                                    // lock.
                                    posterRightEdgeRepeatLocked = false
                                    super.onDestroyView()
                                    // The binding is cleared only after the cleanup above, which
                                    // may still touch views, and after super, so it never outlives
                                    // the view.
                                    _b = null
                                }

                                override fun onResume() {
                                    super.onResume()
                                    // Reapplied on every resume, not only at view creation, so the
                                    // host chrome matches this screen each time it returns to the
                                    // foreground.
                                    applyHostChromeForPlaylist()
                                    b.root.post(CategoryPlaylistAction(this, 10))
                                }

                                override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                                    // A fresh registry is built each time a view is created and
                                    // bound to the view lifecycle scope, so its work ends with the
                                    // view.
                                    pageRequests = StateRegistry(viewLifecycleOwner.lifecycleScope)
                                    viewLifecycleOwner.lifecycleScope.launch(block = PageRequestsLifecycleLauncher(this, null))
                                    applyHostChromeForPlaylist()
                                    // The containsKey check keeps an absent argument as null.
                                    // Bundle.getLong would return 0 for a missing key, which could
                                    // pass for a real id.
                                    selectedBundleId = arguments?.takeIf { it.containsKey("bundle_id") }?.getLong("bundle_id")
                                    // Same rule as the bundle id: a missing key stays null rather
                                    // than 0.
                                    selectedCategoryId = arguments?.takeIf { it.containsKey("category_id") }?.getLong("category_id")
                                    setupList()
                                    setupPortraitTouchModeUiIfNeeded()
                                    applyTouchPosterClippingIfNeeded()
                                    ensureThirdMenuOverlay()
                                    b.swipeRefreshLayout.setOnRefreshListener(ModeDispatcher(5, this))
                                    // Posted rather than run now, so it executes after the current
                                    // pass, once the list is attached.
                                    b.recyclerView.post(CategoryPlaylistAction(this, 0))
                                    // Also posted; it is queued after the list task above.
                                    b.root.post(CategoryPlaylistAction(this, 1))
                                }

    /**
     * Opens the detail screen with the item's id under "vod_id". It is open so subclasses can
     * route posters elsewhere.
     */
    open fun openPoster(vod: VodItem) {
        startActivity(Intent(requireContext(), VodDetailActivity::class.java).putExtra("vod_id", vod.id))
    }

    /**
     * Span count comes from the list width in px, with inclusive thresholds. For example, 900
     * gives 5, 600 gives 4 and 599 gives 3.
     */
    private fun calcHomeSpanByScreenWidth(listWidthPx: Float): Int =
        when {
        listWidthPx >= 1100f -> 6
        listWidthPx >= 800f -> 5
        listWidthPx >= 600f -> 4
        else -> 3
        }

    /**
     * The base version handles nothing and returns false; subclasses may override it.
     */
    open fun renderIndependentCategoryHeader(name: String, value: Int?, start: Int, end: Int, flag: Boolean): Boolean {
        return false
    }
}
