/*
 * Reports an optional upgrade download start for the given version code; a failure is only logged,
 * never rethrown.
 */
package app.listener

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.ui.login.LoginActivity

internal suspend fun reportDownloadStart(activity: LoginActivity, versionCode: Int) {
    runCatching {
        AppContainer.get(activity).sessionManager.reportUpgrade("download_start", versionCode, "optional")
    }.onFailure {
        Log.w("LoginActivity", "report upgrade download_start failed", it)
    }
}
