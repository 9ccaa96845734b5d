/*
 * Checks the server for a newer APK and either reports the app as current, starts a checked
 * download, or shows why it cannot. The server info flows through a version-code comparison and
 * then a URL and checksum check before UpgradeDownloadUi takes over the status views and the
 * button. A separate coroutine reports the notification, so it never delays the download. Every
 * exit clears fragment.appUpdateCheckInProgress, and the button is re-enabled only when no
 * download started.
 */
package app.account

import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.model.AppContainer
import app.api.model.validateSha256Hex
import app.api.model.parseHttpsUri
import app.box.BoxApiClient
import app.upgrade.UpgradeDownloadUi
import com.dralera.client.R
import com.dralera.client.ui.me.MeFragment
import app.player.binding.FragmentMeBinding
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class AppUpdateCheck(
    private val fragment: MeFragment,
    private val binding: FragmentMeBinding,
) {
    suspend fun run() {
        // Stays false on every early return and exception, so the finally block re-enables the
        // button in those cases.
        var updateStarted = false
        try {
            // If the api is not a BoxApiClient, the cast throws ClassCastException, which the
            // generic catch turns into a check-failed message.
            val info = (AppContainer.from(fragment.requireContext()).accountRepository.api as BoxApiClient).checkUpgrade()
            // A missing version code becomes 0, which always falls into the up-to-date branch
            // below.
            val notifyCode = info.latestApkVersionCode ?: 0
            // Offered build is not newer than the installed one
            if (notifyCode <= 2026112812) {
                binding.tvAppUpdateStatus.text = fragment.getString(R.string.me_app_update_up_to_date, "6.1.7")
                binding.btnAppUpdateCheck.text = fragment.getString(R.string.me_app_update_check)
                return
            }

            val apkUrl = info.apkDownloadUrl
            val sha256 = validateSha256Hex(info.apkSha256)
            // A blank or non-HTTPS URL, or a null from validateSha256Hex, sends the check to the
            // unavailable branch instead of downloading.
            if (!apkUrl.isNullOrBlank() && parseHttpsUri(apkUrl) != null && sha256 != null) {
                // A missing or blank version name falls back to the numeric code, so the status
                // still names the offered build.
                val version = info.latestApkVersion?.takeIf { !it.isBlank() } ?: notifyCode.toString()
                binding.tvAppUpdateStatus.text = fragment.getString(R.string.me_app_update_available, version)
                // Throwing here lands in the generic catch, so the status shows check-failed with
                // this message.
                val activity = fragment.activity as? AppCompatActivity
                    ?: throw IllegalStateException("Settings host does not support APK installation")
                // Runs on the view lifecycle scope apart from the download, and is launched even
                // if startUpgrade later returns false.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    SettingsUpgradeReporter(fragment, notifyCode).run()
                }
                // Kept on the fragment before the download starts.
                val downloadUi = UpgradeDownloadUi(activity).also { fragment.appUpdateDownloadUi = it }
                // When this returns true, the status, progress, hint and button views are left to
                // UpgradeDownloadUi.
                updateStarted = downloadUi.startUpgrade(
                    apkUrl,
                    sha256,
                    binding.tvAppUpdateStatus,
                    binding.pbAppUpdateDownload,
                    binding.tvAppUpdateHint,
                    binding.btnAppUpdateCheck,
                )
                if (!updateStarted) {
                    binding.tvAppUpdateStatus.text = fragment.getString(R.string.me_app_update_failed)
                    binding.btnAppUpdateCheck.text = fragment.getString(R.string.me_app_update_check)
                }
            } else {
                // Newer build announced without a usable HTTPS URL or checksum
                binding.tvAppUpdateStatus.text = fragment.getString(R.string.me_app_update_unavailable)
                binding.btnAppUpdateCheck.text = fragment.getString(R.string.me_app_update_check)
            }
        } catch (error: CancellationException) {
            // Rethrown so coroutine cancellation propagates rather than being shown as a failed
            // check.
            throw error
        } catch (error: Exception) {
            Log.e("MeFragment", "App update check failed", error)
            // An exception with a null or blank message is shown by its class name, for example
            // ClassCastException.
            val reason = error.message?.takeIf { it.isNotBlank() } ?: error.javaClass.simpleName
            binding.tvAppUpdateStatus.text = fragment.getString(R.string.me_app_update_check_failed, reason)
            binding.btnAppUpdateCheck.text = fragment.getString(R.string.me_app_update_check)
        } finally {
            fragment.appUpdateCheckInProgress = false
            // Re-enable only if the view still shows this binding and no download took over the button
            if (!updateStarted && fragment.binding === binding) {
                binding.btnAppUpdateCheck.isEnabled = true
            }
        }
    }
}
