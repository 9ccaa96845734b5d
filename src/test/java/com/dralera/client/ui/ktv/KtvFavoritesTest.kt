package com.dralera.client.ui.ktv

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.api.model.KtvSong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KtvFavoritesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun toggledFavoritePersistsPerUserKey() {
        val song = KtvSong(9001L, "Moonlight", listOf("Lin Yu"), 241, null)
        assertTrue(FavoritesStore(context, "demo:alice").toggleFavorite(song))

        val reloaded = FavoritesStore(context, "demo:alice")
        assertTrue(reloaded.containsSong(9001L))
        assertEquals("Lin Yu", (reloaded.songs[0] as KtvSong).artistName())
        // Another user's list is separate.
        assertFalse(FavoritesStore(context, "demo:bob").containsSong(9001L))

        assertFalse(reloaded.toggleFavorite(song))
        assertFalse(FavoritesStore(context, "demo:alice").containsSong(9001L))
    }
}
