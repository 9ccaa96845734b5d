package app.player.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralera.client.R

/** View binding of res/layout/player_screen.xml (written by hand: the views the player's code reads). */
class PlayerScreenBinding private constructor(
    @JvmField val rootFrame: FrameLayout,
    /** The video surface. */
    @JvmField val playerView1: PlayerView,
    /** Channel or title line. */
    @JvmField val textP1: TextView,
    /** Status line: resolve progress, notices and give-up messages. */
    @JvmField val textView56: TextView,
    /** The channel list overlay of a live channel. */
    @JvmField val channelFocusRecyclerView1: RecyclerView,
    /** Black cover over the video while a VOD episode switch loads. */
    @JvmField val videoTransitionMask: View,
    /** The VOD bottom bar: the title of the episode playing. */
    @JvmField val textView58: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootFrame

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PlayerScreenBinding = bind(inflater.inflate(R.layout.player_screen, null, false))

        @JvmStatic
        fun bind(root: View): PlayerScreenBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")
            return PlayerScreenBinding(root as FrameLayout, find(R.id.player_view), find(R.id.text_p1), find(R.id.text_view56),
                find(R.id.channel_focus_recycler_view1), find(R.id.video_transition_mask), find(R.id.text_view58))
        }
    }
}
