/*
 * Binds an already inflated channel row. bind takes the row's root, looks up each child under it,
 * and fails at once if any of them is absent.
 */
package app.player.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dralera.client.R

/** View binding of res/layout/item_channel.xml (written by hand: the views ChannelListAdapter reads). */
class ChannelItemBinding private constructor(
    @JvmField val root: FrameLayout,
    @JvmField val channelRow: RelativeLayout,
    @JvmField val selectedIndicator: View,
    @JvmField val numberText: TextView,
    @JvmField val logoContainer: FrameLayout,
    @JvmField val logoImage: ImageView,
    @JvmField val logoPlaceholder: View,
    @JvmField val textContainer: LinearLayout,
    @JvmField val nameText: TextView,
    @JvmField val timeshiftButton: TextView,
    @JvmField val expandToggle: ImageView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View): ChannelItemBinding {
            // This helper turns a null from findChildViewById into a NullPointerException whose
            // message carries the id's resource name, so a layout without the view fails at bind
            // time. The result type is inferred from the constructor parameter it fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(id)}")
            // The arguments are positional. The row comes from id root and the name from
            // channel_name, while the passed view itself, cast to FrameLayout, becomes the
            // binding's root.
            return ChannelItemBinding(
                view as FrameLayout, find(R.id.root), find(R.id.selectedIndicator), find(R.id.numberText),
                find(R.id.logoContainer), find(R.id.logoImage), find(R.id.logoPlaceholder), find(R.id.textContainer),
                find(R.id.channel_name), find(R.id.timeshiftButton), find(R.id.expandToggle),
            )
        }
    }
}
