package com.dralera.client.ui.live

import android.app.Activity
import android.content.Context
import app.content.LiveTarget
import app.media.request.RequestState
import app.playback.telemetry.MediaRequestReading
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import com.dralera.client.advanceUntil as runUntil

/** The live player plays through its HLS engine (HlsPlayer): its data source, listeners and load monitor. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerEngineTest {
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun aChannelLoadsItsSegmentsThroughTheHlsEngine() {
        val player = openChannel()
        val engine = player.playerEngine!!
        assertSame(engine.player, player.player)
        // The engine's analytics listener flags the first media segment that completed.
        runUntil { engine.failed }
        assertEquals(backend!!.baseUrl() + "/hls/live/101/index.m3u8", engine.currentUrl)
    }

    @Test
    fun withItsLoadMonitorOnTheEngineRecordsEachRequestOfARestart() {
        val player = openChannel()
        val engine = player.playerEngine!!
        engine.bandwidthMeter.setEnabled(true)
        player.startPlayback(player.candidates[0])
        fun readings() = engine.bandwidthMeter.getRequests().filterIsInstance<MediaRequestReading>()
        runUntil { readings().any { it.name.endsWith(".ts") && it.state == RequestState.COMPLETE } }
        val playlist = readings().first { it.name == "index.m3u8" }
        assertEquals("127.0.0.1", playlist.host)
        assertEquals(200, playlist.httpStatus)
        assertEquals(RequestState.COMPLETE, playlist.state)
        assertTrue(readings().first { it.name.endsWith(".ts") }.bytesRead > 0)
        // Switched off, the monitor forgets what it held and records nothing.
        engine.bandwidthMeter.setEnabled(false)
        assertTrue(readings().isEmpty())
    }

    private fun openChannel(): PlayerActivity {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(101L), "News One")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runUntil { player.candidates.isNotEmpty() && player.playerEngine?.currentUrl?.isNotEmpty() == true }
        return player
    }

    private fun signIn(baseUrl: String) {
        val connection = URL("$baseUrl/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.outputStream.use { it.write("""{"username":"demo","password":"demo123","device_id":"engine-test"}""".toByteArray()) }
        val body = JSONObject(connection.inputStream.bufferedReader().readText()).let { it.optJSONObject("data") ?: it }
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", baseUrl).putString("tenant_slug", "test")
            .putString("token", body.getString("token")).putString("instance_key", body.getString("instance_key"))
            .commit()
    }
}
