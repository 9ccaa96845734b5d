/*
 * Binds the VOD home page's view tree. inflate creates the fragment_vod layout, can add it to a
 * parent, and passes it to bind. bind finds the seven children by id, failing on any that is
 * missing, and stores them with the FrameLayout root. The constructor is private, so bindings come
 * only from inflate or bind.
 */
package app.player.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralera.client.R

/**
 * View binding of layout fragment_vod (the VOD home page, VodFragment), written by hand in place
 * of the generated class: the section list, the poster grid and their refresh wrappers.
 */
class ActivityPlayerBinding private constructor(
    private val rootView: FrameLayout,
    @JvmField val empty: TextView,
    @JvmField val lockedContainer: FrameLayout,
    @JvmField val recycler: RecyclerView,
    @JvmField val sections: RecyclerView,
    @JvmField val swipe: SwipeRefreshLayout,
    @JvmField val swipeLoad: SwipeRefreshLayout,
    @JvmField val toolbar: LinearLayout,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPlayerBinding {
            // Passing parent lets the root's layout_* attributes produce LayoutParams even though
            // it is not attached here. Adding it by hand afterwards keeps the binding on the
            // inflated root rather than the parent. A null parent with attachToParent true adds
            // nothing.
            val root = inflater.inflate(R.layout.fragment_vod, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View): ActivityPlayerBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
            // Arguments bind by position, so their order must follow the constructor. The root
            // must be a FrameLayout or the cast throws ClassCastException.
            return ActivityPlayerBinding(
                root as FrameLayout,
                find(R.id.vod_home_empty),
                find(R.id.vod_home_locked_container),
                find(R.id.vod_home_recycler),
                find(R.id.vod_home_sections),
                find(R.id.vod_home_swipe),
                find(R.id.vod_home_swipe_load),
                find(R.id.vod_home_toolbar),
            )
        }
    }
}
