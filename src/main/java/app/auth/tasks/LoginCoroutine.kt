/*
 * Requests a trial login for the token and routes the login activity by the result. On success the
 * logged-in flag is set to false. A device-only login then either opens home or goes to the
 * blocking screen if the subscription has expired. Any other login looks up account details and
 * shows a credentials dialog. Failures other than cancellation lead to the login form, with or
 * without a trial action, or to a device authorization status.
 */
package app.auth.tasks

import android.os.Build
import block.BlockReason
import app.model.AppContainer
import app.model.bindAction
import app.model.formatErrorMessage
import app.network.ApiException
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loginCoroutine(activity: ItvLoginActivity, token: String) {
    runCatching {
        AppContainer.from(activity).appDataSource.requestTrialWithDefaults(
            "YOUR_APP_KEY",
            device = Build.MODEL ?: "android",
            os = Build.VERSION.RELEASE ?: "?",
            token = token,
        )
    }.onSuccess { loginResponse ->
        activity.store.setLoggedIn(false)
        // A device-only login skips the credentials dialog. The store is cleared, and the
        // subscription check alone decides between home and blocking.
        if (activity.isDeviceOnlyLogin()) {
            activity.store.clear(null)
            // The else branch returns from onSuccess, so only the EXPIRED case reaches the block
            // call.
            val blockReason = if (activity.checkSubscriptionExpired()) {
                BlockReason.EXPIRED
            } else {
                AppContainer.from(activity).splashState.dismiss()
                activity.completeProgressAndOpenHome()
                return@onSuccess
            }

            BlockingNavigator.block(BlockingActivity.Companion, activity, blockReason)
            activity.finish()
            return@onSuccess
        }

        // Account details are optional; a failed lookup falls back to the login response.
        val accountInfo = runCatching {
            AppContainer.from(activity).appDataSource.loginWith()
        }.onFailure { if (it is CancellationException) throw it }.getOrNull()

        AppContainer.from(activity).splashState.dismiss()
        val username = loginResponse.username ?: activity.store.savedUsername()
        // Only a password from the response counts as generated. The dialog flag below is true
        // just when that password is non-blank, even though a stored password may be shown
        // instead.
        val generatedPassword = loginResponse.password
        val password = generatedPassword ?: activity.store.savedPassword()
        // The account-info expiry wins. Otherwise the response's expiresAt is used as text only
        // when it is positive, so a value of 0 gives null.
        val expiresAt = accountInfo?.expiresAt
            ?: loginResponse.expiresAt.takeIf { it > 0L }?.toString()
        showAccountCredentialsDialog(
            activity,
            username,
            password,
            expiresAt,
            accountInfo?.maxConnections,
            !generatedPassword.isNullOrBlank(),
            CredentialsDialogCallback(activity),
        )
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Non-API errors give a null code, so they match neither code branch and fall through to
        // the generic message.
        val apiError = error as? ApiException
        // Code 4110 shows the form and binds the trial activation action. Codes 4012 and 4080
        // reach the device status only for device-only logins.
        if (apiError?.code == 4110) {
            activity.showLoginForm(activity.getString(2131952145))
            bindAction(activity, "trial_activate", LoginFormAction(activity, 1))
        } else if (activity.isDeviceOnlyLogin() && apiError?.code in listOf(4012, 4080)) {
            apiError?.code?.let { activity.showDeviceAuthorizationStatus(it) }
        } else {
            // A null error message falls back to a string resource before formatting.
            val message = error.message ?: activity.getString(2131952144)
            activity.showLoginForm(formatErrorMessage(message, error))
        }
    }
}
