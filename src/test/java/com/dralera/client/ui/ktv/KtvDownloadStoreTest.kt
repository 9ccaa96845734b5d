package com.dralera.client.ui.ktv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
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
}
