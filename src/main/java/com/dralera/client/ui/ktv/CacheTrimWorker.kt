package com.dralera.client.ui.ktv

import app.api.model.KtvSong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * One of the download workers that [CacheTrimJob] starts for a song: it takes the next file of the
 * snapshot from the shared iterator (under [lock]) and writes it into [dir], until none is left.
 * [running] counts the workers at work, [done] the files written; a folder that went away stops it.
 */
class CacheTrimWorker(
    private val lock: Any,
    private val owner: KtvDownloadStore,
    private val entry: StoreHandle,
    private val dir: File,
    private val source: KtvSong,
    private val files: Iterator<*>,
    private val running: Ref.IntRef,
    private val snapshot: Snapshot,
    private val done: Ref.IntRef,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(lock) { running.element++ }
        try {
            while (true) {
                coroutineContext.ensureActive()
                val file = synchronized(lock) { if (files.hasNext()) files.next() as KeyedName else null } ?: return
                if (!owner.isValidEntry(entry)) throw IOException("storage unavailable for song ${source.id}")
                val target = File(dir, file.name)
                // A file already written whole is not fetched again.
                if (!target.isFile || target.length() == 0L) owner.loadRange(DownloadSource(file.key, target), 0L, -1L)
                synchronized(lock) { done.element++ }
            }
        } finally {
            synchronized(lock) { running.element-- }
        }
    }
}
