/*
 * Polls the connection status for the main activity while it is started. Stopping cancels the
 * loop, and each restart begins it again.
 */
package app.ui.launch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dralera.client.ui.MainActivity

class LoginStatusLauncher(private val activity: MainActivity) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LoginStatusUpdater(activity).run()
        }
    }
}
