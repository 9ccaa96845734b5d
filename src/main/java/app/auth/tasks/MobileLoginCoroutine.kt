/*
 * Authenticates the token, passing the device model and OS release with fallbacks. On success, an
 * expired subscription leads to the blocking screen and finishes the activity. Otherwise the
 * splash is dismissed and an activation dialog is shown. On failure, cancellation is rethrown,
 * code 4012 shows the device authorization status, and any other error shows the login form with a
 * formatted message.
 */
package app.auth.tasks

import android.os.Build
import androidx.appcompat.app.AlertDialog
import app.model.AppContainer
import app.model.formatErrorMessage
import app.network.ApiException
import block.BlockReason
import com.dralera.client.R
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.mobileLoginCoroutine(activity: ItvLoginActivity, token: String) {
    runCatching {
        AppContainer.from(activity).appDataSource.authenticate(
            token = token,
            device = Build.MODEL ?: "android",
            os = Build.VERSION.RELEASE ?: "?",
            isLogin = activity.isCorexMobileLogin(),
        )
    }.onSuccess {
        // The non-expired branch returns after showing the dialog, so the block and finish below
        // run only for EXPIRED.
        val blockReason = if (activity.checkSubscriptionExpired()) {
            BlockReason.EXPIRED
        } else {
            AppContainer.from(activity).splashState.dismiss()
            AlertDialog.Builder(activity).apply {
                setTitle(2131951798)
                setMessage(R.string.qr_mobile_activated)
                setPositiveButton(android.R.string.ok, ItvDialogClickListener(activity, 2))
                setOnDismissListener(DialogDismissListener(0, activity))
                show()
            }
            return@onSuccess
        }

        BlockingNavigator.block(BlockingActivity.Companion, activity, blockReason)
        activity.finish()
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Errors that are not ApiException give a null code and always take the generic message
        // path.
        val apiError = error as? ApiException
        if (apiError?.code == 4012) {
            activity.showDeviceAuthorizationStatus(4012)
        } else {
            val message = error.message ?: activity.getString(2131952144)
            activity.showLoginForm(formatErrorMessage(message, error))
        }
    }
}
