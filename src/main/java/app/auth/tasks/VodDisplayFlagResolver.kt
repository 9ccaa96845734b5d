/*
 * Asks the login activity to resolve the VOD display flag from the API, returning null instead of
 * throwing so callers use cached mode.
 */
package app.auth.tasks

import android.util.Log
import app.api.ApiException
import kotlin.coroutines.cancellation.CancellationException
import com.dralera.client.ui.login.LoginActivity

internal object VodDisplayFlagResolver {
    suspend fun run(activity: LoginActivity): Boolean? {
        return try {
            activity.resolveVodDisplayContentFlagFromApi()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // API code 4013 also sets subscriptionExpiredDetected on the activity; other
            // non-cancellation errors only log and yield null.
            if (error is ApiException && error.code == 4013) {
                activity.subscriptionExpiredDetected = true
            }
            Log.w("LoginActivity", "resolveVodDisplayContentFlagWithCache failed, fallback to cached mode", error)
            null
        }
    }
}
