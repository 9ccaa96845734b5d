package com.dralera.client.ui.ktv

import android.content.Context
import android.os.Looper
import android.widget.TextView
import app.api.model.KtvSong
import com.dralera.client.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KtvPlayerActivityTest {
    private lateinit var backend: BackendStub
    private lateinit var token: String

    @Before
    fun signIn() {
        backend = BackendStub.start()
        val connection = URL(backend.baseUrl() + "/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.outputStream.use { it.write("""{"username":"demo","password":"demo123","device_id":"ktv-test"}""".toByteArray()) }
        val body = JSONObject(connection.inputStream.bufferedReader().readText())
        token = (body.optJSONObject("data") ?: body).getString("token")
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", backend.baseUrl())
            .putString("tenant_slug", "test")
            .putString("username", "demo")
            .putString("token", token)
            .commit()
    }

    @After
    fun stop() = backend.stop()

    private fun playCount(songId: Long): Int {
        val connection = URL(backend.baseUrl() + "/api/box/v1/ktv/songs/search?kw=rainy").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer " + token)
        val items = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data").getJSONArray("items")
        return (0 until items.length()).map { items.getJSONObject(it) }.first { it.getLong("id") == songId }.getInt("play_count")
    }

    @Test
    fun queueHeadIsSungAndReported() {
        val queue = KtvActivity.queueStore(RuntimeEnvironment.getApplication())
        queue.queue.entries.add(QueueEntry("e1", KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)))
        queue.save()

        val player = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup().get()
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (player.player.currentMediaItem != null) break
            Thread.sleep(50)
        }
        assertEquals(
            backend.baseUrl() + "/hls/ktv/9002/index.m3u8",
            player.player.currentMediaItem!!.localConfiguration!!.uri.toString(),
        )
        // The queue dialog shows the song and hides itself when left idle.
        player.requireViewById<TextView>(R.id.ktv_player_queue_button).performClick()
        assertEquals(1, player.queueAdapter.itemCount)
        assertTrue(player.queueDialog!!.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KtvPlayerActivity.QUEUE_HIDE_DELAY_MS))
        assertFalse(player.queueDialog!!.isShowing)
        // The vocal is on the right channel, so accompaniment sends the left one to both speakers.
        assertEquals(ChannelMode.LEFT, player.audioRouting.channel)
        // The play was reported to the server.
        var plays = 0
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            plays = playCount(9002L)
            if (plays > 0) break
            Thread.sleep(50)
        }
        assertEquals(1, plays)
    }
}
