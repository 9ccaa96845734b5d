/*
 * Holds the block page's title, message, device-ID text and four buttons from activity_blocking.
 * inflate() builds the view tree without a parent and passes it to bind(), which fails at once if
 * any view is absent instead of returning a binding with null fields.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralera.client.R

/** View binding of the block page's layout (activity_blocking), written from BlockingActivity's reads. */
class ActivityBlockingBinding(
    @JvmField val root: LinearLayout,
    @JvmField val tvTitle: TextView,
    @JvmField val tvMessage: TextView,
    @JvmField val tvDeviceId: TextView,
    @JvmField val btnAction: Button,
    @JvmField val btnRecharge: Button,
    @JvmField val btnSecondary: Button,
    @JvmField val btnSettings: Button,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Inflated without a parent, so the root's layout_* attributes are not applied until the
         * caller attaches it, for example through setContentView.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBlockingBinding =
            bind(inflater.inflate(R.layout.activity_blocking, null, false))

        /**
         * The root must be a LinearLayout or the cast throws ClassCastException; each checkNotNull
         * throws IllegalStateException, so a missing id fails here rather than at first use.
         */
        @JvmStatic
        fun bind(view: View): ActivityBlockingBinding =
            ActivityBlockingBinding(
                view as LinearLayout,
                checkNotNull(view.findViewById<TextView>(R.id.tv_title)),
                checkNotNull(view.findViewById<TextView>(R.id.tv_message)),
                checkNotNull(view.findViewById<TextView>(R.id.tv_device_id)),
                checkNotNull(view.findViewById<Button>(R.id.btn_action)),
                checkNotNull(view.findViewById<Button>(R.id.btn_recharge)),
                checkNotNull(view.findViewById<Button>(R.id.btn_secondary)),
                checkNotNull(view.findViewById<Button>(R.id.btn_settings)),
            )
    }
}
