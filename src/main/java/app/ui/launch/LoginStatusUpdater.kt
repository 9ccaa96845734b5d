/*
 * Once a second, checks whether the server is running and toasts when that state changes. It also
 * restyles the login button's text and color to match.
 */
package app.ui.launch

import android.graphics.Color
import android.widget.Toast
import app.privilor.PriviLorController
import androidx.core.content.ContextCompat
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import kotlinx.coroutines.delay

class LoginStatusUpdater(private val activity: MainActivity) {
    suspend fun run() {
        while (true) {
            val connected = PriviLorController.isServerRunning()
            // A toast shows only when the state differs from the stored flag, so an unchanged
            // state stays silent. On the first pass it toasts only if the result differs from the
            // flag's starting value.
            if (connected != activity.priviLorConnected) {
                activity.priviLorConnected = connected
                Toast.makeText(
                    activity,
                    if (connected) R.string.cross_screen_connected else R.string.cross_screen_disconnected,
                    Toast.LENGTH_SHORT
                ).show()
            }
            activity.refreshIosLoginButton()
            val binding = activity.binding
            binding.loginButton.setText(
                if (connected) R.string.cross_screen_menu_title else R.string.login
            )
            val bindings = activity.binding
            bindings.loginButton.setTextColor(
                if (connected) Color.parseColor("#FFD54F")
                else ContextCompat.getColor(activity, R.color.btn_text_selected)
            )
            // The loop never ends by itself and stops only when its coroutine is cancelled, which
            // takes effect at this delay.
            delay(1000L)
        }
    }
}
