package com.dralera.client.ui.ktv

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.api.model.AppContainer
import app.api.model.KtvSong
import com.dralera.client.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.coroutineContext
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The songs downloaded for offline singing, kept by [DownloadStore] under the app's external
 * files folder ("ktv", or the internal files folder when there is no external storage). One
 * instance per process. It also keeps the songs of the queue cached: each queued song is fetched
 * (its HLS playlists and segments) in the background, and the player sings the local copy while
 * the account's expiry, as last read from the server, allows ([CachedFileLookup]).
 */
class KtvDownloadStore private constructor(context: Context) {
    val app: Context = context.applicationContext
    val root: File = File(app.getExternalFilesDir(null) ?: app.filesDir, "ktv")

    @Volatile
    private var store: DownloadStore = open()

    private fun open(): DownloadStore {
        root.mkdirs()
        return DownloadStore(root)
    }

    /** Guards [songs], [queuedSongs], [cachedIds] and the running downloads. */
    @JvmField
    val lock = Any()

    /** The account's last known expiry and the latest time seen, per account ([keyPrefix]). */
    @JvmField
    val prefs: SharedPreferences = app.getSharedPreferences("ktv_downloads", Context.MODE_PRIVATE)

    /** Set once the store stops serving and fetching (its storage went away). */
    @JvmField
    @Volatile
    var closed = false

    /** Songs whose local copy is being written now: their files are not served. */
    @JvmField
    val cachedIds = HashSet<Long>()

    /** The songs handed to the store to keep cached (the queue). */
    @JvmField
    var songs: List<KtvSong> = emptyList()

    /** The songs of [songs] whose download has not finished yet. */
    @JvmField
    var queuedSongs: List<KtvSong> = emptyList()

    /** Set while every download is being cancelled, so none starts meanwhile. */
    @JvmField
    val cancelling = AtomicBoolean(false)

    /** Volumes that were unmounted (their paths), until they are mounted again. */
    @JvmField
    var unmountedVolumes: Set<String> = emptySet()

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jobs = HashMap<Long, Job>()

    /** The song the karaoke player plays now (guarded by [lock]); null while it plays nothing. */
    @JvmField
    var activeSongId: Long? = null

    /** The song being fetched now, whether fetching goes on, and the last failure. */
    @Volatile
    var current: KtvSong? = null
    @Volatile
    var loading = false
    @Volatile
    var error: String? = null

    init {
        val filter = IntentFilter()
        filter.addAction("android.intent.action.MEDIA_MOUNTED")
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED")
        filter.addAction("android.intent.action.MEDIA_EJECT")
        filter.addAction("android.intent.action.MEDIA_REMOVED")
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL")
        filter.addDataScheme("file")
        ContextCompat.registerReceiver(app, DownloadStorageReceiver(this), filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        // The account's expiry is read once a run; local copies are served only once it is known.
        scope.launch { AccountCheckTask(this@KtvDownloadStore, AppContainer.get(app).dependencies).run() }
    }

    /** The account the expiry state belongs to: server, tenant and user. */
    fun keyPrefix(): String {
        val session = AppContainer.get(app).sessionStore
        return session.backendUrl + ":" + session.tenantSlug + ":" + (session.username ?: "")
    }

    /** Records the account's expiry as the server gave it, and the time it was seen (which only moves forward). */
    fun updateExpiresAt(expiresAt: String?) {
        val prefix = keyPrefix()
        val now = System.currentTimeMillis()
        prefs.edit()
            .putBoolean("$prefix:known", true)
            .putString("$prefix:expires", expiresAt ?: "")
            .putLong("$prefix:seen", maxOf(now, prefs.getLong("$prefix:seen", 0L)))
            .apply()
    }

    /** The queue changed: its songs are kept cached; a song already on disk or on its way is left alone. */
    fun setQueue(queue: List<KtvSong>) {
        val wanted = queue.filter { it.id > 0 && it.localPath == null }.distinctBy { it.id }
        synchronized(lock) { songs = wanted }
        wanted.forEach { addSong(it) }
    }

    /** Caches one song unless it is on disk or on its way. */
    fun addSong(song: KtvSong) {
        synchronized(lock) {
            if (closed || isDownloaded(song.id) || jobs[song.id]?.isActive == true) {
                // Nothing to fetch: the store is not loading unless another song is on its way.
                if (jobs.values.none { it.isActive }) loading = false
                return
            }
            if (queuedSongs.none { it.id == song.id }) queuedSongs = queuedSongs + song
        }
        download(song)
    }

    /** Starts fetching one song (while nothing cancels). */
    fun download(song: KtvSong) {
        synchronized(lock) {
            if (closed || cancelling.get() || jobs[song.id]?.isActive == true) return
            jobs[song.id] = scope.launch { process(song.id) }
        }
    }

    /** Cancels every running download; [deletePartial] also drops the half-written folders. */
    fun cancelAll(deletePartial: Boolean) {
        cancelling.set(true)
        val running = synchronized(lock) { jobs.values.toList().also { jobs.clear() } }
        running.forEach { it.cancel() }
        if (deletePartial) root.listFiles()?.filter { it.name.endsWith(".tmp") }?.forEach { it.deleteRecursively() }
    }

    /** Cancels everything and asks again for every queued song ([ResetCoroutine]). */
    fun reset(): Job {
        @Suppress("UNCHECKED_CAST")
        return scope.launch(block = ResetCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    /** A volume went away: downloads onto it stop, and it is not served until it is mounted again. */
    fun handleStorageRemoved(path: String) {
        val volume = path.trimEnd('/')
        synchronized(this) { unmountedVolumes = unmountedVolumes + volume }
        if (root.path.startsWith(volume)) {
            cancelAll(false)
            cancelling.set(false)
            notifyChanged(null)
        }
    }

    /**
     * Writes [bytes of the source][source] into its file (from [from], to its end when [to] is negative) and
     * gives the bytes written.
     */
    suspend fun loadRange(source: DownloadSource?, from: Long, to: Long): Long {
        source ?: return 0L
        val connection = URL(source.url).openConnection() as HttpURLConnection
        try {
            if (from > 0 || to >= 0) connection.setRequestProperty("Range", "bytes=$from-" + (if (to >= 0) (to - 1).toString() else ""))
            if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode} for ${source.url}")
            val part = File(source.file.path + ".part")
            var written = 0L
            connection.inputStream.use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    while (true) {
                        coroutineContext.ensureActive()
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        written += n
                    }
                }
            }
            if (!part.renameTo(source.file)) throw IOException("cannot write ${source.file}")
            return written
        } finally {
            connection.disconnect()
        }
    }

    /** The local master playlist of [song] in [handle] (any usable folder when null), or null when it is not on disk. */
    suspend fun resolveFile(song: KtvSong?, handle: StoreHandle?, snapshot: Snapshot?): File? {
        song ?: return null
        for (entry in handle?.let { listOf(it) } ?: listEntries(false)) {
            coroutineContext.ensureActive()
            if (!isValidEntry(entry) || entry.store.get(song.id) == null) continue
            val file = entry.store.masterPlaylist(song.id)
            if (file.isFile) return file
        }
        return null
    }

    /**
     * Keeps the cached songs within [CACHE_LIMIT_BYTES]: the songs played longest ago (then downloaded longest
     * ago) go first; queued songs, the song being sung and [keep] stay.
     */
    suspend fun trimCache(keep: KtvSong?, handle: StoreHandle?) {
        for (entry in handle?.let { listOf(it) } ?: listEntries(false)) {
            if (!isValidEntry(entry)) continue
            val wanted = synchronized(lock) { songs.map { it.id }.toSet() + listOfNotNull(activeSongId) }
            val candidates = entry.store.snapshot().map { it as SongEntry }
                .filter { it.songId != keep?.id && it.songId !in wanted }
                .sortedWith(compareBy<SongEntry>({ it.lastPlayedAt }, { it.downloadedAt }))
            var total = entry.store.totalBytes()
            for (old in candidates) {
                if (total <= CACHE_LIMIT_BYTES) break
                coroutineContext.ensureActive()
                try {
                    entry.store.evict(old.songId)
                    total -= old.bytes
                    notifyChanged(old.songId)
                } catch (e: IOException) {
                    Log.w("KtvDownload", "KTV cache trim failed", e)
                }
            }
        }
    }

    /** Told of every change of a song's download state (a null id: any song may have changed). */
    @JvmField
    val listeners = CopyOnWriteArraySet<SongIdCallback>()

    /** Reads the download folder again, so songs added or removed on disk show up. */
    fun refresh() {
        store = open()
        notifyChanged(null)
    }

    fun notifyChanged(songId: Long?) = listeners.forEach { it.onResult(songId) }

    fun isDownloaded(songId: Long): Boolean = store.contains(songId)

    /** The same as [isValidEntry] (the download workers' name). */
    fun canUse(handle: StoreHandle): Boolean = isValidEntry(handle)

    /** Deletes a downloaded song from disk. */
    fun remove(songId: Long) {
        store.remove(songId)
        // A song the queue still keeps waits to be fetched again.
        synchronized(lock) {
            val kept = songs.firstOrNull { it.id == songId }
            if (kept != null && queuedSongs.none { it.id == songId }) queuedSongs = queuedSongs + kept
        }
        notifyChanged(songId)
    }

    /**
     * A stream of [songId] that failed to play ([url]): a local copy (a file: address) that was served in
     * place of a queued song's server address is dropped, so the retry plays the server's address and the
     * song is fetched again. A download picked to be sung (the queued song's own local path) stays.
     */
    fun markStreamFailed(songId: Long, url: String?) {
        val served = synchronized(lock) { songs.any { it.id == songId && it.localPath == null } }
        if (url != null && url.startsWith("file:") && served && isDownloaded(songId)) remove(songId)
    }

    /** The download folders in use; this store keeps one, and none is pending. */
    fun listEntries(includePending: Boolean): List<StoreHandle> = listOf(StoreHandle(store, true))

    /** A folder can be used while it is enabled and still on disk. */
    fun isValidEntry(handle: StoreHandle): Boolean =
        handle.enabled && handle.store.root.isDirectory && unmountedVolumes.none { handle.store.root.path.startsWith(it) }

    /** The downloaded songs, each with its local master playlist as localPath. */
    fun songs(): List<KtvSong> {
        val current = store
        return current.snapshot().map { item ->
            val entry = item as SongEntry
            KtvSong(entry.songId, entry.title, entry.artistNames, entry.durationSeconds, current.masterPlaylist(entry.songId).path)
        }
    }

    /** Fetches the waiting song [songId] (a song that left the waiting list is skipped); frame: [RepositoryContinuation]. */
    suspend fun process(songId: Long) {
        val song = synchronized(lock) { queuedSongs.firstOrNull { it.id == songId } } ?: return
        fetchSong(this, song, null)
    }

    companion object {
        /** The cached songs may take this much room; a song being sung or queued is never dropped. */
        const val CACHE_LIMIT_BYTES = 512L * 1024 * 1024

        @Volatile
        private var instance: KtvDownloadStore? = null

        /**
         * Fetches [song] into [entry] (the store's folder when null): the play address from the server, its
         * playlists and segments into a temporary folder, then meta.json, and the folder is published. The
         * song leaves the waiting list; a failure is kept in [error]. True once the song is on disk.
         */
        @JvmStatic
        suspend fun fetchSong(store: KtvDownloadStore, song: KtvSong?, entry: StoreHandle?): Boolean {
            song ?: return false
            val handle = entry ?: store.listEntries(false).firstOrNull { store.isValidEntry(it) } ?: return false
            synchronized(store.lock) { store.cachedIds.add(song.id) }
            store.current = song
            store.loading = true
            try {
                // The address is asked for as a background request (PlayReportLauncher).
                val playback = PlayReportLauncher(store, song.id).launch() as model.KtvPlayback
                val source = HlsPlaylistParser.parse(playback.playUrl, readText(playback.playUrl)) { url: Any? -> readText(url as String) }
                val dir = handle.store.tempDir(song.id)
                dir.deleteRecursively()
                if (!dir.mkdirs()) throw IOException("cannot create $dir")
                // At most two workers fetch the segments; the scope ends once all are written (or one fails).
                val snapshot = Snapshot(source.files, source.segments, System.currentTimeMillis())
                coroutineScope {
                    @Suppress("UNCHECKED_CAST")
                    (CacheTrimJob(snapshot, store, handle, dir, song, null) as suspend CoroutineScope.() -> Unit)(this)
                }
                // The playlists are written last, so a master playlist never names a missing segment.
                for ((name, text) in source.files) {
                    coroutineContext.ensureActive()
                    File(dir, name).writeText(text)
                }
                val bytes = dir.listFiles()?.sumOf { it.length() } ?: 0L
                handle.store.publish(SongEntry(song.id, song.title, song.artistNames, song.duration, playback.vocalChannel, bytes, System.currentTimeMillis(), 0L, 0))
                synchronized(store.lock) { store.queuedSongs = store.queuedSongs.filter { it.id != song.id } }
                // The folder was read again while the song was on its way: that index lacks it, so read once more.
                if (store.store !== handle.store) store.refresh()
                store.error = null
                store.trimCache(song, handle)
                return true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("KtvDownload", "KTV download failed type=${e.javaClass.simpleName}")
                store.error = e.message ?: e.javaClass.simpleName
                return false
            } finally {
                synchronized(store.lock) {
                    store.cachedIds.remove(song.id)
                    store.jobs.remove(song.id)
                }
                store.current = null
                store.loading = false
                store.notifyChanged(song.id)
            }
        }

        private fun readText(url: String): String {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode !in 200..299) throw IOException("HTTP ${connection.responseCode} for $url")
                return connection.inputStream.bufferedReader().use { it.readText() }
            } finally {
                connection.disconnect()
            }
        }

        @JvmStatic
        fun get(context: Context): KtvDownloadStore =
            instance ?: synchronized(this) { instance ?: KtvDownloadStore(context).also { instance = it } }

        /** Shows the downloaded mark for a song that is on disk and hides the view otherwise. */
        @JvmStatic
        fun bindState(view: TextView, store: KtvDownloadStore, songId: Long) {
            if (store.isDownloaded(songId)) {
                view.setText(R.string.ktv_downloaded)
                view.visibility = View.VISIBLE
            } else {
                view.text = ""
                view.visibility = View.GONE
            }
        }

        /** The same process-wide store under the name the karaoke home's lazy values (KtvHomeLazyInit case 1) use. */
        fun getInstance(context: Context): KtvDownloadStore = get(context)
    }
}
