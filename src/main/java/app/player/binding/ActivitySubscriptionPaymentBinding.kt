/*
 * Gives the subscription payment screen typed access to its views. inflate builds the tree from
 * the layout and looks up each id once, and the constructor keeps the results as public final
 * fields. The constructor is public and takes every view as a non-null argument, so a binding can
 * also be assembled from views found elsewhere. Because of @JvmField, Java code reads the fields
 * directly.
 */
package app.player.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.dralera.client.R

/**
 * View binding of layout activity_subscription_payment (the online subscription screen), written by
 * hand in place of the generated class: one field per view id that SubscriptionPaymentActivity uses.
 */
class ActivitySubscriptionPaymentBinding(
    @JvmField val root: LinearLayout,
    @JvmField val backButton: Button,
    @JvmField val titleText: TextView,
    @JvmField val selectPanel: LinearLayout,
    @JvmField val planList: LinearLayout,
    @JvmField val methodList: LinearLayout,
    @JvmField val confirmButton: Button,
    @JvmField val loadErrorPanel: LinearLayout,
    @JvmField val retryButton: Button,
    @JvmField val closeButton: Button,
    @JvmField val payPanel: LinearLayout,
    @JvmField val orderInfoText: TextView,
    @JvmField val qrImage: ImageView,
    @JvmField val countdownText: TextView,
    @JvmField val statusText: TextView,
    @JvmField val refreshButton: Button,
    @JvmField val copyLinkButton: Button,
    @JvmField val cancelButton: Button,
) : ViewBinding {

    /**
     * Returns the LinearLayout root widened to View, as the interface declares.
     */
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySubscriptionPaymentBinding {
            // The tree is inflated without a parent and left detached for the caller to attach.
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_subscription_payment, null, false) as LinearLayout
            // Each lookup uses !! and then a cast. A missing id throws NullPointerException and a
            // view of the wrong class throws ClassCastException, both before any binding exists.
            // The arguments are positional and must follow the constructor's order.
            return ActivitySubscriptionPaymentBinding(
                root,
                root.findViewById<View>(R.id.backButton)!! as Button,
                root.findViewById<View>(R.id.titleText)!! as TextView,
                root.findViewById<View>(R.id.selectPanel)!! as LinearLayout,
                root.findViewById<View>(R.id.planList)!! as LinearLayout,
                root.findViewById<View>(R.id.methodList)!! as LinearLayout,
                root.findViewById<View>(R.id.confirmButton)!! as Button,
                root.findViewById<View>(R.id.loadErrorPanel)!! as LinearLayout,
                root.findViewById<View>(R.id.retryButton)!! as Button,
                root.findViewById<View>(R.id.closeButton)!! as Button,
                root.findViewById<View>(R.id.payPanel)!! as LinearLayout,
                root.findViewById<View>(R.id.orderInfoText)!! as TextView,
                root.findViewById<View>(R.id.qrImage)!! as ImageView,
                root.findViewById<View>(R.id.countdownText)!! as TextView,
                root.findViewById<View>(R.id.statusText)!! as TextView,
                root.findViewById<View>(R.id.refreshButton)!! as Button,
                root.findViewById<View>(R.id.copyLinkButton)!! as Button,
                root.findViewById<View>(R.id.cancelButton)!! as Button,
            )
        }
    }
}
