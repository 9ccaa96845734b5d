package app.player.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralera.client.R

/** View binding of the ITV catch-up screen's status bar (activity_itv_catchup), written from its users' reads. */
class ActivityItvCatchupBinding(
    @JvmField val root: TextView,
    @JvmField val statusClock: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityItvCatchupBinding {
            val view = inflater.inflate(R.layout.activity_itv_catchup, null, false) as TextView
            return ActivityItvCatchupBinding(view, view)
        }
    }
}
