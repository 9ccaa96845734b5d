/*
 * Refreshes a pairing dialog once per second from the PriviLorController server state until the
 * scope is cancelled. Each pass reads whether the server runs and its live pair code, then either
 * dismisses the dialog or rewrites the status line, pair-code label and disconnect button.
 */
package app.privilor

import android.app.Dialog
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.dralera.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PairCodeUpdater(
    private val pairCode: String,
    private val dismissWhenDone: Boolean,
    private val dialog: Dialog,
    private val statusView: TextView,
    private val activity: AppCompatActivity,
    private val pairCodeView: TextView,
    private val disconnectButton: TextView
) : SuspendFunction {
    override suspend fun run(scope: CoroutineScope) {
        // A blank constructor pairCode means the loop never runs, so the views are never updated.
        while (scope.isActive && !pairCode.isBlank()) {
            val running = PriviLorController.isServerRunning()
            val code = PriviLorController.server?.pairCode.orEmpty()
            // With dismissWhenDone false, the first pass that sees a running server dismisses the
            // dialog and ends the loop; with it true, the paired status is shown instead.
            if (running && !dismissWhenDone) {
                dialog.dismiss()
                return
            }
            statusView.text = if (running) {
                activity.getString(R.string.cross_screen_home_status_paired, pairCode)
            } else {
                activity.getString(R.string.cross_screen_home_status_ready, pairCode)
            }
            pairCodeView.isVisible = !code.isBlank()
            pairCodeView.text = activity.getString(R.string.cross_screen_home_pair_code, code)
            disconnectButton.isVisible = running
            delay(1000L)
        }
    }
}
