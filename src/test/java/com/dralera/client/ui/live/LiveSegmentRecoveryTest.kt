package com.dralera.client.ui.live

import android.app.Activity
import android.view.View
import app.content.LiveTarget
import app.playback.PlaybackFailureKind
import app.playback.telemetry.MediaRequestReading
import com.dralera.client.signInOverHttp
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import com.dralera.client.advanceUntil as runUntil

/** C3: the live player runs its engine's live-segment watchdog; a live stream that stays stalled goes on at the backup address; playing again ends a retry cycle. */
@RunWith(RobolectricTestRunner::class)
class LiveSegmentRecoveryTest {
    private var backend: BackendStub? = null
    private val release = CountDownLatch(1)
    // A live playlist (no end tag) that never moves past its two segments, neither of which comes.
    private val primary = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { ex ->
            val path = ex.requestURI.path
            if (path.endsWith(".m3u8")) {
                val body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:6.0,\nseg0.ts\n#EXTINF:6.0,\nseg1.ts\n".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            } else {
                release.await(30, TimeUnit.SECONDS)
                ex.close()
            }
        }
        start()
    }

    @After
    fun stop() {
        release.countDown()
        primary.stop(0)
        backend?.stop()
    }

    private fun openChannel(): PlayerActivity {
        val stub = BackendStub.start().also { backend = it }
        signInOverHttp(stub.baseUrl(), "segment-test")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(101L), "News One")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runUntil { player.candidates.size == 2 && player.playerEngine?.currentUrl?.isNotEmpty() == true }
        return player
    }

    @Test
    fun aStalledLiveSegmentIsSkippedAndAStreamThatStaysStalledMovesOnToTheBackupAddress() {
        val player = openChannel()
        // The player is on the channel's second address, one that stalls; the backend's backup comes after it.
        val stalled = "http://127.0.0.1:${primary.address.port}/live/index.m3u8"
        val backup = player.candidates[1]
        player.candidates = listOf(player.candidates[0], stalled, backup)
        player.edgeIdx = 1
        val engine = player.playerEngine!!
        engine.bandwidthMeter.setEnabled(true)
        player.startPlayback(stalled)

        fun timedOut() = engine.bandwidthMeter.getRequests().filterIsInstance<MediaRequestReading>().any { it.name == "seg0.ts" && it.isLiveSegmentTimeout }
        // The first segment outlasts the live-segment timeout: the watchdog drops it and plays on at the next one.
        val deadline = System.currentTimeMillis() + 15_000
        while (!timedOut() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertTrue(timedOut())
        assertEquals(stalled, player.currentPlaybackSource)
        runUntil { player.player!!.currentPosition >= 6000L }
        // The next one stalls too and nothing follows it: the player goes on at the backup address.
        while (player.currentPlaybackSource == stalled && System.currentTimeMillis() < deadline + 15_000) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertEquals(backup, player.currentPlaybackSource)
        assertEquals(2, player.edgeIdx)
        assertEquals(backup, engine.currentUrl)
    }

    /** The player's listener (PlaybackEventListener kind 0): a pause keeps a retry cycle, playing again ends it. */
    @Test
    fun playingAgainEndsTheRetryCycle() {
        val player = openChannel()
        player.recordPlaybackFailure(PlaybackFailureKind.TRANSIENT)
        player.playbackRetryPolicy.nextDelayMs()
        player.startPlaybackRetry(60_000L)
        val retry = player.playbackRetryJob!!
        player.retries = 2
        val button = View(player).also { player.playbackRetryButton = it }
        player.playbackEvents.onIsPlayingChanged(false)
        assertFalse(player.playbackRetryPolicy.isIdle())
        assertEquals(2, player.retries)
        player.playbackEvents.onIsPlayingChanged(true)
        assertTrue(player.playbackRetryPolicy.isIdle())
        assertEquals(0, player.retries)
        assertTrue(retry.isCancelled)
        assertNull(player.playbackRetryJob)
        assertEquals(View.GONE, button.visibility)
    }
}
