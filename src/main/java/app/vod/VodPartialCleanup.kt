/*
 * Waits for the given download job, if there is one, and only then deletes that file's leftover
 * partial copy in the manager's storage directory. A failed deletion is logged rather than thrown.
 */
package app.vod

import android.util.Log
import kotlinx.coroutines.Job
import java.io.File

private suspend fun VodPartialCleanup(downloadJob: Job?, vodDownloadManagerInstance: VodDownloadManager, fileName: String) {
    downloadJob?.join()
    val partialFile = File(vodDownloadManagerInstance.storageDir, "$fileName.partial")
    if (partialFile.exists() && !partialFile.deleteRecursively()) {
        Log.w("VodDownloadManager", "Unable to clean incomplete VOD download $fileName")
    }
}
