/*
 * Drives KtvActivity under Robolectric against a local BackendStub. Before every test, signIn
 * starts the backend, logs in over HTTP and writes the session preferences the activity reads.
 * Each test then builds the activity and checks its song list, search, language filter, queue and
 * back navigation. Songs load off the main thread, so awaitSongs alternates idling the main looper
 * with short sleeps until the adapter's item count passes a predicate. The backend is stopped
 * after each test, so every test logs in afresh.
 */
package com.dralera.client.ui.ktv

import android.content.Context
import android.os.Looper
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.api.model.KtvSong
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class KtvActivityTest {
    /**
     * Set in signIn before each test and released in stop after it.
     */
    private lateinit var backend: BackendStub

    @Before
    fun signIn() {
        // Started before the login request, because the token and the stored backend_url both come
        // from this instance.
        backend = BackendStub.start()
        // The stand-in issues the token; the app reads it and the server address from its session settings.
        val connection = URL(backend.baseUrl() + "/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        // use closes the request stream once the JSON body is written, before the response is
        // read.
        connection.outputStream.use { it.write("""{"username":"demo","password":"demo123","device_id":"ktv-test"}""".toByteArray()) }
        val body = JSONObject(connection.inputStream.bufferedReader().readText())
        // Accepts a response that wraps its fields in data as well as one that holds them at the
        // top level.
        val data = body.optJSONObject("data") ?: body
        // commit writes synchronously, so the session is stored before the test body builds the
        // activity.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", backend.baseUrl())
            .putString("tenant_slug", "test")
            .putString("username", "demo")
            .putString("token", data.getString("token"))
            .putString("instance_key", data.optString("instance_key"))
            .commit()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Polls up to 100 rounds, about five seconds of sleeps. Each round runs queued main-thread
     * work so results posted by background loading reach the adapter, then tests count against the
     * adapter's item count. It returns quietly on timeout, so the assertion that follows reports
     * the failure.
     */
    private fun awaitSongs(activity: KtvActivity, count: (Int) -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (count(activity.songAdapter.itemCount)) return
            Thread.sleep(50)
        }
    }

    @Test
    fun homeListsTheServedSongs() {
        // setup() takes the activity through create, start and resume, which starts the first
        // load.
        val activity = Robolectric.buildActivity(KtvActivity::class.java).setup().get()
        awaitSongs(activity) { it > 0 }
        // Once any songs have arrived, exactly six are expected on the home list.
        assertEquals(6, activity.songAdapter.itemCount)
        // meta is nullable and filled from the backend; !! fails the test if it never arrived.
        assertTrue(activity.meta!!.enabled)
    }

    @Test
    fun searchFindsASongByKeyword() {
        val activity = Robolectric.buildActivity(KtvActivity::class.java).setup().get()
        val search = activity.requireViewById<EditText>(com.dralera.client.R.id.ktv_search_input)
        search.setText("rainy")
        // Setting the text alone does not search; the IME search action sends the query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waits for exactly one result, so the six-song home list does not end the wait early.
        awaitSongs(activity) { it == 1 }
        assertEquals(1, activity.songAdapter.itemCount)
        assertEquals("Rainy Road", (activity.songAdapter.items[0] as KtvSong).title)
    }

    @Test
    fun aLanguageNarrowsTheSongsAndAllOfTheFilterBarWidensThemAgain() {
        val activity = Robolectric.buildActivity(KtvActivity::class.java).setup().get()
        awaitSongs(activity) { it > 0 }
        // Selecting the language browse with no language fills the filter row with language
        // choices. Child 2 of that row selects Language("en") and child 0 (All) brings back
        // Language(null), which browse holds and equality compares.
        activity.select(Language(null))
        val filters = activity.requireViewById<android.widget.LinearLayout>(com.dralera.client.R.id.ktv_filter_row)
        filters.getChildAt(2).performClick()
        // Two songs match en, against six unfiltered.
        awaitSongs(activity) { it == 2 }
        assertEquals(Language("en"), activity.browse)
        filters.getChildAt(0).performClick()
        awaitSongs(activity) { it == 6 }
        assertEquals(Language(null), activity.browse)
    }

    @Test
    fun pickedSongShowsInTheQueue() {
        val activity = Robolectric.buildActivity(KtvActivity::class.java).setup().get()
        // pick needs no loaded list. The locally built song goes straight into the queue store,
        // and the queue button's label shows the new count.
        activity.pick(KtvSong(9001L, "Moonlight", listOf("Lin Yu"), 241, null))
        assertEquals("Queue (1)", activity.requireViewById<TextView>(com.dralera.client.R.id.ktv_queue_button).text.toString())
        // The store holds the picked song's id as its only entry.
        assertEquals(listOf(9001L), KtvActivity.queueStore(activity).queue.songs().map { it.id })
    }

    @Test
    fun backLeavesAnArtistsSongsForTheArtistListThenClosesTheScreen() {
        val controller = Robolectric.buildActivity(KtvActivity::class.java).setup()
        val activity = controller.get()
        awaitSongs(activity) { it > 0 }
        // Artist(null, null) is the artist list with no artist chosen; its adapter fills from the
        // backend, polled below like awaitSongs.
        activity.select(Artist(null, null))
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.artistAdapter.itemCount > 0) break
            Thread.sleep(50)
        }
        // Binding row 0 by hand yields a view carrying the click listener without waiting for
        // RecyclerView layout; clicking it opens that artist's songs.
        val row = activity.artistAdapter.createViewHolder(FrameLayout(activity), 0)
        activity.artistAdapter.bindViewHolder(row, 0)
        row.itemView.performClick()
        awaitSongs(activity) { it > 0 }
        // After the click, browse is an Artist with an id, meaning the artist's song list.
        assertNotNull((activity.browse as Artist).id)

        // The first back returns to the artist list rather than closing; only the second one
        // finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(Artist(null, null), activity.browse)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        // Runs the rest of the lifecycle so the activity is torn down before the backend stops.
        controller.pause().stop().destroy()
    }
}
