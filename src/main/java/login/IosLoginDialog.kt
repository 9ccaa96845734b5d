// The ITV home's "iOS login" dialog (E4), missing in the tree: written with only what ItvHomeActivity uses.
package login

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.widget.ImageView
import android.widget.Toast
import app.api.model.AppContainer
import app.privilor.PriviLorHomeDialog
import com.dralera.client.R
import java.util.Locale

object IosLoginDialog {
    /**
     * Shows the cross-platform login QR "MAC:<mac>\nCODE:<recovery code or username>" that another
     * device scans (A12). Returns null (and toasts) when the account has no code to show.
     */
    @JvmStatic
    fun show(activity: Activity): Dialog? {
        val container = AppContainer.of(activity)
        val code = container.sessionStore.recoveryCode?.trim().orEmpty()
            .ifEmpty { container.sessionStore.username?.trim().orEmpty() }
        if (code.isEmpty()) {
            Toast.makeText(activity, R.string.share_code_unavailable, Toast.LENGTH_SHORT).show()
            return null
        }
        val mac = container.device.getInfo().mac.trim().replace(":", "").uppercase(Locale.ROOT)
        val qr = ImageView(activity)
        qr.setImageBitmap(PriviLorHomeDialog.createQrBitmap(activity, "MAC:$mac\nCODE:$code"))
        return AlertDialog.Builder(activity).setView(qr).show()
    }
}
