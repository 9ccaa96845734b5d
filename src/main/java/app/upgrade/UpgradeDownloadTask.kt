/*
 * Starts an upgrade download while holding the service's start lock. If an active job's state
 * already carries this url, it returns. Otherwise it cancels any in-flight call and the previous
 * job, enters the foreground, publishes a DOWNLOADING snapshot and launches an UpgradeStopTask as
 * the new job.
 */
package app.upgrade

import app.sync.DownloadStatus
import com.dralera.client.ui.common.UpgradeDownloadService
import kotlinx.coroutines.launch

class UpgradeDownloadTask(private val startId: Int, private val service: UpgradeDownloadService, private val url: String, private val fileNameArg: String) {
    suspend fun run() {
        val lock = service.startLock
        val taskId = url
        val fileName2 = fileNameArg
        val notificationId = startId
        // The lock serializes starts, so two calls cannot both find no active job and launch two
        // downloads.
        lock.lock()
        try {
            val job = service.downloadJob
            if (job != null && job.isActive) {
                val value = UpgradeDownloadService.mutableState.value
                // The same download is already running.
                if (value?.sha256 == taskId) {
                    return
                }
            }
            service.transfer?.activeCall?.cancel()
            val oldJob = service.downloadJob
            if (oldJob != null) {
                oldJob.cancel()
                // join waits for the old task's finally block, which stops the foreground, before
                // the new startForeground and snapshot.
                oldJob.join()
            }
            val string = service.getString(2131952509)
            service.startForeground(7001, service.notification(string))
            service.publish(DownloadSnapshot(taskId, DownloadStatus.DOWNLOADING, 0L, -1L, "", null))
            service.downloadJob = service.scope.launch {
                UpgradeStopTask(notificationId, service, fileName2, taskId).run()
            }
        } finally {
            lock.unlock()
        }
    }
}
