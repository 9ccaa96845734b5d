/*
 * Tests KtvDownloadStore, the process-wide store of downloaded songs on disk, together with the
 * screens that read it. Before each test, reflection clears the store's singleton field and
 * KtvPlayback.instance, so the next get builds a store on the current Application. The store's
 * root is then deleted and re-read. The song helper writes the per-song folder the store lists, a
 * meta.json and a master.m3u8. refresh must follow any direct file change before songs() sees it.
 * The tests cover listing, cache trimming, play counting by the player, and KtvActivity falling
 * back to downloads when the server cannot be reached.
 */
package com.dralera.client.ui.ktv

import android.content.Context
import android.os.Looper
import app.api.model.KtvSong
import com.dralera.client.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import java.io.File

@RunWith(RobolectricTestRunner::class)
class KtvDownloadStoreTest {
    /** The store is one per process and keeps its first Application; a test starts with a new one and no songs. */
    @Before
    fun emptyTheStore() {
        KtvDownloadStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Playback state is cleared too, so nothing from an earlier test keeps playing or holds a
        // song.
        KtvPlayback.instance = null
        val store = KtvDownloadStore.get(RuntimeEnvironment.getApplication())
        // Removes files written by earlier tests; refresh then re-reads the empty root so songs()
        // starts empty.
        store.root.deleteRecursively()
        store.refresh()
    }

    /**
     * Writes one song folder named dir whose meta records id and size bytes (default 1024). dir
     * and id may differ, which builds a mismatched folder. The playlist holds only its header
     * line, so it is no playable stream.
     */
    private fun song(root: File, dir: String, id: Long, bytes: Long = 1024) {
        val folder = File(root, dir).apply { mkdirs() }
        File(folder, "meta.json").writeText(
            """{"id":$id,"title":"Moonlight","artist_names":["Lin Yu"],"duration":241,"vocal":"LEFT",""" +
                """"bytes":$bytes,"downloaded_at":1,"last_played_at":0,"play_count":0}""",
        )
        File(folder, "master.m3u8").writeText("#EXTM3U\n")
    }

    @Test
    fun downloadsListOnlyCompleteSongFolders() {
        val store = KtvDownloadStore.get(RuntimeEnvironment.getApplication())
        song(store.root, "9001", 9001L)
        // A folder whose meta names another song is dropped from disk.
        song(store.root, "9002", 9003L)
        // The files were written directly, so refresh is needed before songs() lists them.
        store.refresh()

        val songs = store.songs()
        assertEquals(listOf(9001L), songs.map { it.id })
        // A listed song's localPath is its folder's master.m3u8.
        assertEquals(File(store.root, "9001/master.m3u8").path, songs[0].localPath)
        assertFalse(File(store.root, "9002").exists())
    }

    @Test
    fun trimmingTheCacheKeepsTheSongBeingSung() {
        val store = KtvDownloadStore.get(RuntimeEnvironment.getApplication())
        // One byte over CACHE_LIMIT_BYTES, so a trim must remove this song to get under the limit
        // unless something keeps it.
        song(store.root, "9001", 9001L, KtvDownloadStore.CACHE_LIMIT_BYTES + 1)
        store.refresh()
        // Marks 9001 as the song being sung; the write is made while holding store.lock.
        synchronized(store.lock) { store.activeSongId = 9001L }

        // runBlocking waits for the suspending trim to finish before the check.
        runBlocking { store.trimCache(null, null) }

        assertEquals(listOf(9001L), store.songs().map { it.id })
    }

    @Test
    fun singingADownloadedSongCountsThePlay() {
        val app = RuntimeEnvironment.getApplication()
        val store = KtvDownloadStore.get(app)
        song(store.root, "9001", 9001L)
        store.refresh()
        // Puts the downloaded song into the saved queue; save persists it before the player
        // activity reads the queue.
        val queue = KtvActivity.queueStore(app)
        queue.queue.entries.add(QueueEntry("e1", store.songs()[0]))
        queue.save()

        // Building the player starts the queue's first entry from its local path.
        val player = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup().get()
        val meta = File(store.root, "9001/meta.json")
        // Polls up to 100 rounds until play_count 1 is written back into meta.json.
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (meta.readText().contains("\"play_count\":1")) break
            Thread.sleep(50)
        }
        assertEquals(1, org.json.JSONObject(meta.readText()).getInt("play_count"))
        // Its playlist is no stream: tried once more from the same download (kept, no second play), then the failure shows.
        val failed = app.getString(R.string.ktv_stream_failed)
        // idleFor advances the main looper's clock by 50 ms each round, so delayed retries
        // scheduled by the player can run; up to 200 rounds.
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (player.statusView.text.toString() == failed) break
            Thread.sleep(25)
        }
        assertEquals(failed, player.statusView.text.toString())
        // Still 1: the retry from the same download does not count a second play.
        assertEquals(1, org.json.JSONObject(meta.readText()).getInt("play_count"))
    }

    @Test
    fun withoutTheServerKtvOpensTheDownloadedSongs() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", "http://127.0.0.1:1").putString("tenant_slug", "test").putString("username", "demo").commit()
        val store = KtvDownloadStore.get(app)
        song(store.root, "9001", 9001L)
        store.refresh()

        val controller = Robolectric.buildActivity(KtvActivity::class.java).setup()
        val activity = controller.get()
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            // The downloads view is the IdleSearch singleton, checked by identity.
            if (activity.browse === IdleSearch.INSTANCE && activity.songAdapter.itemCount > 0) break
            Thread.sleep(50)
        }
        // The meta cannot be had, so the downloads view opens with the song on disk.
        assertSame(IdleSearch.INSTANCE, activity.browse)
        assertEquals(listOf(9001L), activity.songAdapter.items.map { (it as KtvSong).id })
        // The toast gives the reason the downloads view opened instead of the home list.
        assertEquals(app.getString(R.string.ktv_download_meta_failed), ShadowToast.getTextOfLatestToast())
        controller.pause().stop().destroy()
    }
}
