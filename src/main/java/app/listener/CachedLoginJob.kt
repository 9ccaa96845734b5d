/*
 * Signs in with a cached username and password by refreshing the session token, then routes the
 * login screen by the outcome. On success it checks the subscription first: if it has expired, it
 * opens the blocking screen and finishes the activity. Otherwise it clears the auto-login-disabled
 * flag, refreshes app state and opens home. On failure it shows the login form with a message.
 */
package app.listener

import android.os.Build
import app.api.model.AppContainer
import app.api.model.VodUtils
import app.box.HttpApiException
import com.dralera.client.R
import block.BlockReason
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.login.ItvLoginActivity

class CachedLoginJob(
    private val activity: ItvLoginActivity,
    private val username: String,
    private val password: String,
    private val showErrors: Boolean,
) {
    suspend fun execute() {
        runCatching {
            val container = AppContainer.from(activity)
            // Build.MODEL falls back to "android" and the release version to "?" when null.
            container.sessionManager.refreshToken(
                username = username,
                password = password,
                brand = Build.MODEL ?: "android",
                osVersion = Build.VERSION.RELEASE ?: "?",
            )
        }.onSuccess {
            if (activity.checkSubscriptionExpired()) {
                BlockingActivity.start(activity, BlockReason.EXPIRED)
                activity.finish()
                return@onSuccess
            }
            activity.store.legacyItvAutoLoginDisabled = false
            val container = AppContainer.from(activity)
            container.appStateRefresher.refresh()
            activity.completeProgressAndOpenHome()
        }.onFailure { error ->
            if (showErrors && error is HttpApiException && error.code == 4000) {
                // Reached only when showErrors is set and an HttpApiException carries code 4000;
                // cached auto-login is marked disabled before the fixed message is shown.
                activity.store.legacyItvAutoLoginDisabled = true
                activity.showLoginForm("缓存账号尚未开通，请先注册或手动登录")
                return@onFailure
            }
            // Every other failure, including code 4000 without showErrors, shows the described
            // error, falling back to the generic login-failed string when the message is null.
            activity.showLoginForm(
                VodUtils.describeError(error.message ?: activity.getString(R.string.itv_login_failed), error)
            )
        }
    }
}
