/*
 * After the awaited startup work, queries trial status and routes the login screen. A successful
 * query with a JWT token in the store leads to the expiry check, and then to either the blocking
 * screen or home. Otherwise, a recovery-code-only login that failed with code 4012 shows the
 * device authorization status. Every other case shows the login form.
 */
package app.listener

import android.os.Build
import app.api.model.AppContainer
import app.box.HttpApiException
import block.BlockReason
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.Deferred

class LoginStatusCheck(
    private val repository: Deferred<Any?>,
    private val activity: ItvLoginActivity,
) {
    suspend fun execute() {
        repository.await()
        // Failures are captured in the Result rather than thrown, so they fall through to the
        // checks below.
        val status = runCatching {
            val container = AppContainer.from(activity)
            container.sessionManager.fetchTrialStatus(
                brand = Build.MODEL ?: "android",
                osVersion = Build.VERSION.RELEASE ?: "?",
            )
        }

        if (status.isSuccess && activity.store.isJwtToken) {
            if (activity.checkSubscriptionExpired()) {
                BlockingActivity.start(activity, BlockReason.EXPIRED)
                activity.finish()
            } else {
                val container = AppContainer.from(activity)
                container.appStateRefresher.refresh()
                activity.completeProgressAndOpenHome()
            }
            return
        }

        // Reached when the query failed or the token is not a JWT; a successful query has no
        // exception, so it falls to the form.
        if (activity.isRecoveryCodeOnlyLogin()) {
            val error = status.exceptionOrNull()
            if (error is HttpApiException && error.code == 4012) {
                activity.showDeviceAuthorizationStatus(4012)
                return
            }
        }
        activity.showLoginForm()
    }
}
