package core

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dralera.client.R

/**
 * The exit confirmation of the Ifunstv home (written from ItvHomeActivity's use): the account text as
 * the message, "exit" runs onConfirm, "cancel" or a dismiss runs onDismiss.
 */
object ConfirmDialogs {
    @JvmStatic
    fun create(context: Context, message: CharSequence, onConfirm: () -> Any?, onDismiss: () -> Any?): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(R.string.itv_exit_title)
            .setMessage(message)
            .setPositiveButton(R.string.itv_exit_ok) { _, _ -> onConfirm() }
            .setNegativeButton(R.string.itv_exit_cancel, null)
            .setOnDismissListener { onDismiss() }
            .create()
}
