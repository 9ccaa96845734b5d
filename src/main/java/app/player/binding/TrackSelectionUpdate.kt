/*
 * Bundles one layout's views as a ViewBinding: each child view is a public JVM field, and the root
 * LinearLayout is kept privately and returned by getRoot.
 */
package app.player.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexboxLayout

/** View binding of res/layout/fragment_live.xml (written by hand: the views LiveFragment binds). */
class TrackSelectionUpdate(
    root: LinearLayout,
    @JvmField val backBtn: View,
    @JvmField val channelNavScroll: View,
    @JvmField val catchupEpgBg: View,
    @JvmField val chipRow: FlexboxLayout,
    @JvmField val favoriteRow: FlexboxLayout,
    @JvmField val favBox: View,
    @JvmField val rvChannels: RecyclerView,
    @JvmField val swipe: SwipeRefreshLayout,
    @JvmField val catchupEpgTitle: TextView,
    @JvmField val empty: TextView,
) : ViewBinding {
    /**
     * The constructor parameter root is not a property, so it is stored here to stay reachable for
     * getRoot.
     */
    private val rootLayout: LinearLayout = root

    /**
     * The override narrows the return type from View to LinearLayout, so callers get the root's
     * concrete type without a cast.
     */
    override fun getRoot(): LinearLayout = rootLayout
}
