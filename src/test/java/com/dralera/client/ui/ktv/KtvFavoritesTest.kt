/*
 * Checks that a song made a favourite on one KtvActivity is read back by a new one, and is removed
 * from the list and the store when toggled again. Favourites are kept in FavoritesStore under the
 * tenant:user key, here test:demo from the session settings, and only id, title and artist names
 * survive.
 */
package com.dralera.client.ui.ktv

import android.content.Context
import android.os.Looper
import app.api.model.KtvSong
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KtvFavoritesTest {
    @Test
    fun favoriteSongStaysInTheFavoritesView() {
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", "http://127.0.0.1:1").putString("tenant_slug", "test").putString("username", "demo").commit()
        val song = KtvSong(9001L, "Moonlight", listOf("Lin Yu"), 241, null)
        // The first activity is used only to toggle; the second proves the favourite outlived it.
        Robolectric.buildActivity(KtvActivity::class.java).setup().get().toggleFavorite(song)

        // A new screen reads the favourites again, kept per tenant and user.
        val activity = Robolectric.buildActivity(KtvActivity::class.java).setup().get()
        // Selecting NoSelection.INSTANCE shows the favourites list; idling lets it fill.
        activity.select(NoSelection.INSTANCE)
        shadowOf(Looper.getMainLooper()).idle()
        // Only id, title and artist names are stored.
        assertEquals(listOf("9001 Moonlight Lin Yu"), activity.songAdapter.items.map { (it as KtvSong).let { s -> "${s.id} ${s.title} ${s.artistName()}" } })
        assertTrue(FavoritesStore(activity, "test:demo").containsSong(9001L))

        // Toggled again in the favourites view, the song leaves the list and the store.
        activity.toggleFavorite(song)
        shadowOf(Looper.getMainLooper()).idle()
        // With the last favourite gone, the list is empty and the status shows the
        // ktv_no_selection text.
        assertEquals(0, activity.songAdapter.itemCount)
        assertEquals(activity.getString(com.dralera.client.R.string.ktv_no_selection),
            activity.requireViewById<android.widget.TextView>(com.dralera.client.R.id.ktv_status).text.toString())
        assertFalse(FavoritesStore(activity, "test:demo").containsSong(9001L))
    }
}
