package app.upgrade

import android.util.Log
import app.api.model.AppContainer
import app.api.model.BootstrapResp
import app.api.model.parseHttpsUri
import app.api.model.validateSha256Hex
import block.BlockReason
import com.dralera.client.ui.block.BlockingActivity
import kotlinx.coroutines.CancellationException

/**
 * The upgrade check that [UpgradeChecker.throttledCheck] launches (G1; written from its callers'
 * uses): asks GET /box/upgrade/check for this package, version and device. A build that is not
 * newer than the installed one changes nothing. A forced upgrade reports "notified"/force and
 * opens the UPGRADE block page with the offered URL and hash. An optional one needs an HTTPS URL
 * and a SHA-256; unless the user chose "later" for this very version (and the checker is not a
 * forced one), it reports "notified"/optional and shows the optional-upgrade dialog.
 * The checker's `checking` flag stays set while the dialog is open, so no second check stacks a
 * second dialog; its dismissal clears it.
 */
class UpgradeCheckTask(private val checker: UpgradeChecker) : suspend () -> Unit {
    override suspend fun invoke() {
        val activity = checker.activity
        if (checker.checking) return
        checker.checking = true
        var prompted = false
        try {
            val info = AppContainer.from(activity).api.checkUpgrade()
            prompted = applyUpgradePolicy(checker, info)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("UpgradeChecker", "upgrade check failed", e)
        } finally {
            if (!prompted) checker.checking = false
        }
    }
}

/**
 * What a release offered by /box/upgrade/check asks of [checker]'s screen (the check above and the
 * home's MainActivity.handleUpgradePolicy): true when the optional-upgrade dialog was shown.
 */
fun applyUpgradePolicy(checker: UpgradeChecker, info: BootstrapResp): Boolean {
    val activity = checker.activity
    val container = AppContainer.from(activity)
    // A missing version code becomes 0, which is never newer.
    val latest = info.latestApkVersionCode ?: 0
    if (latest <= UpgradeChecker.getVersionCode(activity)) return false
    if (info.forceUpgrade) {
        launchWithTimeout(activity, 15000L, UpgradeNotifier(activity, latest, 0))
        BlockingActivity.start(activity, BlockReason.UPGRADE, null, info.releaseNotes, info.apkDownloadUrl, info.apkSha256)
        return false
    }
    val apkUrl = info.apkDownloadUrl
    val apkSha256 = validateSha256Hex(info.apkSha256)
    // A newer build without a usable HTTPS URL or checksum is not offered.
    if (apkUrl.isNullOrBlank() || parseHttpsUri(apkUrl) == null || apkSha256 == null) return false
    val store = container.sessionStore
    val postponed = store.prefs.getInt("optional_upgrade_prompted_version_code", 0) == latest &&
        store.optionalUpgradePromptAction == "later"
    if (postponed && !checker.forced) return false
    launchWithTimeout(activity, 15000L, UpgradeNotifier(activity, latest, 1))
    checker.showOptionalUpgradeDialog(activity, info, apkUrl, apkSha256, latest)
    return true
}
