/*
 * Leaves the login screen, going straight into live playback when that setting is on and playback
 * starts, and otherwise into the target activity with no transition animation.
 */
package app.listener

import android.content.Intent
import app.upgrade.AppSettings
import com.dralera.client.ui.login.LoginActivity

class LoginRedirectTask(
    private val activity: LoginActivity,
    private val targetActivity: Class<*>
) {
    suspend fun run() {
        // startLiveOnlyPlaybackFromLogin is called only when the setting is enabled, and a false
        // result falls through to the normal redirect.
        if (AppSettings.isDirectLiveOnStart(activity) && activity.startLiveOnlyPlaybackFromLogin(true)) {
            activity.finish()
            return
        }
        val intent = Intent(activity, targetActivity)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        activity.startActivity(intent)
        activity.overridePendingTransition(0, 0)
        activity.finish()
    }
}
