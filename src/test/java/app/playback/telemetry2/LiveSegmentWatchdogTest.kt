package app.playback.telemetry2

import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import org.robolectric.RuntimeEnvironment
import app.playback.telemetry.LoadTracker
import com.dralera.client.advanceUntilOrDeadline
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LiveSegmentWatchdogTest {
    private val release = CountDownLatch(1)
    private val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        executor = Executors.newCachedThreadPool()
        createContext("/") { ex ->
            requests += ex.requestURI.path
            if (ex.requestURI.path.endsWith(".m3u8")) {
                val body = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:6\n#EXT-X-MEDIA-SEQUENCE:0\n#EXTINF:6.0,\nseg0.ts\n".toByteArray()
                ex.sendResponseHeaders(200, body.size.toLong())
                ex.responseBody.use { it.write(body) }
            } else {
                // The segment never comes.
                release.await(30, TimeUnit.SECONDS)
                ex.close()
            }
        }
        start()
    }

    @After
    fun stop() {
        release.countDown()
        server.stop(0)
    }

    @Test
    fun stalledLiveSegmentEndsPlaybackWithTheWatchdogsError() {
        val player = ExoPlayer.Builder(RuntimeEnvironment.getApplication()).build()
        val errors = mutableListOf<IOException>()
        val watchdog = LiveSegmentWatchdog(player, LoadTracker()) { e: IOException -> errors += e }
        watchdog.setResumePosition(1000L)
        val url = "http://127.0.0.1:${server.address.port}/live/index.m3u8"
        player.setMediaSource(HlsMediaSource.Factory(DefaultHttpDataSource.Factory()).createMediaSource(MediaItem.fromUri(Uri.parse(url))))
        player.prepare()
        player.play()
        advanceUntilOrDeadline { watchdog.liveEndMs != null }
        println("requests=$requests live=${watchdog.liveEndMs} errors=$errors state=${player.playbackState}")
        advanceUntilOrDeadline { errors.isNotEmpty() }
        println("requests=$requests live=${watchdog.liveEndMs} errors=$errors state=${player.playbackState}")
        assertEquals("Live playlist did not advance after segment timeout", errors.single().message)
    }
}
