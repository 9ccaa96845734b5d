@file:JvmName("UpgradeJobs")

package app.upgrade

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.box.BoxApiClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * Runs [block] in [owner]'s lifecycle scope, given up after [timeoutMs] (written from its callers'
 * uses: the first commit calls it as AppContainer.launch(owner, timeoutMs, block), which the
 * container does not have yet). The job ends with the owner.
 */
fun launchWithTimeout(owner: LifecycleOwner, timeoutMs: Long, block: suspend () -> Unit): Job =
    owner.lifecycleScope.launch {
        withTimeoutOrNull(timeoutMs) { block() }
    }

/**
 * POST /box/upgrade/report: event (notified, download_start), this package, version and device,
 * the offered version code and the reason. The same report as app.session.SessionManager's
 * reportUpgrade, which is not built yet; a member of that name on the client takes precedence.
 */
suspend fun BoxApiClient.reportUpgrade(event: String, toVersionCode: Int?, reason: String) {
    val profile = deviceProfileProvider()
    val body = JSONObject().apply {
        put("event", event)
        if (profile != null) {
            if (!profile.appPackageName.isBlank()) put("package_name", profile.appPackageName)
            if (profile.appVersionCode > 0) put("version_code", profile.appVersionCode)
            if (!profile.deviceId.isBlank()) put("device_id", profile.deviceId)
        }
        if (toVersionCode != null) put("to_version_code", toVersionCode)
        if (!reason.isBlank()) put("reason", reason)
    }
    request("POST", "/api/box/v1/upgrade/report", body, false)
}
