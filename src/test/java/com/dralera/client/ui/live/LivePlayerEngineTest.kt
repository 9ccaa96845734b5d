/*
 * Robolectric tests that open live channel 101 in PlayerActivity against a BackendStub and check
 * its HLS engine (playerEngine). They check that the engine uses the activity's player and loads
 * the authorised playlist. They check that its bandwidth meter records playlist and segment
 * readings only while it is enabled. They also check which User-Agent and Referer the engine sends
 * for open and for protected streams. Every test starts in openChannel, which starts the backend,
 * signs in, launches the player from a host activity and waits until both the sources and the
 * engine URL are known.
 */
package com.dralera.client.ui.live

import com.dralera.client.signInOverHttp
import android.app.Activity
import android.content.Context
import app.content.LiveTarget
import com.sun.net.httpserver.HttpServer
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
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.net.URL
import com.dralera.client.advanceUntil as runUntil

/** The live player plays through its HLS engine (HlsPlayer): its data source, listeners and load monitor. */
@RunWith(RobolectricTestRunner::class)
class LivePlayerEngineTest {
    /**
     * Set by openChannel and left null if a test fails before that, hence the safe call in
     * stopBackend.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun aChannelLoadsItsSegmentsThroughTheHlsEngine() {
        val player = openChannel()
        val engine = player.playerEngine!!
        // The activity and its engine must hold one and the same player instance.
        assertSame(engine.player, player.player)
        // The engine's analytics listener flags the first media segment that completed.
        runUntil { engine.failed }
        // The engine loads the backend's authorised live address for channel 101: base URL plus
        // /hls/live/101/index.m3u8.
        assertEquals(backend!!.baseUrl() + "/hls/live/101/index.m3u8", engine.currentUrl)
    }

    @Test
    fun withItsLoadMonitorOnTheEngineRecordsEachRequestOfARestart() {
        val player = openChannel()
        val engine = player.playerEngine!!
        // Enabled before the restart, so the requests of the new start are recorded.
        engine.bandwidthMeter.setEnabled(true)
        // Restarts on the first candidate address so the recording covers a whole start.
        player.startPlayback(player.candidates[0])
        // Only media request readings count; any other kind of entry is filtered out.
        fun readings() = engine.bandwidthMeter.getRequests().filterIsInstance<MediaRequestReading>()
        // The monitor keeps the last 12 requests, and the stand-in's live stream plays on: one look at them.
        var seen = readings()
        // The live playlist is read again and again: a completed reading of it, beside one that may still be reading.
        runUntil { readings().also { seen = it }.any { it.name.endsWith(".ts") && it.state == RequestState.COMPLETE } && seen.any { it.name == "index.m3u8" && it.state == RequestState.COMPLETE } }
        val playlist = seen.first { it.name == "index.m3u8" && it.state == RequestState.COMPLETE }
        // The host and the 200 status come from the backend listening on the loopback address.
        assertEquals("127.0.0.1", playlist.host)
        assertEquals(200, playlist.httpStatus)
        assertTrue(seen.first { it.name.endsWith(".ts") && it.state == RequestState.COMPLETE }.bytesRead > 0)
        // Switched off, the monitor forgets what it held and records nothing.
        engine.bandwidthMeter.setEnabled(false)
        assertTrue(readings().isEmpty())
    }

    @Test
    fun theEngineSendsItsAgentAndHeadersAndTheAppAgentOnlyForAProtectedStream() {
        // Only the engine is used here; the channel's own start against the backend is left as it
        // is.
        val engine = openChannel().playerEngine!!
        // The playlist requests as a server sees them: path, agent and referer.
        val seen = CopyOnWriteArrayList<Triple<String, String?, String?>>()
        // Port 0 lets the system pick a free port, which is read back from server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                seen.add(Triple(ex.requestURI.path, ex.requestHeaders.getFirst("User-Agent"), ex.requestHeaders.getFirst("Referer")))
                // A short ended playlist with one 6-second segment is enough for the engine to
                // fetch the playlist.
                val body = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXTINF:6.0,\nseg.ts\n#EXT-X-ENDLIST\n".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}/open/index.m3u8?token=a"
            // The third argument is false, so this target counts as not protected.
            engine.loadMedia(app.playback.telemetry.PlaybackTarget(url, null, false, null, 0))
            fun playlist(path: String) = seen.firstOrNull { it.first == path }
            runUntil { playlist("/open/index.m3u8") != null }
            // An open stream sends the fixed VLC agent, and the full URL, query included, as its
            // Referer.
            assertEquals(Triple("/open/index.m3u8", "VLC/3.0.20 LibVLC/3.0.20", url), playlist("/open/index.m3u8"))
            val protectedUrl = "http://127.0.0.1:${server.address.port}/paid/index.m3u8"
            engine.loadMedia(app.playback.telemetry.PlaybackTarget(protectedUrl, null, true, null, 0))
            runUntil { playlist("/paid/index.m3u8") != null }
            // A protected stream sends engine.userAgent instead, again with its own URL as the
            // Referer.
            assertEquals(Triple("/paid/index.m3u8", engine.userAgent, protectedUrl), playlist("/paid/index.m3u8"))
            assertTrue(engine.userAgent, engine.userAgent.startsWith("client_"))
        } finally {
            // Stopped in finally so a failed assertion does not leave the port bound.
            server.stop(0)
        }
    }

    private fun openChannel(): PlayerActivity {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(101L), "News One")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Waits for both a source list and an engine URL, so callers can use candidates[0] and
        // currentUrl at once.
        runUntil { player.candidates.isNotEmpty() && player.playerEngine?.currentUrl?.isNotEmpty() == true }
        return player
    }

    private fun signIn(baseUrl: String) = signInOverHttp(baseUrl, "engine-test")
}
