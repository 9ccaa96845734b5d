/*
 * Binds the views of the tabbed home from a tree that already exists. bind casts the given view to
 * FrameLayout, looks up ten children by id, and passes them to the public constructor. The
 * topMenuContainer field is set from topMenu when the binding is built, so both names refer to the
 * same view.
 */
package app.player.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralera.client.R

/** View binding of the tabbed home's layout (activity_main_tabs), written from its users' reads. */
class MainActivityBinding(
    @JvmField val root: FrameLayout,
    @JvmField val clockText: TextView,
    @JvmField val networkIcon: ImageView,
    @JvmField val noticeMarquee: TextView,
    @JvmField val contentHost: FrameLayout,
    @JvmField val topBar: LinearLayout,
    @JvmField val topMenu: LinearLayout,
    @JvmField val categoryMask: View,
    @JvmField val topActions: LinearLayout,
    @JvmField val priviLorButton: TextView,
    @JvmField val loginButton: TextView,
) : ViewBinding {
    /**
     * Returns the FrameLayout root widened to View.
     */
    override fun getRoot(): View = root

    /** The top menu row, under the name MenuSelectTask reads. */
    @JvmField val topMenuContainer: LinearLayout = topMenu

    companion object {
        /**
         * Each lookup is wrapped in checkNotNull, so a missing id throws IllegalStateException
         * instead of leaving a null field. The typed findViewById throws ClassCastException when a
         * view has another class. bind never inflates, so the caller must supply the root.
         */
        @JvmStatic
        fun bind(view: View): MainActivityBinding =
            MainActivityBinding(
                view as FrameLayout,
                checkNotNull(view.findViewById<TextView>(R.id.main_clock_text)),
                checkNotNull(view.findViewById<ImageView>(R.id.main_network_icon)),
                checkNotNull(view.findViewById<TextView>(R.id.main_notice_marquee)),
                checkNotNull(view.findViewById<FrameLayout>(R.id.main_content)),
                checkNotNull(view.findViewById<LinearLayout>(R.id.main_top_bar)),
                checkNotNull(view.findViewById<LinearLayout>(R.id.main_top_menu)),
                checkNotNull(view.findViewById<View>(R.id.main_category_mask)),
                checkNotNull(view.findViewById<LinearLayout>(R.id.main_top_actions)),
                checkNotNull(view.findViewById<TextView>(R.id.main_privilor_button)),
                checkNotNull(view.findViewById<TextView>(R.id.main_login_button)),
            )
    }
}
