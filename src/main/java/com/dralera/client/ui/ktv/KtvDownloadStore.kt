package com.dralera.client.ui.ktv

import android.content.Context
import android.view.View
import android.widget.TextView
import app.api.model.KtvSong
import com.dralera.client.R
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The songs downloaded for offline singing, kept by [DownloadStore] under the app's external
 * files folder ("ktv", or the internal files folder when there is no external storage). One
 * instance per process.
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

    /** Deletes a downloaded song from disk. */
    fun remove(songId: Long) {
        store.remove(songId)
        notifyChanged(songId)
    }

    /** The download folders in use; this store keeps one, and none is pending. */
    fun listEntries(includePending: Boolean): List<StoreHandle> = listOf(StoreHandle(store, true))

    /** A folder can be used while it is enabled and still on disk. */
    fun isValidEntry(handle: StoreHandle): Boolean = handle.enabled && handle.store.root.isDirectory

    /** The downloaded songs, each with its local master playlist as localPath. */
    fun songs(): List<KtvSong> {
        val current = store
        return current.snapshot().map { item ->
            val entry = item as SongEntry
            KtvSong(entry.songId, entry.title, entry.artistNames, entry.durationSeconds, current.masterPlaylist(entry.songId).path)
        }
    }

    companion object {
        @Volatile
        private var instance: KtvDownloadStore? = null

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
    }
}
