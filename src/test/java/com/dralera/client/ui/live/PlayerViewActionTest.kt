package com.dralera.client.ui.live

import android.app.Activity
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import app.content.LiveTarget
import app.content.TimeshiftTarget
import com.dralera.client.signInOverHttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntil as runUntil

/** The player's cases of ViewActionTask: the bottom timeline's touch (kind 0) and the replay after eco mode (kind 1). */
@RunWith(RobolectricTestRunner::class)
class PlayerViewActionTest {
    private var backend: BackendStub? = null

    /** Takes requests and never answers them. */
    private val silent = ServerSocket(0, 50, InetAddress.getLoopbackAddress())

    @After
    fun stopBackend() {
        backend?.stop()
        silent.close()
    }

    /** Channel 101 (timeshift, four hours) playing live in a player started as the app starts it. */
    private fun openLive(): ActivityController<PlayerActivity> {
        val stub = BackendStub.start().also { backend = it }
        signInOverHttp(stub.baseUrl(), "view-action-test")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(101L), "News")
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val player = controller.get()
        runUntil { player.player?.currentMediaItem != null && player.currentLiveChannelNo == 1 }
        return controller
    }

    private fun touch(player: PlayerActivity, action: Int, x: Float) {
        val now = SystemClock.uptimeMillis()
        player.b.textView58.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 1f, 0))
    }

    @Test
    fun draggingOnTheBottomTimelinePlaysTheTimeshiftFromThePointLetGo() {
        val player = openLive().get()
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        player.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))
        runUntil { player.target is TimeshiftTarget && player.b.textView58.width > 0 }
        val width = player.b.textView58.width
        touch(player, MotionEvent.ACTION_DOWN, width * 0.8f)
        assertTrue(player.b.textView58.text.startsWith("时移"))
        touch(player, MotionEvent.ACTION_MOVE, width * 0.25f)
        val start = player.timeshiftWindowStartSec
        val at = start + ((player.timeshiftEdgeSec - start) * 0.25f).toLong()
        assertEquals(at, player.timeshiftDragSec)
        touch(player, MotionEvent.ACTION_UP, width * 0.25f)
        runUntil { (player.target as TimeshiftTarget).startUtcMs == at }
        assertEquals((at - player.timeshiftWindowStartSec) * 1000L, player.pendingStartPositionMs)
    }

    /**
     * A retry falls due while the player is stopped ([awaySec] out of sight), then the player is
     * back; gives the player and when its addresses had been authorised before.
     */
    private fun retryOutOfSight(awaySec: Long): Pair<PlayerActivity, Long> {
        val controller = openLive()
        val player = controller.get()
        // The channel's addresses are ones that never answer, so nothing loads while the clock jumps on.
        player.candidates = listOf("http://127.0.0.1:${silent.localPort}/a.m3u8", "http://127.0.0.1:${silent.localPort}/b.m3u8")
        player.startPlayback(player.candidates[0])
        // The start's gate (5 s) has passed: the stream is left to the stall watchdog and the retry.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        val session = player.playSessionSeq
        val authorisedAt = player.playbackSourceLoadedAtMs
        player.schedulePlaybackRetry(2_000L)
        controller.pause().stop()
        ShadowLooper.idleMainLooper(awaySec, TimeUnit.SECONDS)
        // Eco mode dropped it: nothing played while the screen was out of sight.
        assertEquals(session, player.playSessionSeq)
        assertEquals(LiveTarget(101L), player.playbackRetryDroppedTarget)
        controller.restart().resume()
        assertNull(player.playbackRetryDroppedTarget)
        runUntil { player.playSessionSeq > session }
        return player to authorisedAt
    }

    @Test
    fun aRetryThatCameDueOutOfSightPlaysTheSameAddressAgainOnceThePlayerIsBack() {
        val (player, authorisedAt) = retryOutOfSight(3)
        assertEquals(authorisedAt, player.playbackSourceLoadedAtMs)
        assertEquals(player.candidates[player.edgeIdx], player.currentPlaybackSource)
    }

    @Test
    fun anAddressWhoseAuthorisationIsDueForRefreshIsResolvedAfreshInstead() {
        // The stand-in authorises a channel for 600 s and asks for a refresh after 300 s.
        val (player, authorisedAt) = retryOutOfSight(301)
        runUntil { player.playbackSourceLoadedAtMs > authorisedAt }
    }
}
