/*
 * Binds the EPG screen. inflate creates the layout with no parent and hands it to bind, which
 * looks up the five children by id and fails at once on any that is missing. The constructor is
 * private, so inflate and bind are the only ways to get a binding.
 */
package app.player.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralera.client.R

/** View binding of res/layout/activity_epg.xml (written by hand: the views EpgActivity reads). */
class ActivityEpgBinding private constructor(
    @JvmField val rootLayout: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val statusClock: TextView,
    @JvmField val dayStrip: LinearLayout,
    @JvmField val status: TextView,
    @JvmField val programList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityEpgBinding = bind(inflater.inflate(R.layout.activity_epg, null, false))

        @JvmStatic
        fun bind(root: View): ActivityEpgBinding {
            // A missing id throws a NullPointerException whose message carries the full resource
            // name instead of the bare integer id.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
            // bind also accepts a view built elsewhere, and the cast throws ClassCastException
            // unless its root is a LinearLayout.
            return ActivityEpgBinding(
                root as LinearLayout, find(R.id.epg_title), find(R.id.epg_status_clock), find(R.id.epg_day_strip),
                find(R.id.epg_status), find(R.id.epg_program_list),
            )
        }
    }
}
