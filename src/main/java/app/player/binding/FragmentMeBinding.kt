/*
 * Gives the Me page typed access to its views. inflate builds the tree from the layout and
 * optionally adds it to the given parent. It then looks up every id under the ScrollView root and
 * passes the views to the constructor in declaration order. The constructor is public and all its
 * parameters are non-null, so each binding holds a complete set of views. @JvmField exposes the
 * fields to Java as plain fields, and getRoot returns the ScrollView as the view to show.
 */
package app.player.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.dralera.client.R

/**
 * View binding of layout fragment_me (the "Me" page), written by hand in place of the generated
 * class: one field per view id that MeFragment and its helpers use.
 */
class FragmentMeBinding(
    @JvmField val rootView: ScrollView,
    @JvmField val content: LinearLayout,
    @JvmField val cardProfile: LinearLayout,
    @JvmField val tvUsername: TextView,
    @JvmField val tvExpiry: TextView,
    @JvmField val tvDeviceLimit: TextView,
    @JvmField val btnLogin: Button,
    @JvmField val btnLogout: Button,
    @JvmField val cardPlan: LinearLayout,
    @JvmField val tvPlanStatus: TextView,
    @JvmField val btnSubscription: Button,
    @JvmField val cardDevices: LinearLayout,
    @JvmField val tvDevicesTitle: TextView,
    @JvmField val rvDevices: RecyclerView,
    @JvmField val tvDevicesEmpty: TextView,
    @JvmField val cardAccount: LinearLayout,
    @JvmField val tvRecoveryCode: TextView,
    @JvmField val ivLoginQr: ImageView,
    @JvmField val btnRegenerateRecovery: Button,
    @JvmField val tvEmailStatus: TextView,
    @JvmField val emailInput: EditText,
    @JvmField val emailCodeInput: EditText,
    @JvmField val emailHint: TextView,
    @JvmField val btnEmailSubmit: Button,
    @JvmField val tvReferral: TextView,
    @JvmField val cardNumberInput: EditText,
    @JvmField val cardPasswordInput: EditText,
    @JvmField val btnRedeem: Button,
    @JvmField val cardSupport: LinearLayout,
    @JvmField val swAutoStart: Switch,
    @JvmField val swDirectLive: Switch,
    @JvmField val swExitConfirm: Switch,
    @JvmField val swCrossScreen: Switch,
    @JvmField val btnLanguage: Button,
    @JvmField val btnExitBehavior: Button,
    @JvmField val btnPlayerSettings: Button,
    @JvmField val btnHelp: Button,
    @JvmField val btnFeedback: Button,
    @JvmField val btnClearCache: Button,
    @JvmField val cardInfo: LinearLayout,
    @JvmField val tvAppUpdateStatus: TextView,
    @JvmField val pbAppUpdateDownload: ProgressBar,
    @JvmField val tvAppUpdateHint: TextView,
    @JvmField val btnAppUpdateCheck: Button,
    @JvmField val btnAbout: Button,
) : ViewBinding {

    // Returns the outer ScrollView, not the inner content layout.
    override fun getRoot(): View = rootView

    // Holds only the factory; no state is kept here.
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMeBinding {
            // Passing parent with attachToRoot false lets the inflater build the root's layout
            // params from parent while leaving the tree detached. A null parent skips that step.
            // The cast throws ClassCastException if the layout's root is not a ScrollView.
            val root = inflater.inflate(R.layout.fragment_me, parent, false) as ScrollView
            // Attaching is done by hand so that it follows the attachToParent flag. With a null
            // parent the flag has no effect and the view stays detached. When the flag is true,
            // the caller must not add the view again, because a view that already has a parent
            // cannot be added to another one.
            if (attachToParent) parent?.addView(root)
            // The arguments are positional and follow the constructor's order, so a new view must
            // be added in the same place in both. Each lookup uses !! and then a cast: an id
            // missing from the layout throws NullPointerException, and a view of the wrong class
            // throws ClassCastException. Both are raised while inflate runs.
            return FragmentMeBinding(
                root,
                root.findViewById<View>(R.id.content)!! as LinearLayout,
                root.findViewById<View>(R.id.cardProfile)!! as LinearLayout,
                root.findViewById<View>(R.id.tvUsername)!! as TextView,
                root.findViewById<View>(R.id.tvExpiry)!! as TextView,
                root.findViewById<View>(R.id.tvDeviceLimit)!! as TextView,
                root.findViewById<View>(R.id.btnLogin)!! as Button,
                root.findViewById<View>(R.id.btnLogout)!! as Button,
                root.findViewById<View>(R.id.cardPlan)!! as LinearLayout,
                root.findViewById<View>(R.id.tvPlanStatus)!! as TextView,
                root.findViewById<View>(R.id.btnSubscription)!! as Button,
                root.findViewById<View>(R.id.cardDevices)!! as LinearLayout,
                root.findViewById<View>(R.id.tvDevicesTitle)!! as TextView,
                root.findViewById<View>(R.id.rvDevices)!! as RecyclerView,
                root.findViewById<View>(R.id.tvDevicesEmpty)!! as TextView,
                root.findViewById<View>(R.id.cardAccount)!! as LinearLayout,
                root.findViewById<View>(R.id.tvRecoveryCode)!! as TextView,
                root.findViewById<View>(R.id.ivLoginQr)!! as ImageView,
                root.findViewById<View>(R.id.btnRegenerateRecovery)!! as Button,
                root.findViewById<View>(R.id.tvEmailStatus)!! as TextView,
                root.findViewById<View>(R.id.emailInput)!! as EditText,
                root.findViewById<View>(R.id.emailCodeInput)!! as EditText,
                root.findViewById<View>(R.id.emailHint)!! as TextView,
                root.findViewById<View>(R.id.btnEmailSubmit)!! as Button,
                root.findViewById<View>(R.id.tvReferral)!! as TextView,
                root.findViewById<View>(R.id.cardNumberInput)!! as EditText,
                root.findViewById<View>(R.id.cardPasswordInput)!! as EditText,
                root.findViewById<View>(R.id.btnRedeem)!! as Button,
                root.findViewById<View>(R.id.cardSupport)!! as LinearLayout,
                root.findViewById<View>(R.id.swAutoStart)!! as Switch,
                root.findViewById<View>(R.id.swDirectLive)!! as Switch,
                root.findViewById<View>(R.id.swExitConfirm)!! as Switch,
                root.findViewById<View>(R.id.swCrossScreen)!! as Switch,
                root.findViewById<View>(R.id.btnLanguage)!! as Button,
                root.findViewById<View>(R.id.btnExitBehavior)!! as Button,
                root.findViewById<View>(R.id.btnPlayerSettings)!! as Button,
                root.findViewById<View>(R.id.btnHelp)!! as Button,
                root.findViewById<View>(R.id.btnFeedback)!! as Button,
                root.findViewById<View>(R.id.btnClearCache)!! as Button,
                root.findViewById<View>(R.id.cardInfo)!! as LinearLayout,
                root.findViewById<View>(R.id.tvAppUpdateStatus)!! as TextView,
                root.findViewById<View>(R.id.pbAppUpdateDownload)!! as ProgressBar,
                root.findViewById<View>(R.id.tvAppUpdateHint)!! as TextView,
                root.findViewById<View>(R.id.btnAppUpdateCheck)!! as Button,
                root.findViewById<View>(R.id.btnAbout)!! as Button,
            )
        }
    }
}
