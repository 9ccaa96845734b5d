/*
 * Routes the login screen once the awaited job is done: it opens home when user info loads and a
 * session is stored, shows the block screen when the subscription has expired, and otherwise
 * chooses by the kind of error.
 */
package app.auth.tasks

import android.os.Build
import app.api.ApiException
import app.block.BlockReason
import app.block.start
import app.di.AppContainer
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.Deferred

suspend fun Deferred<Boolean>.loginCheckCoroutine(activity: ItvLoginActivity) {
    await()
    val userInfoResult = runCatching {
        val repo = AppContainer.get(activity).dataSource
        // Build.MODEL / Build.VERSION.RELEASE 可能为 null，用默认值兜底
        repo.fetchUserInfo(Build.MODEL ?: "android", Build.VERSION.RELEASE ?: "?")
    }
    if (userInfoResult.isSuccess && activity.store.hasSession()) {
        if (activity.checkSubscriptionExpired()) {
            BlockingActivity.start(activity, BlockReason.EXPIRED)
            activity.finish()
            return
        }
        AppContainer.get(activity).syncManager.sync()
        activity.completeProgressAndOpenHome()
        return
    }

    val error = userInfoResult.exceptionOrNull()
    // In recovery-code-only login, error code 4012 shows the device authorization status instead
    // of any other route.
    if (activity.isRecoveryCodeOnlyLogin()) {
        val deviceAuthError = error as? ApiException
        if (deviceAuthError?.code == 4012) {
            activity.showDeviceAuthorizationStatus(4012)
            return
        }
    }
    // Errors that are not an ApiException, or that are not from the server, have no code or have
    // status 500 or above, open the offline home. A server 401 with a code falls through to the
    // login form.
    val useOfflineHome = (error as? ApiException)?.let { !it.fromServer || it.code == null || it.httpStatus >= 500 } ?: true
    if (error != null && useOfflineHome) {
        val container = AppContainer.get(activity)
        activity.openHomeOffline(MainDispatcher(container, null, 0))
        return
    }

    // This is also reached when the fetch succeeded but no session is stored.
    activity.showLoginForm()
}
