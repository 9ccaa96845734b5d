/*
 * Runs a subscription-code login for the login screen and sends the outcome down one of three UI
 * paths. The fetch is wrapped in runCatching, so any thrown error goes to handleCorexError.
 * Otherwise the activity's expiry check picks between the blocking screen and a success dialog.
 */
package app.listener

import android.os.Build
import androidx.appcompat.app.AlertDialog
import app.api.model.AppContainer
import app.api.model.VodUtils
import app.block.BlockReason
import app.block.start
import app.box.HttpApiException
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.login.ItvLoginActivity

internal suspend fun corexLoginCoroutine(activity: ItvLoginActivity, code: String) {
    val result = runCatching {
        // A null device model or release falls back to "android" or "?", so the request always
        // carries both values.
        AppContainer.from(activity).sessionManager.fetchSubscription(
            code,
            Build.MODEL ?: "android",
            Build.VERSION.RELEASE ?: "?",
            activity.isCorexMobileLogin(),
        )
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        handleCorexError(activity, error)
    } else if (activity.checkSubscriptionExpired()) {
        BlockingActivity.start(activity, BlockReason.EXPIRED)
        activity.finish()
    } else {
        // Listeners are notified before the dialog is built, so they run even if the user never
        // dismisses it.
        AppContainer.from(activity).loginEvents.notifyChanged()
        AlertDialog.Builder(activity)
            .setTitle(2131951798)
            .setMessage(activity.getText(2131951794))
            .setPositiveButton(
                android.R.string.ok,
                StringUtils2(activity, 2),
            )
            .setOnDismissListener(
                ItvLoginDialogClickListener(0, activity),
            )
            .show()
    }
}

private fun handleCorexError(activity: ItvLoginActivity, e: Throwable) {
    // Only an HttpApiException with code 4012 goes to the authorization status. Every other
    // throwable, including non-HTTP ones, shows the login form with a described message.
    if ((e as? HttpApiException)?.code == 4012) {
        activity.showDeviceAuthorizationStatus(4012)
    } else {
        activity.showLoginForm(
            VodUtils.describeError(
                e.message ?: activity.getString(2131952123),
                e,
            ),
        )
    }
}
