/*
 * Checks the cross-screen server state every second while the activity is at least started. A
 * toast appears only when the state differs from priviLorConnected, but both buttons are
 * re-rendered on every tick.
 */
package com.dralera.client.ui.itv

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.privilor.PriviLorController
import com.dralera.client.R
import kotlinx.coroutines.delay

/** Polls the cross-screen server state every second while the activity is started. */
internal suspend fun ItvHomeActivity.startPriviLorStatusPolling() {
    // repeatOnLifecycle cancels the loop when the activity stops and restarts it on start. Because
    // priviLorConnected keeps its value across restarts, an unchanged state gives no repeated
    // toast.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        while (true) {
            val connected = PriviLorController.isServerRunning()
            if (connected != priviLorConnected) {
                priviLorConnected = connected
                val messageRes = if (connected) {
                    R.string.cross_screen_open
                } else {
                    R.string.cross_screen_close
                }
                Toast.makeText(
                    this@startPriviLorStatusPolling,
                    messageRes,
                    Toast.LENGTH_SHORT
                ).show()
            }
            renderPriviLorButton(connected)
            refreshIosLoginButton()
            delay(1_000)
        }
    }
}
