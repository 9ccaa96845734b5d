/*
 * Logs in with a device code and then branches on the activity's login mode. Errors go to
 * handleDeviceLoginError. On success the legacy auto-login flag is first set to false. A
 * device-only login clears the stored string and then either blocks on expiry or opens home. Other
 * logins gather account details and show an info dialog.
 */
package app.listener

import android.os.Build
import app.api.model.AppContainer
import app.api.model.VodUtils
import app.block.BlockReason
import app.block.start
import app.box.HttpApiException
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.login.ItvLoginActivity

internal suspend fun deviceLoginCoroutine(activity: ItvLoginActivity, code: String) {
    val result = runCatching {
        AppContainer.from(activity).sessionManager.registerDeviceDefaults(
            "YOUR_APP_KEY",
            Build.MODEL ?: "android",
            Build.VERSION.RELEASE ?: "?",
            null,
            code,
            null,
            null,
        )
    }
    val error = result.exceptionOrNull()
    if (error != null) {
        handleDeviceLoginError(activity, error)
    } else {
        val group = result.getOrThrow()
        activity.store.legacyItvAutoLoginDisabled = false
        if (activity.isDeviceOnlyLogin()) {
            activity.store.setStr(null as String?)
            if (activity.checkSubscriptionExpired()) {
                BlockingActivity.start(activity, BlockReason.EXPIRED)
                activity.finish()
            } else {
                AppContainer.from(activity).loginEvents.notifyChanged()
                activity.completeProgressAndOpenHome()
            }
        } else {
            // Account details are optional here; a failed lookup only leaves them empty.
            val meResult = runCatching {
                AppContainer.from(activity).sessionManager.fetchMe()
            }
            val me = meResult.getOrNull()
            AppContainer.from(activity).loginEvents.notifyChanged()
            // Each field prefers the login response and falls back to stored values. Expiry
            // prefers the account lookup, then the response timestamp if it is positive, else
            // null. Example: with me null and subscriptionExpiresAt 0, expiresAt is null.
            val username = group.username ?: activity.store.getUsername()
            val actual = if (group.actualStr != null) group.actualStr else activity.store.getStr()
            val expiresAt = me?.expiresAt
                ?: if (group.subscriptionExpiresAt > 0L) group.subscriptionExpiresAt.toString() else null
            val deviceLimit = me?.deviceLimit
            // The advanced option shows only when the response itself carried a non-blank
            // actualStr. A value taken from the store does not count.
            val showAdvancedOption = !group.actualStr.isNullOrBlank()
            UiHelper.showInfoDialog(
                activity,
                username,
                actual,
                expiresAt,
                deviceLimit,
                showAdvancedOption,
                EmptyLists(activity),
            )
        }
    }
}

private fun handleDeviceLoginError(activity: ItvLoginActivity, e: Throwable) {
    // Code 4110 shows the form with a message and then opens a numeric pad tagged
    // "trial_activate". Codes 4012 and 4080 go to the authorization status only for device-only
    // login. Any other error, or those two codes in other modes, shows the described error.
    if ((e as? HttpApiException)?.code == 4110) {
        activity.showLoginForm(activity.getString(2131952124))
        VodUtils.showNumericPadDialog(activity, "trial_activate", ItvLoginCallback(activity, 1))
    } else if (activity.isDeviceOnlyLogin() &&
        (e as? HttpApiException)?.code in listOf(4012, 4080)
    ) {
        // Reaching this branch means the code is 4012 or 4080, so the value passed on is non-null.
        activity.showDeviceAuthorizationStatus((e as? HttpApiException)?.code ?: return)
    } else {
        activity.showLoginForm(
            VodUtils.describeError(
                e.message ?: activity.getString(2131952123),
                e,
            ),
        )
    }
}
