/*
 * Shows a pending geo-compliance notice once, in a non-cancelable alert dialog on the player
 * activity. show polls every second and quits if the MessageConfig consumed flag is set, the
 * notice was already shown, or the activity is finishing or destroyed. It takes a pending notice
 * only while the activity is resumed. applyGeoButtonStyle styles one dialog button and attaches
 * listeners that all share the caller's focusStyles list.
 */
package app.playback

import android.graphics.drawable.GradientDrawable
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import app.upgrade.MessageConfig
import app.upgrade.Notice
import com.dralera.client.ui.live.PlayerActivity
import kotlinx.coroutines.delay

internal object GeoNoticeDialogCoroutine {
    @JvmStatic fun applyGeoButtonStyle(focusStyles: ArrayList<Any?>, activity: PlayerActivity, cornerPx: Float, heightPx: Int, button: Button?) {
        if (button == null) return
        button.isAllCaps = false
        // The focus style result goes into the shared list before the listeners that receive that
        // list are attached.
        focusStyles.add(activity.applyGeoDialogButtonFocusStyle(button, cornerPx))
        button.setOnTouchListener(InteractionTouchListener(focusStyles, 1))
        val lp = button.layoutParams
        lp.height = heightPx
        button.layoutParams = lp
        button.setOnTouchListener(InteractionTouchListener(focusStyles, 2))
        button.setOnKeyListener(InteractionKeyListener(focusStyles, 1))
    }

    suspend fun show(activity: PlayerActivity) {
        var notice: Notice
        // Poll every second until the activity is resumed and a notice is available.
        while (true) {
            if (MessageConfig.consumed.get()) return
            if (activity.geoComplianceNoticeShown || activity.isFinishing || activity.isDestroyed) return
            if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                delay(1000L)
                continue
            }
            val pending = MessageConfig.takePending()
            if (pending != null) {
                notice = pending
                break
            }
            delay(1000L)
        }
        // Set before the dialog is built, so any other call still polling returns at the shown
        // check instead of showing a second dialog.
        activity.geoComplianceNoticeShown = true
        val builder = androidx.appcompat.app.AlertDialog.Builder(activity, 2132017747)
        builder.setMessage(notice.message)
        builder.setCancelable(false)
        builder.setNegativeButton(activity.getString(2131951874), PlayerDialogClickListener(activity, 1))
        val dialog = builder.create()
        val density = activity.resources.displayMetrics.density
        val window = dialog.window
        if (window != null) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            // The corner radius is 5 dp in pixels, e.g. 10 px at density 2.0.
            drawable.cornerRadius = 5 * density
            drawable.setColor(ContextCompat.getColor(activity, 2131099684))
            window.setBackgroundDrawable(drawable)
        }
        if (notice.allowEntry) {
            val text = activity.getString(2131951873)
            // Index -1 is the positive button. It is added only when the notice allows entry, and
            // it has no click listener of its own.
            dialog.setButton(-1, text, null as android.content.DialogInterface.OnClickListener?)
        }
        dialog.setOnShowListener(GeoDialogShowListener(dialog, activity, 0))
        dialog.show()
    }
}
