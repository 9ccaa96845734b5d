/*
 * Runs UpgradeDownloader on the IO dispatcher. Then, whether it finished, failed or was cancelled,
 * it releases the wake lock, leaves the foreground while keeping the notification, and stops the
 * service for startId.
 */
package app.upgrade

import com.dralera.client.ui.common.UpgradeDownloadService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpgradeStopTask(
    private val startId: Int,
    private val service: UpgradeDownloadService,
    private val url: String,
    private val fileName: String,
) {
    suspend fun run() {
        try {
            withContext(Dispatchers.IO) {
                UpgradeDownloader(service, url, fileName).invoke(this)
            }
        } finally {
            service.releaseWakeLock()
            service.stopForeground(false)
            service.stopSelfResult(startId)
        }
    }
}
