/*
 * Decides, once the awaited startup work finishes, whether the login screen signs in automatically
 * with stored credentials or shows the login form. It first normalizes the stored username, then
 * checks a preference flag, and then checks the migration flag and the stored credentials. Every
 * path ends in either activity.login or showLoginForm.
 */
package app.listener

import app.config.RemoteConfig
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.Deferred

class AutoLoginCheck(
    private val repository: Deferred<Any?>,
    private val activity: ItvLoginActivity,
) {
    suspend fun execute() {
        // Suspends until the deferred startup result is ready before the store is read; the value
        // itself is discarded.
        repository.await()
        activity.updateUsernameFieldDefaults()
        val prefixValidator = RemoteConfig.validator
        val userHead = RemoteConfig.getUserHead()
        val username = activity.store.username.orEmpty().trim()
        // Purely numeric usernames get the configured head prepended
        if (
            activity.store.isLegacyItvCredentialsMigrated &&
            userHead.isNotEmpty() &&
            username.isNotEmpty() &&
            username.all { it.isDigit() }
        ) {
            // Example: with head "ab", a stored " 12345 " is trimmed and saved as "ab12345".
            activity.store.username = userHead + username
            activity.store.legacyItvAutoLoginDisabled = false
        }

        // A set preference forces the manual form even when credentials are stored.
        if (activity.store.prefs.getBoolean("legacy_itv_auto_login_disabled", false)) {
            activity.showLoginForm()
            return
        }

        if (activity.store.isLegacyItvCredentialsMigrated) {
            if (!activity.store.username.isNullOrBlank() && !activity.store.passwordPlain.isNullOrBlank()) {
                // Both values were checked non-blank just above; true is passed through as login's
                // third argument.
                activity.login(activity.store.username, activity.store.passwordPlain, true)
            } else {
                activity.showLoginForm()
            }
        } else {
            activity.showLoginForm()
        }
    }
}
