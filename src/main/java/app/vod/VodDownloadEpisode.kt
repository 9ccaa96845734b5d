/*
 * Downloads one episode into a directory. It rejects a name that resolves outside the directory
 * and skips the transfer when the file already exists. Otherwise it runs the transfer while
 * holding the shared mutex, so only one transfer runs at a time. It then reports overall progress
 * from the shared counter.
 */
package app.vod

import com.dralera.client.ui.ktv.KeyedName
import kotlinx.coroutines.sync.Mutex
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

private fun isInsideDirectory(directory: File, file: File): Boolean {
    // The trailing separator stops a sibling directory whose name merely starts with the base name
    // from passing the prefix test.
    val basePath = directory.canonicalPath.trimEnd(File.separatorChar) + File.separator
    return file.canonicalPath.startsWith(basePath)
}

private suspend fun VodDownloadEpisode(downloadDirectory: File, episodeItem: KeyedName, downloadMutex: Mutex, episodeProgressCallback: EpisodeProgressCallback, vodDownloadManagerInstance: VodDownloadManager, completedEpisodeCount: AtomicInteger, totalEpisodeCount: Int, episodeProgressCallbackSimple: EpisodeProgressCallback) {
    var targetFile = File(downloadDirectory, episodeItem.name)
    if (!isInsideDirectory(downloadDirectory, targetFile)) {
        throw IOException("Episode file name is outside the download directory: ${episodeItem.name}")
    }
    if (!targetFile.isFile) {
        downloadMutex.lock()
        try {
            vodDownloadManagerInstance.downloadFile(episodeItem.key, targetFile, episodeProgressCallbackSimple, null)
        } finally {
            downloadMutex.unlock()
        }
    }
    // Progress is completed episodes over the total, capped at 99. For example, 3 of 4 gives 75,
    // and 4 of 4 gives 100, which is capped to 99.
    val progress = (completedEpisodeCount.incrementAndGet().toDouble() / totalEpisodeCount.toDouble() * 100.0).toInt().coerceIn(0, 99)
    episodeProgressCallback(progress)
}
