/*
 * Removes one download: it waits for the running job to stop, unregisters it, then deletes its
 * files from each usable storage location. Shared maps are changed under removeLock, and progress
 * and active state are changed under cleanupLock. The first deletion error goes to the callback on
 * the handler thread. On cancellation, cleanup and notification still run, and then the
 * cancellation is rethrown.
 */
package com.dralera.client.ui.ktv

import android.util.Log
import kotlinx.coroutines.Job
import java.io.IOException
import java.util.concurrent.CancellationException

private suspend fun KtvDownloadManager.downloadCoroutine(job: Job?, id: Long, callback: (Throwable?) -> Unit) {
    var cleanupError: Throwable? = null
    try {
        // Let the running download stop before its files are deleted.
        job?.join()
        synchronized(removeLock) {
            // A job registered for this id after this one started stays in place, so only the job
            // this call waited on is unregistered.
            if (jobsById[id] === job) {
                jobsById.remove(id)
                pendingKeys.remove(id)
                deferredById.remove(id)?.task?.cancel()
            }
        }
        trimCache()
        for (loc in snapshotEntries(includePending = false).filter { canUse(it) }) {
            try {
                loc.store.delete(id)
            } catch (e: IOException) {
                Log.w("KtvDownload", "KTV download removal failed", e)
                // Only the first failure is kept, and the remaining locations are still tried.
                if (cleanupError == null) cleanupError = e
            } catch (e: SecurityException) {
                Log.w("KtvDownload", "KTV download removal denied", e)
                if (cleanupError == null) cleanupError = e
            }
        }
    } catch (error: CancellationException) {
        cleanupError = error
        throw error
    } catch (error: Exception) {
        Log.w("KtvDownload", "KTV download removal failed", error)
        cleanupError = error
    } finally {
        val song = synchronized(cleanupLock) {
            progressById.remove(id)
            if (activeIds.remove(id)) {
                if (pendingIds.remove(id)) rebuildIndex()
                items.firstOrNull { it.id == id }
            } else {
                null
            }
        }
        notifyStateChanged(id)
        if (song != null) notifyRemoved(song)
        handler.post { callback(cleanupError) }
    }
}
