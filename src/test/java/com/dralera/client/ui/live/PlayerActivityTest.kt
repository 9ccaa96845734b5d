/*
 * Robolectric tests of PlayerActivity for live channels, catch-up, timeshift, movies and episodes.
 * Most tests run against a BackendStub started for that test, with a session that signIn writes
 * straight into the app's session preferences. They check which addresses the activity resolves
 * (candidates) and how it fails over between them (edgeIdx, currentPlaybackSource). They also
 * check when it gives up and tries again (playbackGaveUp, playSessionSeq, the retry policy), and
 * how movie progress is remembered and synced through the progress outbox. Others cover
 * remote-control channel switching, locked categories and account events that block playback. Each
 * test launches the player from a plain host activity, drives the main looper with runUntil or
 * ShadowLooper, and reads user-facing messages from the status line textView56.
 */
package com.dralera.client.ui.live

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import android.view.View
import app.content.CatchupTarget
import app.content.EpisodeTarget
import app.content.LiveTarget
import app.content.MovieTarget
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import app.playback.PeriodicSyncLauncher
import app.playback.PlaybackProgressTracker
import com.sun.net.httpserver.HttpServer
import com.dralera.client.ui.vod.VodDetailActivity
import android.content.Intent
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStub
import kotlinx.coroutines.runBlocking
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.URL
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntil as runUntil

/**
 * Each test builds its own host activity and opens PlayerActivity from the intent that host
 * started.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    /**
     * Holds only the last backend started, so a test that starts a second one must stop the first
     * itself.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun launchedChannelPlaysItsAuthorisedStreamAndIsRemembered() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The stream type goes in as HLS and is expected lowercased in the intent's stream_type
        // extra.
        PlayerActivity.launchPlayer(context = host, target = LiveTarget(101L), title = "News One", streamType = "HLS")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        assertEquals("hls", intent.getStringExtra("stream_type"))

        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        // Stops on either outcome, sources resolved or an error shown, so that a failure appears
        // in the assertion message below.
        runUntil { player.candidates.isNotEmpty() || player.b.textView56.text.isNotEmpty() }
        val authorised = stub.baseUrl() + "/hls/live/101/index.m3u8"
        // The status text is used as the assertion message; the backend answers with the
        // authorised address followed by its ?line=2 backup.
        assertEquals(player.b.textView56.text.toString(), listOf(authorised, "$authorised?line=2"), player.candidates)
        assertEquals(authorised, player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        // Starting a live channel stores its id under last_channel_id; -1 would mean nothing was
        // written.
        assertEquals(101L, player.getSharedPreferences("live_channel_memory", 0).getLong("last_channel_id", -1L))
        // The stand-in's stream plays on its first address.
        runUntil { player.player!!.isPlaying }
        // edgeIdx 0 means playback stayed on the first address.
        assertEquals(0, player.edgeIdx)
    }

    @Test
    fun channelNotStartedInTimeMovesToItsBackupAddress() {
        val player = openSignedIn(LiveTarget(101L))
        // The first address takes the request and never answers; the stand-in's backup comes after it.
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).use { silent ->
            val stalled = "http://127.0.0.1:${silent.localPort}/index.m3u8"
            // A listening socket that nobody reads accepts the connection but never answers, so
            // only the start timeout can move the player on; the backend's backup stays second.
            player.candidates = listOf(stalled, player.candidates[1])
            player.startPlayback(stalled)
            // Waited for inside use, so the socket stays open until the failover to index 1 has
            // happened.
            runUntil { player.edgeIdx == 1 }
        }
        assertEquals(player.candidates[1], player.currentPlaybackSource)
        // The status line shows the fixed text the activity writes for this failover.
        assertEquals("主线路起播超时，快速切备用边缘…", player.b.textView56.text.toString())
    }

    @Test
    fun pastProgrammePlaysItsCatchupAddress() {
        // Programme ids of the stand-in are channel * 10^7 + the hour; two hours ago has ended.
        val programId = 101L * 10_000_000L + System.currentTimeMillis() / 3_600_000L - 2
        val player = openSignedIn(CatchupTarget(101L, programId))
        // A catch-up programme resolves to a single address, with no backup.
        assertEquals(listOf(backend!!.baseUrl() + "/hls/catchup/101/$programId/index.m3u8"), player.candidates)
    }

    @Test
    fun timeshiftPlaysFromTheRequestedSecondInsideTheWindow() {
        // Ten minutes (600 s) before now, in epoch seconds.
        val start = System.currentTimeMillis() / 1000L - 600
        val player = openSignedIn(TimeshiftTarget(101L, start))
        // The start second is part of the timeshift path, so the stream begins there.
        assertEquals(listOf(backend!!.baseUrl() + "/hls/timeshift/101/$start/index.m3u8"), player.candidates)
        // Channel 101 keeps four hours.
        assertEquals(4 * 3600L, player.timeshiftEdgeSec - player.timeshiftWindowStartSec)
    }

    @Test
    fun catchupAndTimeshiftOutsideTheirWindowsGiveUpWithTheServersReason() {
        // The programme of this hour has not ended: it is not available for catch-up yet.
        val running = openSignedIn(CatchupTarget(101L, 101L * 10_000_000L + System.currentTimeMillis() / 3_600_000L))
        // The refusal makes the player give up before it has any source, so candidates stay empty.
        assertTrue(running.playbackGaveUp)
        assertTrue(running.candidates.isEmpty())
        // The status line joins the server's code and its message with a middle dot.
        assertEquals("4042 · programme not available for catch-up", running.b.textView56.text.toString())

        // Ten minutes ahead is past the live edge of channel 101's timeshift window.
        val first = backend
        // The second openSignedIn below replaces backend, so the first stub is kept here and
        // stopped in finally; @After stops only the second one.
        try {
            // A start 600 s after now lies beyond the window's live edge.
            val early = openSignedIn(TimeshiftTarget(101L, System.currentTimeMillis() / 1000L + 600))
            assertTrue(early.playbackGaveUp)
            assertEquals("4000 · start outside the timeshift window", early.b.textView56.text.toString())
        } finally {
            first?.stop()
        }
    }

    @Test
    fun failingStreamFallsOverToBackupThenGivesUp() {
        // No backend and no sign-in: the movie gets its two file addresses directly from the
        // launch.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, MovieTarget(9L), "Film", "file:///missing/primary.m3u8", "file:///missing/backup.m3u8")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        // Both addresses fail at once (no such file): the backup is tried, then playback gives up.
        runUntil { player.b.textView56.visibility == View.VISIBLE && player.b.textView56.text.isNotEmpty() }
        // Index 1 is the second and last address, and the player stays on it after giving up.
        assertEquals(1, player.edgeIdx)
        assertEquals("file:///missing/backup.m3u8", player.currentPlaybackSource)
    }

    @Test
    fun aMovieThatFailsOverAfterPlayingOnGoesOnFromWhereItWas() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val backup = stub.baseUrl() + "/hls/vod/5001/0/index.m3u8"
        // startPositionMs 3000 is the resume point that the backup must honour.
        PlayerActivity.launchPlayer(host, MovieTarget(5001L), "Film", "file:///missing/primary.m3u8", backup, startPositionMs = 3_000L)
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The first address dies before any progress: the backup starts at the resume point.
        runUntil { player.edgeIdx == 1 && player.player!!.isPlaying }
        // A position from 3000 up to 6000 shows the backup began at the resume point and not at 0,
        // with some slack for play time.
        assertTrue(player.player!!.currentPosition in 3_000L until 6_000L)

        // Played on to 12 s, the backup fails too: a third address goes on from there.
        player.candidates = player.candidates + "$backup?line=2"
        // A third address is appended above; seeking to 12 s sets the point from which the next
        // address must go on.
        player.player!!.seekTo(12_000L)
        // Reports an engine error for the current address directly through the activity's engine
        // listener.
        player.engineListener.onError(backup, RuntimeException("connection reset"))
        runUntil { player.edgeIdx == 2 && player.player!!.isPlaying }
        assertEquals("$backup?line=2", player.currentPlaybackSource)
        // The position is the failure message; it must not drop below 12 s after the switch.
        assertTrue(player.player!!.currentPosition.toString(), player.player!!.currentPosition >= 12_000L)
    }

    @Test
    fun playbackThatGaveUpIsTriedAgainWhenTheNetworkIsBack() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, MovieTarget(9L), "Film", "file:///missing/primary.m3u8", "file:///missing/backup.m3u8")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Both file addresses fail, so the player gives up without needing any network.
        runUntil { player.playbackGaveUp }
        // playSessionSeq is compared before and after, so any new playback session shows as an
        // increase.
        val starts = player.playSessionSeq

        val cm = player.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Every registered network callback hears of a network with internet and validated
        // capabilities, which the activity must treat as the network being back.
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(7), caps) }
        runUntil { player.playSessionSeq > starts }
        // The new attempt starts again from the first address.
        assertEquals("file:///missing/primary.m3u8", player.candidates.first())
    }

    @Test
    fun pausedMovieKeepsItsPositionAndItsProgressOutlivesARefusedUpload() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Opens movie 5001's detail screen; its play button launches the player for that movie.
        val detail = Robolectric.buildActivity(VodDetailActivity::class.java, Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5001L)).setup().get()
        runUntil { detail.detail != null }
        detail.binding.btnPlay.performClick()
        // The controller is kept so that the activity's pause can be driven through its lifecycle.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
        val player = controller.get()
        // The outbox is one per process (the content cache): reports that earlier tests left there are dropped first.
        runBlocking { player.playbackHistoryTracker.tracker.let { t -> outbox(t).forEach { t.repository.removePlaybackProgress(it.id!!) } } }
        runUntil { player.player!!.currentMediaItem != null }
        // The stand-in's movie stream is short: playback is held and moved 12 s in.
        player.player!!.pause()
        player.player!!.seekTo(12_000L)
        // Pausing the activity must save the position per movie and queue a progress report.
        controller.pause()

        // The position is kept in vod_playback_memory_ plus the movie id, under position_ms.
        assertEquals(12_000L, app.getSharedPreferences("vod_playback_memory_5001", Context.MODE_PRIVATE).getLong("position_ms", 0L))
        // The report waits in the outbox for the next sync; a refused upload (HTTP 429) keeps it there.
        val tracker = player.playbackHistoryTracker.tracker
        runUntil { outbox(tracker).isNotEmpty() }
        // 12 000 ms is stored as 12 whole seconds.
        assertEquals(12, outbox(tracker).single().positionSeconds)
        val session = app.getSharedPreferences("session", Context.MODE_PRIVATE)
        val throttling = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // Answers every request with 429 and no body (length -1).
            createContext("/") { it.sendResponseHeaders(429, -1); it.close() }
            start()
        }
        // Points the session at the throttling server; commit writes at once, before the sync
        // reads it.
        session.edit().putString("backend_url", "http://127.0.0.1:${throttling.address.port}").commit()
        // The sync throws on the refusal; runCatching turns the throw into a failed result.
        assertTrue(runCatching { runBlocking { tracker.retryer.syncChannels(PeriodicSyncLauncher(tracker)) } }.isFailure)
        throttling.stop(0)
        // The refused report is still the only entry.
        assertEquals(1, outbox(tracker).size)
        // The next sync sends it and empties the outbox.
        session.edit().putString("backend_url", stub.baseUrl()).commit()
        // Back on the backend, this sync must not throw.
        runBlocking { tracker.retryer.syncChannels(PeriodicSyncLauncher(tracker)) }
        assertTrue(outbox(tracker).isEmpty())
        val token = app.getSharedPreferences("session", Context.MODE_PRIVATE).getString("token", null)
        var resume = JSONArray()
        // Polls the resume list until the backend shows the uploaded position.
        runUntil {
            val connection = URL(stub.baseUrl() + "/api/box/v1/playback/resume").openConnection() as HttpURLConnection
            connection.setRequestProperty("X-Tenant-Slug", "test")
            connection.setRequestProperty("Authorization", "Bearer $token")
            val body = connection.inputStream.bufferedReader().readText()
            // Accepts the list either inside a data field or as a bare array.
            resume = JSONObject(body).optJSONArray("data") ?: JSONArray(body)
            // The first entry must be movie 5001 at 12 seconds.
            resume.optJSONObject(0)?.optLong("vod_id") == 5001L && resume.getJSONObject(0).optInt("position_seconds") == 12
        }

        detail.binding.btnPlay.performClick()
        // The next press of play passes the synced 12 s on as start_position_ms.
        assertEquals(12_000L, shadowOf(detail).nextStartedActivity.getLongExtra("start_position_ms", 0L))
    }

    @Test
    fun typedChannelNumberSwitchesToThatChannel() {
        val player = openSignedIn(LiveTarget(101L))
        // Number keys are only tried once the channel list has loaded.
        runUntil { player.channelsLoaded }
        player.onKeyDown(KeyEvent.KEYCODE_3, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3))
        // Key 3 selects channel 103, and its live path shows up among the sources.
        runUntil { player.target == LiveTarget(103L) && player.candidates.any { "/live/103/" in it } }
        // A number no channel has leaves the channel playing and says so.
        for (key in listOf(KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_9)) player.onKeyDown(key, KeyEvent(KeyEvent.ACTION_DOWN, key))
        // The message includes the typed number 99.
        runUntil { player.b.textView56.text.toString() == "频道号 99 不存在" }
        // After the failed entry the target is still channel 103.
        assertEquals(LiveTarget(103L), player.target)
    }

    @Test
    @Config(qualifiers = "+land-notouch")
    fun zapAndNumberEntryIntoALockedCategoryAskForItsPassword() {
        val player = openSignedIn(LiveTarget(105L))
        runUntil { player.channelsLoaded }
        // The remote's keys go to the focused view first, as on a TV.
        fun remote(vararg keyCodes: Int) = keyCodes.forEach { key ->
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
            // Each key goes down and then up, and the main looper idles so the activity handles it
            // before the next key.
            player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
            ShadowLooper.idleMainLooper()
        }
        val hint = player.getString(com.dralera.client.R.string.live_category_password_hint)
        // Down from Movie Max is Night Club, of the locked category Private: the overlay asks for its password.
        remote(KeyEvent.KEYCODE_DPAD_DOWN)
        // The panel opens with focus in its input, so the digit keys that follow go into it.
        assertEquals(View.VISIBLE, player.b.inlinePasswordPanel.visibility)
        assertTrue(player.b.inlinePasswordInput.hasFocus())
        remote(KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_1)
        // A wrong code, 4321, leaves the hint on the status line and keeps channel 105.
        assertEquals(hint, player.b.textView56.text.toString())
        assertEquals(LiveTarget(105L), player.target)
        // Back closes the panel; key 6 then asks for channel 106 by number, which opens the panel
        // again.
        remote(KeyEvent.KEYCODE_BACK)
        remote(KeyEvent.KEYCODE_6)
        runUntil { player.b.inlinePasswordPanel.visibility == View.VISIBLE }
        assertEquals(LiveTarget(105L), player.target)
        // Typed with the remote, the password opens the category; its channel plays.
        remote(KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_8)
        // The right code opens the category, whose list holds just channel 106.
        assertEquals(listOf(106L), player.channelAdapter.items.map { it.id })
        remote(KeyEvent.KEYCODE_BACK)
        remote(KeyEvent.KEYCODE_6)
        // With the category open, key 6 now switches to channel 106.
        runUntil { player.target == LiveTarget(106L) }
    }

    @Test
    fun aLockedChannelAmongTheOverlaysFavouritesAsksForItsCategorysPassword() {
        // Channel 106 is stored as the only favourite before the player opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("live_channel_favorites", Context.MODE_PRIVATE).edit()
            .putStringSet("favorite_channel_ids", setOf("106")).commit()
        val player = openSignedIn(LiveTarget(105L))
        runUntil { player.channelsLoaded }
        // The center key opens the channel overlay.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        // Category chips are found by their tag; the favourites chip has the tag __favorites__.
        fun chip(key: String?) = (0 until player.b.linearLayout3.childCount).map { player.b.linearLayout3.getChildAt(it) }.first { it.tag == key }
        chip("__favorites__").performClick()
        assertEquals(listOf(106L), player.channelAdapter.items.map { it.id })
        // Night Club of the locked category Private, picked among the favourites, asks for Private's password.
        player.handleChannelRowClick(player.channelAdapter.items.single())
        assertEquals(View.VISIBLE, player.b.inlinePasswordPanel.visibility)
        assertEquals(LiveTarget(105L), player.target)
        // With the password typed in, the same row click goes on to play channel 106.
        player.b.inlinePasswordInput.setText("8888")
        player.handleChannelRowClick(player.channelAdapter.items.single { it.id == 106L })
        runUntil { player.candidates.any { "/live/106/" in it } }
    }

    @Test
    fun aCategoryHiddenInTheLiveSettingsLeavesTheOverlaysCategoryColumn() {
        val player = openSignedIn(LiveTarget(101L))
        runUntil { player.channelsLoaded }
        // Takes the first LiveCategoryOption, leaving out any option of another kind.
        val key = player.categoryOptions.filterIsInstance<app.playback.LiveCategoryOption>().first().key
        PlayerActivity.runSetItvCategoryHidden(player, key)
        // No chip tagged with the hidden key may remain in the category column.
        assertTrue((0 until player.b.linearLayout3.childCount).none { player.b.linearLayout3.getChildAt(it).tag == key })
    }

    @Test
    fun endOfAnEpisodeStartsTheNextOne() {
        val player = openSignedIn(EpisodeTarget(5005L, 50051L))
        // Queries are cut off, so only the addresses' paths are compared.
        assertEquals(listOf(backend!!.baseUrl() + "/hls/vod/5005/50051/index.m3u8"), player.candidates.map { it.substringBefore('?') })
        runUntil { player.player!!.currentMediaItem != null }

        // Called directly, as happens at the end of a stream.
        player.onPlaybackEnded()
        // The next episode is 50052 of series 5005.
        runUntil { player.target == EpisodeTarget(5005L, 50052L) && player.candidates.isNotEmpty() }
        assertEquals(backend!!.baseUrl() + "/hls/vod/5005/50052/index.m3u8", player.candidates.single().substringBefore('?'))
        assertEquals(2, player.currentVodEpisodeNumber)
        // The first episode's session was reported as ended.
        runUntil { outbox(player.playbackHistoryTracker.tracker).any { it.ended } }
    }

    /**
     * Reads the tracker's pending progress reports, blocking the test thread until they are read.
     */
    private fun outbox(tracker: PlaybackProgressTracker) = runBlocking { tracker.repository.pendingPlaybackProgress() }

    /** Signs in against a fresh stand-in and opens the player on [target] until its sources are known. */
    @Test
    fun anExpiredAccountStopsThePlayerAndOpensTheBlockPage() {
        // The stand-in refuses the expired account's play address with 4013: the session event
        // reaches the player's AccountEventHandler, which stops every retry and blocks.
        val stub = BackendStub.start().also { backend = it }
        // Signs in as the expired account instead of the demo one.
        signIn(stub.baseUrl(), "expired", "expired123")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(101L), "News One")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        var started: Intent? = null
        // Polls until the player starts another activity and keeps that intent.
        runUntil { shadowOf(player).nextStartedActivity?.also { started = it } != null }
        assertEquals("com.dralera.client.ui.block.BlockingActivity", started!!.component?.className)
        assertEquals("EXPIRED", started!!.getStringExtra("reason"))
        // playbackStopped shows that playback and its retries were halted.
        assertTrue(player.playbackStopped)
    }

    @Test
    fun aDeviceRemovedWhileItsChannelStartsIsBlockedAndItsStartCheckWritesNothing() {
        val player = openSignedIn(LiveTarget(101L))
        // Takes the app's API client and session monitor from the container the player belongs to.
        val container = app.api.model.AppContainer.from(player)
        // Another session of the account removes this device; the heartbeat finds it out before the channel started.
        runBlocking { container.api.request("DELETE", "/api/box/v1/me/devices/" + container.api.getDevices().single().deviceId) }
        // Started here so its heartbeat runs during the test.
        container.sessionMonitor.start()
        var started: Intent? = null
        com.dralera.client.idleUntil { shadowOf(player).nextStartedActivity?.also { started = it } != null }
        // The block page opens with the reason KICKED.
        assertEquals("KICKED", started!!.getStringExtra("reason"))
        // After six more seconds on the main looper there may be neither a failover nor the
        // start-timeout text.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertEquals(0, player.edgeIdx)
        assertTrue("起播超时" !in player.b.textView56.text)
    }

    @Test
    fun retryAfterAStallWaitsOnTheStatusLineTriesAgainAndGivesUpAtTheBottomTier() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, MovieTarget(9L), "Film", "file:///missing/primary.m3u8", "file:///missing/backup.m3u8")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runUntil { player.playbackGaveUp }
        val starts = player.playSessionSeq
        // The stall watchdog, once the last address stalled, retries after the policy's next wait (2 s).
        player.schedulePlaybackRetry(player.playbackRetryPolicy.nextDelayMs())
        assertEquals("播放中断，2 秒后重试…", player.b.textView56.text.toString())
        // Advancing the looper by the two-second wait runs the retry.
        ShadowLooper.idleMainLooper(2_000, TimeUnit.MILLISECONDS)
        // One retry is counted, a new session has started and the job is cleared once it has run.
        assertEquals(1, player.retries)
        assertTrue(player.playSessionSeq > starts)
        assertTrue(player.playbackRetryJob == null)

        // Past the growing and the low-frequency waits, the bottom tier gives up.
        repeat(7) { player.playbackRetryPolicy.nextDelayMs() }
        player.schedulePlaybackRetry(player.playbackRetryPolicy.nextDelayMs())
        val giveUp = "多次重试仍无法播放，请稍后再试"
        // At most 400 steps of 100 ms, 40 s of looper time in all, until the give-up text appears.
        for (step in 0 until 400) if (player.b.textView56.text.toString() != giveUp) ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(player.playbackGaveUp)
        assertEquals(giveUp, player.b.textView56.text.toString())
    }

    private fun openSignedIn(target: PlaybackTarget): PlayerActivity {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Every target is launched with the same title, News One.
        PlayerActivity.launchPlayer(host, target, "News One")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Returns once sources exist or an error is shown, whichever comes first.
        runUntil { player.candidates.isNotEmpty() || player.b.textView56.text.isNotEmpty() }
        return player
    }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String, user: String = "demo", password: String = "demo123") {
        // Posts the credentials as JSON with the test tenant header and the device id player-test.
        val connection = URL("$baseUrl/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.outputStream.use {
            it.write("""{"username":"$user","password":"$password","device_id":"player-test"}""".toByteArray())
        }
        val login = JSONObject(connection.inputStream.bufferedReader().readText())
        // The token may come inside a data object or at the top level.
        val body = login.optJSONObject("data") ?: login
        // Writes backend_url, tenant_slug, token and instance_key with commit, so the activity
        // finds them as soon as it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", baseUrl).putString("tenant_slug", "test")
            .putString("token", body.getString("token")).putString("instance_key", body.getString("instance_key"))
            .commit()
    }
}
