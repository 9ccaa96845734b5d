/*
 * Asks the login activity to resolve its VOD display-content flag from the API and returns null on
 * any failure, so callers fall back to a cached mode.
 */
package app.listener

import android.util.Log
import app.box.HttpApiException
import kotlinx.coroutines.CancellationException
import com.dralera.client.ui.login.LoginActivity

class ResolveDisplayFlagTask(
    private val activity: LoginActivity
) {
    suspend fun run(): Boolean? {
        return runCatching {
            activity.resolveVodDisplayContentFlagFromApi()
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Code 4013 also sets the activity's subscriptionExpiredDetected before the warning is
            // logged.
            if (error is HttpApiException && error.code == 4013) {
                activity.subscriptionExpiredDetected = true
            }
            Log.w("LoginActivity", "resolveVodDisplayContentFlagWithCache failed, fallback to cached mode", error)
        }.getOrNull()
    }
}
