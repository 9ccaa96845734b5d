/*
 * Downloads video-on-demand items into app storage, one directory per cache key, and keeps a JSON
 * index of finished downloads and a JSON list of pending requests in shared preferences. Requests
 * enter through enqueueRequests, or through resumePending after a restart. Each becomes a
 * DownloadJob in tasks and a coroutine in jobs. runDownload takes one of two permits, resolves the
 * URL, and fetches either a single file or every segment of an HLS playlist into a ".partial"
 * directory, which is renamed once complete. Leftover files and ".part" files are kept between
 * attempts, so later runs skip or resume them with HTTP Range requests. tasks, jobs and
 * lastTimestampMs are guarded by lock, and state changes reach listeners on the main thread
 * through notifyChanged.
 */
package app.vod

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import app.catalog.CatalogEntry
import app.api.model.AppContainer
import app.content.EpisodeTarget
import app.content.MovieTarget
import app.model.ResolvedMedia
import com.dralera.client.ui.ktv.HlsPlaylistParser
import com.dralera.client.ui.ktv.KtvSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 Manages VOD download state.
 @param context Any context; the application context is kept.
 */
class VodDownloadManager(context: Context) {
    /**
     * The application context is kept because the manager is shared process-wide through
     * getInstance.
     */
    private val context = context.applicationContext
    /**
     * Holds two JSON arrays: "items" for finished downloads and "pending" for queued requests.
     */
    private val prefs = this.context.getSharedPreferences("vod_downloads", Context.MODE_PRIVATE)
    /**
     * SupervisorJob means one download coroutine ending in an exception does not cancel the
     * others, and the IO dispatcher suits the blocking network and file work below.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Guards tasks, jobs and lastTimestampMs, and the read-modify-write of the "items" index in
     * downloadItem; callers of savePending hold it too.
     */
    private val lock = Any()
    /**
     * Keyed by cacheKey, in insertion order, so pending entries are saved in the order they were
     * added. An entry stays while its download runs or after it FAILED, and is removed on success.
     */
    private val tasks = LinkedHashMap<String, DownloadJob>()
    private val jobs = HashMap<String, Job>()
    private val statusMap = ConcurrentHashMap<String, Any>()
    private var lastTimestampMs = 0L
    /**
     * Caps whole downloads at two at a time; segments within one playlist have their own limit of
     * PLAYLIST_SEGMENT_CONCURRENCY.
     */
    private val concurrencySemaphore = Semaphore(2)
    /**
     * Called with no arguments on the main thread, so a listener must re-read whatever state it
     * shows.
     */
    val listeners = CopyOnWriteArrayList<() -> Unit>()
    val failureListeners = CopyOnWriteArrayList<(PlaybackRequest, Exception) -> Unit>()
    /**
     * Finished items live in storageDir/<cacheKey> and unfinished ones in
     * storageDir/<cacheKey>.partial.
     */
    internal val storageDir = File(this.context.filesDir, "vod-downloads")

    /**
     Enqueues multiple download requests.
     @param requests The list of playback requests.
     @return The number of requests enqueued.
     */
    fun enqueueRequests(requests: List<PlaybackRequest>): Int {
        // Read outside the lock; requests whose key is already in the finished index are never
        // queued again.
        val existingKeys = readDownloads().map { it.key }.toSet()
        val enqueued = synchronized(lock) {
            // Duplicate keys in the input collapse to the first. A request is kept only if its
            // vodId is positive, it is not already downloaded, and it has no task or its task
            // FAILED. A failed task is thereby replaced by a fresh DownloadJob.
            requests
                .distinctBy { it.cacheKey }
                .filter { request ->
                    val task = tasks[request.cacheKey]
                    request.vodId > 0 &&
                        request.cacheKey !in existingKeys &&
                        (task == null || task.state == DownloadState.FAILED)
                }
                .map { request ->
                    val addedAtMs = tasks[request.cacheKey]?.request?.addedAtMs?.takeIf { it > 0L }
                        ?: request.addedAtMs.takeIf { it > 0L }
                        ?: nextAddedAtMs()
                    // The added time comes from the failed task being replaced, then the request
                    // itself, then nextAddedAtMs. A retried item therefore keeps its original
                    // position. nextAddedAtMs takes lock again, which is allowed because JVM
                    // monitors are reentrant.
                    request.withAddedAt(addedAtMs)
                }
                .onEach { tasks[it.cacheKey] = DownloadJob(it) }
                .also { if (it.isNotEmpty()) savePending() }
        }
        if (enqueued.isEmpty()) return 0
        notifyChanged()
        // Listeners are notified after the lock is released, then every accepted request is
        // launched with no delay.
        enqueued.forEach { scheduleDownload(it, 0L) }
        return enqueued.size
    }

    /**
     Resumes pending downloads.
     */
    fun resumePending() {
        val existingKeys = readDownloads().map { it.key }.toSet()
        // Stored entries already downloaded or already in tasks are skipped. savePending then
        // rewrites the stored list from tasks even when nothing was added, which drops the skipped
        // entries.
        val pending = synchronized(lock) {
            readPending()
                .filter { it.cacheKey !in existingKeys && !tasks.containsKey(it.cacheKey) }
                .map { request ->
                    if (request.addedAtMs > 0L) request else request.withAddedAt(nextAddedAtMs())
                }
                .onEach { tasks[it.cacheKey] = DownloadJob(it) }
                .also { savePending() }
        }
        if (pending.isEmpty()) return
        notifyChanged()
        // Resumed downloads wait 3000 ms before starting.
        pending.forEach { scheduleDownload(it, 3000L) }
    }

    /**
     Returns a strictly increasing timestamp, so that items added together keep their order.
     */
    private fun nextAddedAtMs(): Long = synchronized(lock) {
        // Two calls in the same millisecond, say 1000, return 1000 and then 1001, and a clock that
        // moves backwards still yields a larger value.
        lastTimestampMs = maxOf(System.currentTimeMillis(), lastTimestampMs + 1L)
        lastTimestampMs
    }

    /**
     * StatFs throws IllegalArgumentException for an unusable path. The 0 returned then makes
     * downloadFile's MIN_FREE_BYTES check throw InsufficientStorageException.
     */
    private fun availableStorageBytes(): Long = try {
        StatFs(context.filesDir.path).availableBytes
    } catch (error: IllegalArgumentException) {
        Log.w(TAG, "Unable to read free storage", error)
        0L
    }

    private fun notifyChanged() {
        mainHandler.post { listeners.forEach { it() } }
    }

    private fun scheduleDownload(request: PlaybackRequest, delayMs: Long) {
        val job = scope.launch {
            if (delayMs > 0L) delay(delayMs)
            runDownload(request)
        }
        // The job is recorded under the cache key, replacing any earlier job for that key;
        // runDownload removes it when the download ends.
        synchronized(lock) { jobs[request.cacheKey] = job }
    }

    suspend fun runDownload(request: PlaybackRequest) {
        try {
            // The permit is held for the whole download. markDownloading with 0 shows the item as
            // started at zero progress.
            concurrencySemaphore.withPermit {
                markDownloading(0, request.cacheKey)
                downloadItem(request)
            }
            // On success the task leaves tasks, so it also disappears from the saved pending list.
            synchronized(lock) {
                tasks.remove(request.cacheKey)
                jobs.remove(request.cacheKey)
                savePending()
            }
            notifyChanged()
        } catch (error: CancellationException) {
            // Cancellation is rethrown before the generic handler can mark the task FAILED, so a
            // cancelled task stays in tasks unchanged.
            throw error
        } catch (error: Exception) {
            Log.e(TAG, "VOD download failed key=${request.cacheKey}", error)
            // A FAILED task stays in tasks for display, but savePending skips FAILED tasks, so it
            // is not resumed after a restart. enqueueRequests accepts the same key again.
            synchronized(lock) {
                jobs.remove(request.cacheKey)
                tasks[request.cacheKey]?.let {
                    it.state = DownloadState.FAILED
                    it.retryCount = 0
                    it.noSpace = error.isNoSpaceError()
                }
                savePending()
            }
            notifyChanged()
            // Any failure that isNoSpaceError classifies as a full disk reaches failure listeners
            // as a fresh InsufficientStorageException; other errors pass through as they are.
            val result = if (error.isNoSpaceError() && error !is InsufficientStorageException) {
                InsufficientStorageException()
            } else {
                error
            }
            mainHandler.post { failureListeners.forEach { it(request, result) } }
        }
    }

    /**
     * The value passed is stored in retryCount. Callers pass a progress percentage, for example
     * from downloadItem and downloadPlaylist.
     */
    private fun markDownloading(retryCount: Int, cacheKey: String) {
        var changed = false
        synchronized(lock) {
            val existing = tasks[cacheKey] ?: return
            // Listeners are notified only when the task enters DOWNLOADING or the value rises, so
            // a repeated 40 after 40 causes no second notification.
            if (existing.state != DownloadState.DOWNLOADING || retryCount > existing.retryCount) {
                existing.state = DownloadState.DOWNLOADING
                existing.retryCount = retryCount
                changed = true
            }
        }
        if (changed) notifyChanged()
    }

    suspend fun resolvePlayableUrl(request: PlaybackRequest): ResolvedMedia {
        var lastError: Exception? = null
        // Up to three attempts with 2000 ms between them and none after the last. A null result
        // counts as a failed attempt.
        repeat(3) { attempt ->
            try {
                val playable = AppContainer.from(context).api.getPlayableUrls(request.target, "download")
                // repeat is inline, so this returns from resolvePlayableUrl itself.
                if (playable != null) return playable
                lastError = IOException("No playable URL was returned")
            } catch (outcome: CancellationException) {
                throw outcome
            } catch (caught: Exception) {
                lastError = caught
            }
            if (attempt < 2) delay(2000)
        }
        // The error from the last attempt is thrown.
        throw lastError ?: IOException("No playable URL was returned")
    }

    suspend fun downloadItem(request: PlaybackRequest) {
        val playable = resolvePlayableUrl(request)
        val resolvedUrl = playable.url.takeIf { it.isNotBlank() }
            ?: throw IOException("The playable URL is empty")
        // Two downloads run at once: the one that loses the race to create the folder finds it made.
        storageDir.run { if (!mkdirs() && !isDirectory) throw IOException("Unable to create VOD download directory") }
        val outputDir = File(storageDir, request.cacheKey)
        // The partial directory survives failures, so a later attempt reuses whatever it already
        // holds.
        val partialDir = File(storageDir, "${request.cacheKey}.partial")
        if (!partialDir.isDirectory && !partialDir.mkdirs()) throw IOException("Unable to create temporary VOD download directory")
        val fileCount = request.cacheKey
        // The task's byte counters restart from what is already on disk, including ".part" files;
        // the recorder below then adds or subtracts deltas.
        val partialFileSize = partialDir.directorySize()
        synchronized(lock) {
            tasks[fileCount]?.also {
                it.downloadedBytes = partialFileSize
                it.reportedBytes = partialFileSize
            }
        }
        // Receives bytes added by each read, and negative amounts when kept data is discarded.
        val trackingRecorder: (Long) -> Unit = { addedBytes ->
            synchronized(lock) {
                tasks[fileCount]?.let { it.downloadedBytes += addedBytes }
            }
        }
        // A separate request is opened only to classify the URL and is closed at once; the real
        // download opens new connections.
        val mainPlaylistContactImpl = openConnection(0L, resolvedUrl)
        val isPlaylist = try {
            val path = mainPlaylistContactImpl.url.path.orEmpty()
            val contentType = mainPlaylistContactImpl.contentType.orEmpty().lowercase()
            // A path ending in .m3u8, or a content type containing "mpegurl" or "x-m3u", means an
            // HLS playlist.
            path.endsWith(".m3u8", ignoreCase = true) || "mpegurl" in contentType || "x-m3u" in contentType
        } finally {
            mainPlaylistContactImpl.disconnect()
        }
        val mediaPath = if (isPlaylist) {
            // Playlist progress is a percentage of finished segments.
            val mainPlaylistContact: (Int) -> Unit = { progress -> markDownloading(progress, fileCount) }
            downloadPlaylist(resolvedUrl, partialDir, trackingRecorder, mainPlaylistContact)
        } else {
            val lastPathSegment = Uri.parse(resolvedUrl).lastPathSegment.orEmpty()
            val rawFileExtension = lastPathSegment.substringAfterLast('.', "")
            // For ".../video.mkv" the extension is ".mkv". For a last segment with no dot, or an
            // extension longer than five characters or holding other characters, ".mp4" is used.
            val fileExtension = rawFileExtension
                .takeIf { it.length in 1..5 && it.all(Char::isLetterOrDigit) }
                ?.let { ".$it" }
                ?: ".mp4"
            val singleFile = File(partialDir, "media$fileExtension")
            // A media file finished in an earlier attempt is not downloaded again.
            if (!singleFile.isFile) {
                downloadFile(resolvedUrl, singleFile, trackingRecorder) { downloaded, total ->
                    if (total > 0L) markDownloading((downloaded * 100L / total).toInt(), fileCount)
                }
            }
            singleFile.absolutePath
        }
        // An older copy under the final name is deleted, then the partial directory is renamed
        // into its place.
        if (outputDir.exists() && !outputDir.deleteRecursively()) {
            throw IOException("Unable to replace the existing VOD download")
        }
        if (!partialDir.renameTo(outputDir)) {
            throw IOException("Unable to finalize the VOD download")
        }
        // mediaPath pointed inside the partial directory, so it is rebuilt under the final
        // directory from the file name alone.
        val finalMediaPath = File(outputDir, File(mediaPath).name).absolutePath
        synchronized(lock) {
            // The index is re-read under the lock. Any entry whose key matches this cache key is
            // replaced, the newest downloads come first, and at most 500 are kept.
            val downloads = readDownloads()
                .filterNot { it.key == request.cacheKey }
                .toMutableList()
                .apply {
                    add(
                        VodItem(
                            request.vodId,
                            request.episodeId,
                            request.episodeNumber,
                            request.title,
                            request.vodTitle,
                            request.posterUrl,
                            finalMediaPath,
                            System.currentTimeMillis(),
                            request.episodeTitle,
                            request.addedAtMs.takeIf { it > 0L } ?: System.currentTimeMillis()
                        )
                    )
                }
                .sortedByDescending { it.downloadedAtMs }
                .take(500)
            saveDownloads(downloads)
        }
    }

    suspend fun downloadPlaylist(
        url: String,
        outputDir: File,
        onAddedBytes: (Long) -> Unit,
        onProgress: (Int) -> Unit
    ): String {
        // The parser gets the URL, the fetched text, and fetchPlaylist itself.
        val playlist: KtvSource = HlsPlaylistParser.parse(url, fetchPlaylist(url), ::fetchPlaylist)
        // The plan is identified by a SHA-256 hex digest over each file name and its content,
        // joined with newlines.
        val planHash = MessageDigest.getInstance("SHA-256")
            .digest(playlist.files.entries.joinToString("\n") { "${it.key}\n${it.value}" }.toByteArray())
            .joinToString("") { "%02x".format(it) }
        val hashFile = File(outputDir, ".plan")
        // A different plan makes the files already in the directory useless, so start over.
        if (!hashFile.isFile || hashFile.readText() != planHash) {
            // Discarded bytes are subtracted so the task's downloadedBytes, seeded from the
            // directory size, stays in step.
            val existing = outputDir.directorySize()
            outputDir.listFiles()?.forEach { it.deleteRecursively() }
            hashFile.writeText(planHash)
            onAddedBytes(-existing)
        }
        val segments = playlist.segments
        // coerceAtLeast keeps the divisor at least 1 for an empty segment list; 3 of 8 segments
        // done gives 3 * 100 / 8 = 37.
        val totalBytes = segments.size.coerceAtLeast(1)
        val completedSegments = AtomicInteger(0)
        val downloadSemaphore = Semaphore(PLAYLIST_SEGMENT_CONCURRENCY)
        // coroutineScope waits for every segment. If one fails, the others are cancelled and the
        // exception propagates to runDownload.
        coroutineScope {
            segments.map { segment ->
                async {
                    downloadSemaphore.withPermit {
                        // childFile rejects segment names that resolve outside the directory. A
                        // segment already present as a file is skipped; segment.key is used as the
                        // URL.
                        val file = outputDir.childFile(segment.name)
                        if (!file.isFile) downloadFile(segment.key, file, onAddedBytes, null)
                        onProgress(completedSegments.incrementAndGet() * 100 / totalBytes)
                    }
                }
            }.forEach { it.await() }
        }
        // Playlist texts are written only after all segments exist, and cancellation is checked
        // between writes.
        playlist.files.forEach { (name, content) ->
            currentCoroutineContext().ensureActive()
            outputDir.childFile(name).writeText(content)
        }
        // The plan marker is removed before the directory is renamed, so it does not appear in the
        // finished copy.
        hashFile.delete()
        // Returns the path of master.m3u8 inside the directory.
        return File(outputDir, "master.m3u8").absolutePath
    }

    private fun fetchPlaylist(url: String): String {
        val connection = openConnection(0L, url)
        return try {
            // Reads the whole response body as text; fetchPlaylist blocks the calling thread.
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    private suspend fun downloadFile(
        url: String,
        output: File,
        onAddedBytes: ((Long) -> Unit)?,
        onProgress: ((downloaded: Long, total: Long) -> Unit)?
    ) {
        // Data is written to "<name>.part" and renamed to the real name only when complete. The
        // existing ".part" length becomes the resume offset.
        val partialFile = File(output.parentFile, "${output.name}.part")
        val currentFileSize = partialFile.takeIf(File::isFile)?.length() ?: 0L
        // Below 100 MiB free, no request is made.
        if (availableStorageBytes() < MIN_FREE_BYTES) throw InsufficientStorageException()
        val connection = openConnection(currentFileSize, url)
        try {
            // 416 on a resume means the partial file already holds the whole content.
            if (currentFileSize > 0L && connection.responseCode == 416) {
                output.finalizeFile(partialFile)
                return
            }
            // Only a 206 reply means the server honoured the Range. A 200 reply restarts from
            // zero, so the bytes already counted are subtracted.
            val isResuming = currentFileSize > 0L && connection.responseCode == HttpURLConnection.HTTP_PARTIAL
            if (currentFileSize > 0L && !isResuming) onAddedBytes?.invoke(-currentFileSize)
            var downloaded = if (isResuming) currentFileSize else 0L
            var total = connection.getHeaderField("Content-Length")?.trim()?.toLongOrNull() ?: -1L
            // When resuming, Content-Length covers only the remainder. With 4,000,000 bytes on
            // disk and 6,000,000 remaining, total becomes 10,000,000 and downloaded starts at
            // 4,000,000.
            if (total > 0L && isResuming) total += currentFileSize
            // The ".part" file is appended to when resuming and truncated otherwise.
            connection.inputStream.use { input ->
                FileOutputStream(partialFile, isResuming).buffered(DOWNLOAD_BUFFER_BYTES).use { stream ->
                    val buffer = ByteArray(DOWNLOAD_BUFFER_BYTES)
                    while (true) {
                        // Checked before each read so cancellation stops the transfer between
                        // buffers.
                        currentCoroutineContext().ensureActive()
                        val bytesRead = input.read(buffer)
                        if (bytesRead < 0) break
                        stream.write(buffer, 0, bytesRead)
                        downloaded += bytesRead
                        onAddedBytes?.invoke(bytesRead.toLong())
                        onProgress?.invoke(downloaded, total)
                    }
                }
            }
            output.finalizeFile(partialFile)
        } finally {
            connection.disconnect()
        }
    }

    private fun readDownloads(): List<VodItem> {
        // A missing, blank or malformed index yields an empty list.
        val raw = prefs.getString("items", null).orEmpty()
        if (raw.isBlank()) return emptyList()
        return try {
            val array = JSONArray(raw)
            buildList {
                for (index in 0 until array.length()) {
                    val obj = array.optJSONObject(index) ?: continue
                    val title = obj.optString("title").orEmpty()
                    val vodTitle = obj.optString("vodTitle").orEmpty()
                    val vodId = obj.optLong("vodId", -1L)
                    val episodeId = obj.optLong("episodeId", -1L)
                    // A stored 0 or missing number becomes null, matching saveDownloads, which
                    // leaves null fields out.
                    val episodeNumber = obj.optInt("episodeNumber", 0).takeIf { it > 0 }
                    val posterUrl = obj.optString("posterUrl").orEmpty().takeIf { it.isNotBlank() }
                    val mediaPath = obj.optString("mediaPath").orEmpty()
                    val downloadedAtMs = obj.optLong("downloadedAtMs", 0L)
                    // Older entries without addedAtMs fall back to downloadedAtMs.
                    val addedAtMs = obj.optLong("addedAtMs", obj.optLong("downloadedAtMs", 0L))
                    // Without a stored episode title, one is taken from the title: "Show 3. Pilot"
                    // with vodTitle "Show" gives "Pilot".
                    val episodeTitle = obj.optString("episodeTitle").orEmpty()
                        .ifBlank { title.removePrefix(vodTitle).substringAfter('.', "").trim() }
                        .takeIf { it.isNotBlank() }
                    val item = VodItem(vodId, episodeId, episodeNumber, title, vodTitle, posterUrl, mediaPath, downloadedAtMs, episodeTitle, addedAtMs)
                    // Entries whose media file no longer exists on disk are dropped when read.
                    if (vodId > 0 && mediaPath.isNotBlank() && File(mediaPath).exists()) add(item)
                }
            }.sortedByDescending { it.downloadedAtMs }
        } catch (error: JSONException) {
            Log.w(TAG, "Unable to read downloaded VOD index", error)
            emptyList()
        }
    }

    /**
     * org.json drops keys whose value is null, so null poster, episode number or episode title are
     * simply absent.
     */
    private fun saveDownloads(items: List<VodItem>) {
        val array = JSONArray()
        items.forEach { item ->
            array.put(
                JSONObject()
                    .put("vodId", item.vodId)
                    .put("episodeId", item.episodeId)
                    .put("episodeNumber", item.episodeNumber)
                    .put("title", item.title)
                    .put("vodTitle", item.vodTitle)
                    .put("posterUrl", item.posterUrl)
                    .put("mediaPath", item.mediaPath)
                    .put("downloadedAtMs", item.downloadedAtMs)
                    .put("episodeTitle", item.episodeTitle)
                    .put("addedAtMs", item.addedAtMs)
            )
        }
        // apply() writes asynchronously; later reads through prefs already see the new value.
        prefs.edit().putString("items", array.toString()).apply()
    }

    private fun readPending(): List<PlaybackRequest> {
        val raw = prefs.getString("pending", null).orEmpty()
        if (raw.isBlank()) return emptyList()
        return try {
            val array = JSONArray(raw)
            buildList {
                for (index in 0 until array.length()) {
                    val obj = array.optJSONObject(index) ?: continue
                    val vodId = obj.optLong("vodId", -1L)
                    // Entries without a positive vodId are skipped.
                    if (vodId <= 0L) continue
                    val episodeId = obj.optLong("episodeId", -1L)
                    val episodeNumber = obj.optInt("episodeNumber", 0).takeIf { it > 0 }
                    val title = obj.optString("title").orEmpty()
                    val vodTitle = obj.optString("vodTitle").orEmpty()
                    val posterUrl = obj.optString("posterUrl").orEmpty().takeIf { it.isNotBlank() }
                    // A positive episodeId makes an episode target, otherwise a movie target.
                    val target = if (episodeId > 0L) EpisodeTarget(vodId, episodeId) else MovieTarget(vodId)
                    val episodeTitle = obj.optString("episodeTitle").orEmpty().takeIf { it.isNotBlank() }
                    val addedAtMs = obj.optLong("addedAtMs", 0L)
                    add(PlaybackRequest(vodId, episodeId, episodeNumber, title, vodTitle, posterUrl, target, episodeTitle, addedAtMs))
                }
            }
        } catch (error: JSONException) {
            Log.w(TAG, "Unable to read pending VOD downloads", error)
            emptyList()
        }
    }

    /**
     * Callers hold lock because this iterates tasks. FAILED tasks are left out, and the target is
     * not stored because readPending rebuilds it from the ids.
     */
    private fun savePending() {
        val array = JSONArray()
        tasks.values
            .filter { it.state != DownloadState.FAILED }
            .forEach { job ->
                val request = job.request
                array.put(
                    JSONObject()
                        .put("vodId", request.vodId)
                        .put("episodeId", request.episodeId)
                        .put("episodeNumber", request.episodeNumber)
                        .put("title", request.title)
                        .put("vodTitle", request.vodTitle)
                        .put("posterUrl", request.posterUrl)
                        .put("episodeTitle", request.episodeTitle)
                        .put("addedAtMs", request.addedAtMs)
                )
            }
        prefs.edit().putString("pending", array.toString()).apply()
    }

    companion object {
        private const val TAG = "VodDownloadManager"
        /**
         * Used for both the connect and read timeouts.
         */
        private const val NETWORK_TIMEOUT_MS = 20_000
        private const val DOWNLOAD_BUFFER_BYTES = 8 * 1024
        private const val PLAYLIST_SEGMENT_CONCURRENCY = 5
        /**
         * 100 MiB.
         */
        private const val MIN_FREE_BYTES = 100L * 1024L * 1024L

        @JvmField
        @Volatile
        var instance: VodDownloadManager? = null

        /**
         Returns the shared manager, creating it on first use.
         */
        fun getInstance(context: Context): VodDownloadManager =
            instance ?: synchronized(this) {
                // Checked again under the lock, so two threads racing on first use still create
                // only one manager.
                instance ?: VodDownloadManager(context).also { instance = it }
            }

        /**
         Looks up an entry by id. With a positive group id the entry must belong to that group,
         otherwise it must belong to no group.
         @return The entry, or null if it is missing or does not match.
         */
        fun findEntryInGroup(entries: LinkedHashMap<Long, CatalogEntry>, id: Long, groupId: Long): CatalogEntry? {
            val entry = entries[id] ?: return null
            val entryGroupId = entry.groupId
            // With groupId 7, an entry in group 7 is returned and one in group 3 gives null. With
            // groupId 0, only an entry whose groupId is not positive is returned.
            return if (if (groupId > 0L) entryGroupId != groupId else entryGroupId > 0L) null else entry
        }

        /**
         Calculates the total size of the files in a directory in bytes.
         @return The total size in bytes.
         */
        private fun File.directorySize(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }

        /**
         Resolves a relative path below this directory.
         @param relativePath The path relative to this directory.
         @return The file, which must lie inside this directory.
         */
        private fun File.childFile(relativePath: String): File {
            // Both paths are canonicalized, so ".." parts and links are resolved first. "../x" or
            // an empty path is rejected, and "seg/1.ts" is accepted.
            val base = canonicalFile
            val resolved = File(base, relativePath).canonicalFile
            if (resolved == base || !resolved.toPath().startsWith(base.toPath())) {
                throw IOException("Invalid playlist path: $relativePath")
            }
            // The returned file is built from the original path, not the canonical one.
            return File(this, relativePath)
        }

        /**
         Moves a temporary file onto this file, replacing it.
         @param temp The temporary file.
         */
        private fun File.finalizeFile(temp: File) {
            // The target is deleted first so the rename has a free name.
            if (exists() && !delete()) throw IOException("Unable to replace $name")
            if (!temp.renameTo(this)) throw IOException("Unable to finalize $name")
        }

        /**
         Opens an HTTP connection to download a file.
         @param resumeOffset The byte offset to resume from, or 0 for the whole file.
         @param url The URL to download.
         @return The HTTP connection.
         */
        private fun openConnection(
            resumeOffset: Long,
            url: String
        ): HttpURLConnection = (URL(url).openConnection() as? HttpURLConnection
            ?: throw IOException("Unsupported VOD download URL")).apply {
            connectTimeout = NETWORK_TIMEOUT_MS
            readTimeout = NETWORK_TIMEOUT_MS
            instanceFollowRedirects = true
            setRequestProperty("User-Agent", "VLC/3.0.21 LibVLC/3.0.21")
            if (resumeOffset > 0L) setRequestProperty("Range", "bytes=$resumeOffset-")
            // Reading responseCode sends the request, so the connection is already connected when
            // returned, and callers must disconnect it.
            val code = responseCode
            // Any 2xx code is accepted. 416 is also accepted when resuming, because downloadFile
            // treats it as an already complete file.
            if (
                code !in HttpURLConnection.HTTP_OK..299 &&
                !(resumeOffset > 0L && code == 416)
            ) {
                disconnect()
                throw IOException("VOD download request failed with HTTP $code")
            }
        }
    }
}

/** Whether this failure is a full disk (StorageUtils.isNoSpaceError). */
private fun Exception.isNoSpaceError(): Boolean = StorageUtils.isNoSpaceError(this)
