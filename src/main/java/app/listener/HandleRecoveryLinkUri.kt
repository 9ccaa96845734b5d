/*
 * Reads a recovery code from the link URI on the IO dispatcher, then either submits it or returns
 * to the login form with a message.
 */
package app.listener

import android.net.Uri
import app.auth.tasks.ReadRecoveryCodeTask
import com.dralera.client.R
import com.dralera.client.ui.login.ItvLoginActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

internal suspend fun handleRecoveryLinkUri(activity: ItvLoginActivity, uri: Uri) {
    try {
        @Suppress("UNCHECKED_CAST")
        val url = withContext(Dispatchers.IO, ReadRecoveryCodeTask(activity, uri, null) as suspend CoroutineScope.() -> String?)
        if (url.isNullOrBlank()) {
            activity.showLoginForm(activity.getString(R.string.login_activity_string7))
        } else {
            activity.submitRecoveryCode(url)
        }
    } catch (e: IOException) {
        // Only IOException is caught; its message is shown, or the same fallback string when it
        // has none.
        activity.showLoginForm(e.message ?: activity.getString(R.string.login_activity_string7))
    }
}
