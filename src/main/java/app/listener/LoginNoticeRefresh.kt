/*
 * Runs one of two login-screen API calls through the session manager's client, chosen by mode, and
 * hands the result to the activity. Both branches wrap the call in a Result but let coroutine
 * cancellation propagate. They differ only in what happens after a failure.
 */
package app.listener

import android.util.Log
import app.api.model.AppContainer
import app.box.BoxApiClient
import com.dralera.client.ui.login.LoginActivity
import java.util.concurrent.CancellationException

class LoginNoticeRefresh(
    private val mode: Int,
    private val activity: LoginActivity
) {
    suspend fun run() {
        // Mode 0 refreshes the notice marquee, any other mode runs the upgrade check.
        when (mode) {
            0 -> {
                val result = try {
                    val sessionManager = AppContainer.from(activity).sessionManager
                    // The cast is inside the try, so an api that is not a BoxApiClient becomes a
                    // failure instead of escaping.
                    Result.success((sessionManager.api as BoxApiClient).fetchNotices())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // A failure is logged first and then rethrown to the caller by getOrThrow.
                result
                    .onSuccess { notices ->
                        activity.renderSystemNoticeMarquee(notices)
                    }
                    .onFailure { Log.w("LoginActivity", "refreshSystemNoticeMarquee failed", it) }
                    .getOrThrow()
            }

            else -> {
                val result = try {
                    val sessionManager = AppContainer.from(activity).sessionManager
                    Result.success((sessionManager.api as BoxApiClient).checkUpgrade())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Result.failure(e)
                }
                // Failures here are dropped silently, and only a successful response reaches
                // handleUpgradePolicy.
                result
                    .onSuccess { activity.handleUpgradePolicy(it) }
            }
        }
    }
}
