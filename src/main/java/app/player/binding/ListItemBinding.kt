package app.player.binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of layout list_item (one bound device on the Me page), written by hand in place of
 * the generated class; ItemAdapter inflates the layout and looks the views up itself.
 */
class ListItemBinding(
    @JvmField val root: LinearLayout,
    @JvmField val btnDelete: Button,
    @JvmField val tvDeviceMac: TextView,
    @JvmField val tvDeviceLastLogin: TextView,
) : ViewBinding {
    override fun getRoot(): View = root
}
