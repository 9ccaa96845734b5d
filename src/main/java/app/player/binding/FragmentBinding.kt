package app.player.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.dralera.client.ui.vod.HorizontalSwipeLinearLayout
import com.dralera.client.ui.vod.ScrollTrackRecyclerView

/**
 * View binding of layout fragment_vod_category_playlist (the VOD category playlist screen), written
 * by hand in place of the generated class: one field per view id, in the order
 * VodCategoryPlaylistFragment.onCreateView passes them.
 *
 * The screen's code reads some views under a second name (the poster grid as posterList,
 * the chip row holders as headers); those names are plain getters on the same views.
 */
class FragmentBinding(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val btnPageJump: ImageButton,
    @JvmField val btnSecondaryDropdown: TextView,
    @JvmField val primaryPanel: LinearLayout,
    @JvmField val secondaryPanel: HorizontalSwipeLinearLayout,
    @JvmField val posterPanel: LinearLayout,
    @JvmField val regionChipHost: FrameLayout,
    @JvmField val regionChipPanel: LinearLayout,
    @JvmField val regionChipRow: LinearLayout,
    @JvmField val regionChipScroll: HorizontalScrollView,
    @JvmField val rvPoster: RecyclerView,
    @JvmField val rvPrimary: RecyclerView,
    @JvmField val rvSecondary: ScrollTrackRecyclerView,
    @JvmField val rvSecondaryActions: RecyclerView,
    @JvmField val sortChipHost: FrameLayout,
    @JvmField val sortChipPanel: LinearLayout,
    @JvmField val sortChipRow: LinearLayout,
    @JvmField val sortChipScroll: HorizontalScrollView,
    @JvmField val swipeRefresh: SwipeRefreshLayout,
    @JvmField val thirdChipRow: LinearLayout,
    @JvmField val thirdChipScroll: HorizontalScrollView,
    @JvmField val thirdMenuPanel: LinearLayout,
    @JvmField val tvCategoryStats: TextView,
    @JvmField val tvEmpty: TextView,
    @JvmField val tvImmersiveStats: TextView,
    @JvmField val tvPageStatus: TextView,
    @JvmField val typeChipHost: FrameLayout,
    @JvmField val typeChipPanel: LinearLayout,
    @JvmField val typeChipRow: LinearLayout,
    @JvmField val typeChipScroll: HorizontalScrollView,
    @JvmField val yearChipHost: FrameLayout,
    @JvmField val yearChipPanel: LinearLayout,
    @JvmField val yearChipRow: LinearLayout,
    @JvmField val yearChipScroll: HorizontalScrollView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout

    // The poster grid; home recommend mode shows its sections in the same list.
    val posterList: RecyclerView get() = rvPoster
    val posterRecyclerView: RecyclerView get() = rvPoster
    val recyclerView: RecyclerView get() = rvPoster
    val sectionList: RecyclerView get() = rvPoster
    val primaryList: RecyclerView get() = rvPrimary
    val secondaryList: ScrollTrackRecyclerView get() = rvSecondary
    val secondaryActionList: RecyclerView get() = rvSecondaryActions
    val secondaryDropdownButton: TextView get() = btnSecondaryDropdown
    val secondaryDropdown: TextView get() = btnSecondaryDropdown
    val pageJumpButton: ImageButton get() = btnPageJump
    val swipeRefreshLayout: SwipeRefreshLayout get() = swipeRefresh
    val posterRefresh: SwipeRefreshLayout get() = swipeRefresh
    val posterArea: SwipeRefreshLayout get() = swipeRefresh
    val emptyView: TextView get() = tvEmpty

    // The status line under the grid: page errors, the load error and the retry action.
    val tvLoadError: TextView get() = tvPageStatus
    val categoryPageErrorView: TextView get() = tvPageStatus
    val posterHintView: TextView get() = tvPageStatus
    val headerActionButton: TextView get() = tvPageStatus

    // The header above the grid is the third menu panel with its chip rows.
    val thirdMenuRow: LinearLayout get() = thirdChipRow
    val thirdChipContainer: HorizontalScrollView get() = thirdChipScroll
    val headerRow: LinearLayout get() = thirdMenuPanel
    val headerScroll: LinearLayout get() = thirdMenuPanel
    val headerTitle: HorizontalScrollView get() = thirdChipScroll
    val headerTabs: HorizontalScrollView get() = typeChipScroll
    val headerFilters: HorizontalScrollView get() = yearChipScroll
    val headerInfo: TextView get() = tvCategoryStats
    val overlayPanel: HorizontalScrollView get() = regionChipScroll

    // Side column (category lists) and the content column beside it.
    val sidePanel: LinearLayout get() = primaryPanel
    val sideDivider: View get() = secondaryPanel
    val contentPanel: LinearLayout get() = posterPanel
}
