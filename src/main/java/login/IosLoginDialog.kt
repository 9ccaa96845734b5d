// The ITV home's "iOS login" dialog (E4), missing in the tree: written with only what ItvHomeActivity uses.
package login

import android.app.AlertDialog
import android.app.Dialog
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.account.CrossPlatformLoginBinding
import app.account.CrossPlatformLoginController
import app.listener.DismissListener

object IosLoginDialog {
    /**
     * Shows the cross-platform login panel (A12) that CrossPlatformLoginController fills from the
     * remote config's "setshare" (captions, the qr1url QR, the share lines) and the account's
     * recovery code (the login QR "MAC:<mac>\nCODE:<code>" that another device scans); its render
     * job ends with the dialog (DismissListener 1).
     */
    @JvmStatic
    fun show(activity: ComponentActivity): Dialog? {
        val binding = CrossPlatformLoginBinding.inflate(activity.layoutInflater)
        val controller = CrossPlatformLoginController(activity, binding, activity.lifecycleScope)
        controller.applyShareConfig(null)
        return AlertDialog.Builder(activity).setView(binding.root)
            .setOnDismissListener(DismissListener(1, controller))
            .show()
    }
}
