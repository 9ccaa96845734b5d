package app.playback.telemetry2

import androidx.media3.common.Player
import app.playback.telemetry.MediaRequestReading
import app.playback.telemetry.PlaybackListener
import app.playback.telemetry.PlaybackTarget
import app.player.HlsPlayer
import com.dralera.client.advanceUntilOrDeadline
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** C6: the HLS player's live-segment watchdog, on a live playlist whose segments never arrive. */
@RunWith(RobolectricTestRunner::class)
class LiveSegmentWatchdogTest {
    private val release = CountDownLatch(1)
    private val firstSegment = CountDownLatch(1)
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { ex ->
            if (ex.requestURI.path.endsWith(".m3u8")) {
                // A live playlist (no end tag) that never advances past its two segments.
                val body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:6.0,\nseg0.ts\n#EXTINF:6.0,\nseg1.ts\n".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            } else if (ex.requestURI.path.endsWith("seg0.ts")) {
                // Late: it comes (MPEG-TS null packets) only once the test lets it.
                firstSegment.await(30, TimeUnit.SECONDS)
                val ts = ByteArray(188 * 7) { i -> if (i % 188 == 0) 0x47 else if (i % 188 == 1) 0x1F else if (i % 188 == 3) 0x10 else -1 }
                ex.sendResponseHeaders(200, ts.size.toLong())
                ex.responseBody.use { it.write(ts) }
            } else {
                release.await(30, TimeUnit.SECONDS)
                ex.close()
            }
        }
        start()
    }

    @After
    fun stop() {
        firstSegment.countDown()
        release.countDown()
        server.stop(0)
    }

    @Test
    fun stalledSegmentIsSkippedToItsSuccessorThenTheLastOneEndsPlaybackWithAnError() {
        val engine = HlsPlayer(RuntimeEnvironment.getApplication(), false)
        val errors = mutableListOf<String>()
        engine.listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackListener::class.java)) { _, method, args ->
            if (method.name == "onError") errors += args[0] as String
            null
        } as PlaybackListener
        val seeks = mutableListOf<Long>()
        engine.player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(old: Player.PositionInfo, new: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks += new.positionMs
            }
        })
        engine.bandwidthMeter.setEnabled(true)
        engine.loadMedia(PlaybackTarget("http://127.0.0.1:${server.address.port}/live/index.m3u8", null, false, 1000L, 0))
        engine.play()

        // The first segment outlasts the 1 s timeout: it is dropped and playback goes on at the next one.
        advanceUntilOrDeadline { seeks.isNotEmpty() }
        assertEquals(listOf(6000L), seeks)
        assertTrue(engine.player.trackSelectionParameters.disabledTrackTypes.isEmpty())
        assertTrue(errors.isEmpty())
        // The load monitor closes the dropped request as a live-segment timeout.
        assertTrue(engine.bandwidthMeter.getRequests().filterIsInstance<MediaRequestReading>().single { it.name == "seg0.ts" }.isLiveSegmentTimeout)
        // The dropped segment arrives late; the next one never does.
        firstSegment.countDown()

        // The second one stalls too and the playlist lists nothing after it: 15 s later the player stops with the error.
        val deadline = System.currentTimeMillis() + 15_000
        while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        assertEquals(listOf("Live playlist did not advance after segment timeout"), errors)
        assertEquals(listOf(6000L), seeks)
    }
}
