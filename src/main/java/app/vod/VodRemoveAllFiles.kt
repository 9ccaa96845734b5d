/*
 * Waits for every listed download job, then deletes each entry in the storage directory. It
 * rewrites the saved download list, clears statuses, notifies listeners and posts the result to
 * the callback on the main thread.
 */
package app.vod

import android.util.Log
import app.history.adapter.HistoryActionCallback
import app.playback.ChannelFilterRunnable
import kotlinx.coroutines.Job

private suspend fun VodRemoveAllFiles(downloadJobs: List<Job>, vodDownloadManagerInstance: VodDownloadManager, actionResultCallback: HistoryActionCallback) {
    downloadJobs.forEach { it.join() }
    // A missing directory counts as fully deleted. map runs before all, so every entry is
    // attempted even after one fails.
    val allDeleted = !vodDownloadManagerInstance.storageDir.exists() ||
        vodDownloadManagerInstance.storageDir.listFiles().orEmpty().map { it.deleteRecursively() }.all { it }
    if (!allDeleted) {
        Log.w("VodDownloadManager", "Unable to remove all VOD download files")
    }
    vodDownloadManagerInstance.saveDownloads(vodDownloadManagerInstance.readDownloads())
    vodDownloadManagerInstance.statusMap.clear()
    vodDownloadManagerInstance.notifyChanged()
    vodDownloadManagerInstance.mainHandler.post(ChannelFilterRunnable(actionResultCallback, allDeleted, 1))
}
