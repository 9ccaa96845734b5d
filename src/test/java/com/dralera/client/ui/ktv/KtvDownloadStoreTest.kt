package com.dralera.client.ui.ktv

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class KtvDownloadStoreTest {
    private fun song(root: File, dir: String, id: Long) {
        val folder = File(root, dir).apply { mkdirs() }
        File(folder, "meta.json").writeText(
            """{"id":$id,"title":"Moonlight","artist_names":["Lin Yu"],"duration":241,"vocal":"LEFT",""" +
                """"bytes":1024,"downloaded_at":1,"last_played_at":0,"play_count":0}""",
        )
        File(folder, "master.m3u8").writeText("#EXTM3U\n")
    }

    @Test
    fun downloadsListOnlyCompleteSongFolders() {
        val store = KtvDownloadStore.get(RuntimeEnvironment.getApplication())
        song(store.root, "9001", 9001L)
        // A folder whose meta names another song is dropped from disk.
        song(store.root, "9002", 9003L)
        store.refresh()

        val songs = store.songs()
        assertEquals(listOf(9001L), songs.map { it.id })
        assertEquals(File(store.root, "9001/master.m3u8").path, songs[0].localPath)
        assertFalse(File(store.root, "9002").exists())
    }

    @Test
    fun singingADownloadedSongCountsThePlay() {
        val app = RuntimeEnvironment.getApplication()
        val store = KtvDownloadStore.get(app)
        song(store.root, "9001", 9001L)
        store.refresh()
        val queue = KtvActivity.queueStore(app)
        queue.queue.entries.add(QueueEntry("e1", store.songs()[0]))
        queue.save()

        Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        val meta = File(store.root, "9001/meta.json")
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (meta.readText().contains("\"play_count\":1")) break
            Thread.sleep(50)
        }
        assertEquals(1, org.json.JSONObject(meta.readText()).getInt("play_count"))
    }
}
