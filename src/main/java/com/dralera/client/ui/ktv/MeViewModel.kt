/*
 * Runs a download worker loop whose file queue, completion counter and last percent are shared
 * under queueLock. Each pass takes the next file, checks the storage, downloads the file unless a
 * non-empty copy already exists, and then recomputes the overall percent.
 */
package com.dralera.client.ui.ktv

import java.io.File
import java.io.IOException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive

private suspend fun KtvDownloadManager.downloadWorker(
    queue: MutableIterator<KeyedName>,
    queueLock: Any,
    storage: StorageLocation,
    dir: File,
    id: Long,
    completed: Ref.IntRef,
    total: Int,
    lastPercent: Ref.IntRef
) {
    while (true) {
        coroutineContext.ensureActive()
        val file = synchronized(queueLock) {
            if (queue.hasNext()) queue.next() else null
        }
        if (file == null) return
        if (!canUse(storage)) throw IOException("storage unavailable")
        val target = File(dir, file.name)
        if (!target.isFile || target.length() == 0L) {
            downloadTo(file.key, target, storage, id)
        }
        synchronized(queueLock) {
            // Percent is integer division, so with total 8 the third completion gives 3 * 100 / 8
            // = 37, and a state is published only when that number changes.
            val value = ++completed.element * 100 / total
            if (value != lastPercent.element) {
                lastPercent.element = value
                // Progress is no longer published once the manager is closed.
                if (!closed) {
                    states[id] = Progress(DownloadState.DOWNLOADING, value)
                    notifyStateChanged(id)
                }
            }
        }
    }
}
