/*
 * Robolectric tests that drive KtvPlayerActivity against a local BackendStub. Each test saves
 * entries into the KTV queue store, builds the activity, and then pumps the main looper until the
 * player, the download store or a view reaches the state under test. signIn must run before any
 * activity is built: it clears the process-wide download store and playback singletons, starts a
 * fresh backend, signs in over HTTP and writes the session preferences the activity reads. The
 * private helpers add polling (await), song-id extraction from played addresses (songOf), a check
 * that the cached copy is servable (copyServed) and the server's play count (playCount). The tests
 * cover cached against streamed playback, fallback when the copy fails, transfer-cache keys, queue
 * dialog edits, skipping, retry after a failure, removed volumes, the stored volume step, status
 * text sizing and the settings panel.
 */
package com.dralera.client.ui.ktv

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import app.api.model.AppContainer
import app.api.model.KtvSong
import com.dralera.client.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class KtvPlayerActivityTest {
    /**
     * Started anew for each test by signIn and stopped by stop. Its base URL is both the session's
     * backend and the prefix of every expected stream address.
     */
    private lateinit var backend: BackendStub
    /**
     * Bearer token from the sign-in, reused by playCount to query the server directly.
     */
    private lateinit var token: String

    @Before
    fun signIn() {
        // The download store is one per process and keeps the Application it was made with; each
        // test has a new Application (with its own backend), so an earlier test's store is dropped.
        KtvDownloadStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // Cleared for the same reason as the store above, so no player state from an earlier test
        // is carried into this one.
        KtvPlayback.instance = null
        backend = BackendStub.start()
        val connection = URL(backend.baseUrl() + "/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.outputStream.use { it.write("""{"username":"demo","password":"demo123","device_id":"ktv-test"}""".toByteArray()) }
        val body = JSONObject(connection.inputStream.bufferedReader().readText())
        // The token is read from a "data" envelope when the response has one, otherwise from the
        // top-level object.
        token = (body.optJSONObject("data") ?: body).getString("token")
        // commit writes synchronously, so the session is in place before any activity in the test
        // reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", backend.baseUrl())
            .putString("tenant_slug", "test")
            .putString("username", "demo")
            .putString("token", token)
            .commit()
    }

    /**
     * Each test gets its own backend, so the one started in signIn is shut down here.
     */
    @After
    fun stop() = backend.stop()

    /**
     * Searches with "rainy", which matches the Rainy Road test song, and returns that song's
     * server-side play_count. first throws if the id is not among the results.
     */
    private fun playCount(songId: Long): Int {
        val connection = URL(backend.baseUrl() + "/api/box/v1/ktv/songs/search?kw=rainy").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer " + token)
        val items = JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data").getJSONArray("items")
        return (0 until items.length()).map { items.getJSONObject(it) }.first { it.getLong("id") == songId }.getInt("play_count")
    }

    /** The song a played address is of: the server's stream or the cached copy. */
    private fun songOf(uri: String?): Long? =
        uri?.let { Regex("/(\\d+)/(index|master)\\.m3u8$").find(it)?.groupValues?.get(1)?.toLong() }

    /**
     * Polls up to 200 times with 25 ms sleeps between tries (about 5 s of sleeping). Each pass
     * runs the tasks background work has posted to the main looper. On timeout it returns
     * silently, so the assertion after it is what reports the failure.
     */
    private fun await(done: () -> Boolean) {
        for (attempt in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /**
     * The local copy of [songId] is served: on disk, its fetch over (a song in [KtvDownloadStore.cachedIds] is not
     * served, and it stays there past the publish while the cache is trimmed) and the account's expiry read.
     */
    private fun copyServed(store: KtvDownloadStore, songId: Long): Boolean =
        store.isDownloaded(songId) && synchronized(store.lock) { songId !in store.cachedIds } &&
            store.prefs.getBoolean(store.keyPrefix() + ":known", false)

    @Test
    fun queuedSongsAreCachedAndSungFromTheCacheWhileTheAccountAllows() {
        val app = RuntimeEnvironment.getApplication()
        val queue = KtvActivity.queueStore(app)
        val song = KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)
        queue.queue.entries.add(QueueEntry("e1", song))
        // Saved before the activity is built, so the stored queue is what the activity starts
        // with.
        queue.save()
        val player = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup().get()
        val store = KtvDownloadStore.get(app)
        // Per-account prefix of the store's preference keys (":seen", ":expires", ":known"). The
        // steps below edit these keys to switch serving of the copy on and off.
        val prefix = store.keyPrefix()
        // The queued song is fetched (playlists and segments), and the account's expiry is read.
        await { copyServed(store, 9002L) }
        // The copy sits in a directory named by the song id, holding a master playlist and at
        // least one .ts segment.
        val dir = File(store.root, "9002")
        assertTrue(File(dir, "master.m3u8").isFile)
        assertTrue(dir.listFiles()!!.any { it.name.endsWith(".ts") })
        // Restarts the current song through the scheduled action and returns the address the
        // player chose, so each call shows whether the copy or the server stream is served at that
        // moment.
        fun singAgain(): String {
            // The short test stream may have been sung to its end, which drops it from the queue.
            if (player.queue.queue.entries.isEmpty()) player.queue.queue.entries.add(QueueEntry("e1", song))
            // Stopped, not cleared: an emptied player counts as ended and would move on to the next song.
            player.player.stop()
            // Captured so the wait below only ends when a different MediaItem instance is loaded,
            // not when the already-loaded one is seen again.
            val before = player.player.currentMediaItem
            KtvPlayerActivity.onScheduledAction2(player)
            await { player.player.currentMediaItem.let { it != null && it !== before } }
            player.player.pause()
            return player.player.currentMediaItem!!.localConfiguration!!.uri.toString()
        }
        assertEquals(Uri.fromFile(File(dir, "master.m3u8")).toString(), singAgain())

        // A clock set back by more than an hour, or an expired account, gets the server's stream.
        store.prefs.edit().putLong("$prefix:seen", System.currentTimeMillis() + 2 * 3_600_000L).commit()
        assertEquals(backend.baseUrl() + "/hls/ktv/9002/index.m3u8", singAgain())
        // seen at 0 takes the clock check out of play, and an expiry in 2001 is in the past, so
        // the expiry alone sends the player to the stream.
        store.prefs.edit().putLong("$prefix:seen", 0L).putString("$prefix:expires", "2001-01-01 00:00:00").commit()
        assertEquals(backend.baseUrl() + "/hls/ktv/9002/index.m3u8", singAgain())

        // An unmounted volume is not served; once mounted again the queue is fetched again.
        store.prefs.edit().putString("$prefix:expires", "").commit()
        // The parent of the store's root is named as the volume, so the broadcasts concern the
        // volume holding the cache.
        val volume = Uri.fromFile(store.root.parentFile!!)
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_UNMOUNTED, volume))
        // Waits until the receiver has recorded the unmount, so the next sing sees it.
        await { store.unmountedVolumes.isNotEmpty() }
        assertEquals(backend.baseUrl() + "/hls/ktv/9002/index.m3u8", singAgain())
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_MOUNTED, volume))
        await { store.unmountedVolumes.isEmpty() }
        // After remounting, the refetched copy is served from the same path again.
        assertEquals(Uri.fromFile(File(dir, "master.m3u8")).toString(), singAgain())
    }

    @Test
    fun aCachedCopyThatFailsToPlayIsDroppedAndTheSongIsStreamedInstead() {
        val app = RuntimeEnvironment.getApplication()
        val queue = KtvActivity.queueStore(app)
        queue.queue.entries.add(QueueEntry("e1", KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)))
        queue.save()
        val player = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup().get()
        val store = KtvDownloadStore.get(app)
        await { copyServed(store, 9002L) }
        // The copy goes bad; sung again from it, the player fails once and retries from the server.
        File(store.root, "9002/master.m3u8").writeText("not a playlist")
        player.player.stop()
        KtvPlayerActivity.onScheduledAction2(player)
        val stream = backend.baseUrl() + "/hls/ktv/9002/index.m3u8"
        // idleFor moves the looper clock forward 50 ms per pass, so delayed work such as the retry
        // fires; idle() alone would not advance time.
        for (attempt in 0 until 200) {
            // The player's thread goes on as the clock moves.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (player.player.currentMediaItem?.localConfiguration?.uri?.toString() == stream) break
            Thread.sleep(25)
        }
        assertEquals(stream, player.player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // A failed copy followed by a successful stream leaves no error for the user.
        assertEquals(null, player.playback.errorMessage)
        // The bad copy is gone (the queue may fetch the song again).
        assertFalse(File(store.root, "9002/master.m3u8").let { it.isFile && it.readText() == "not a playlist" })
    }

    @Test
    fun aStreamedSongIsKeptInTheTransferCacheUnderItsAccountsKey() {
        // The cache is one per process and keeps the Application it was made with.
        MediaCacheManager.instance = null
        val app = RuntimeEnvironment.getApplication()
        val queue = KtvActivity.queueStore(app)
        queue.queue.entries.add(QueueEntry("e1", KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)))
        queue.save()
        val player = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup().get()
        await { player.player.currentMediaItem != null }
        val stream = player.player.currentMediaItem!!.localConfiguration!!.uri.toString()
        assertEquals(backend.baseUrl() + "/hls/ktv/9002/index.m3u8", stream)
        // The key hashes tenant, account and address, so another account never reads this copy.
        val session = AppContainer.get(app).sessionStore
        // Hex SHA-256 of "tenant:account:address", with an empty account part when accountId is
        // null, for example "test::<base>/hls/ktv/9002/index.m3u8".
        val key = java.security.MessageDigest.getInstance("SHA-256").digest("${session.tenantSlug}:${session.accountId ?: ""}:$stream".toByteArray())
            .joinToString("") { "%02x".format(it) }
        // Cast to SimpleCache to read its keys and per-key byte counts.
        val cache = MediaCacheManager.instance!!.transferCache.value as androidx.media3.datasource.cache.SimpleCache
        // getCachedBytes from position 0 with length -1 counts the cached bytes to the end of the
        // content under that key.
        await { key in cache.keys && cache.getCachedBytes(key, 0, -1) > 0 }
        assertTrue(cache.getCachedBytes(key, 0, -1) > 0)
    }

    @Test
    fun queueHeadIsSungAndReported() {
        val queue = KtvActivity.queueStore(RuntimeEnvironment.getApplication())
        queue.queue.entries.add(QueueEntry("e1", KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)))
        queue.save()

        val player = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup().get()
        // Up to 100 tries 50 ms apart for the first media item to load.
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (player.player.currentMediaItem != null) break
            Thread.sleep(50)
        }
        assertEquals(9002L, songOf(player.player.currentMediaItem!!.localConfiguration!!.uri.toString()))
        // The queue dialog shows the song and hides itself when left idle.
        player.requireViewById<TextView>(R.id.ktv_player_queue_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = player.queueDialog!!.requireViewById<RecyclerView>(R.id.ktv_player_queue_list)
        // A row's title joins the song title and its artists with two spaces. The second row is
        // blank because only one song is queued.
        assertEquals("Rainy Road  Lin Yu", rows.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<TextView>(R.id.ktv_row_title).text.toString())
        assertEquals("", rows.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<TextView>(R.id.ktv_row_title).text.toString())
        assertTrue(player.queueDialog!!.isShowing)
        // Moving the clock by the hide delay fires the dialog's timer, after which the activity's
        // reference to the dialog is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KtvPlayerActivity.QUEUE_HIDE_DELAY_MS))
        assertNull(player.queueDialog)
        // The vocal is on the right channel, so accompaniment sends the left one to both speakers.
        assertEquals(ChannelMode.LEFT, player.audioRouting.channel)
        // The play was reported to the server.
        var plays = 0
        // The report is sent in the background, so the server is polled until the count changes.
        // Exactly 1 shows it was reported once.
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            plays = playCount(9002L)
            if (plays > 0) break
            Thread.sleep(50)
        }
        assertEquals(1, plays)
    }

    @Test
    fun theQueueDialogMovesASongUpNextAndRemovingTheHeadSingsTheNextOne() {
        val queue = KtvActivity.queueStore(RuntimeEnvironment.getApplication())
        // Queued as e0 Rainy Road (9002), e1 Moonlight (9001), e2 Sky (9004).
        listOf(KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null), KtvSong(9001L, "Moonlight", listOf("Lin Yu"), 241, null),
            KtvSong(9004L, "Sky", listOf("Lin Yu"), 200, null)).forEachIndexed { i, song -> queue.queue.entries.add(QueueEntry("e$i", song)) }
        queue.save()
        val controller = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        val player = controller.get()
        // Waits for a media item and returns its address, or null if none loaded within the tries.
        fun playing(): String? {
            for (attempt in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (player.player.currentMediaItem != null) break
                Thread.sleep(50)
            }
            return player.player.currentMediaItem?.localConfiguration?.uri?.toString()
        }
        assertEquals(9002L, songOf(playing()))
        player.requireViewById<TextView>(R.id.ktv_player_queue_button).performClick()
        /** Button [id] of the queue dialog's row [position], as laid out. */
        fun row(position: Int, id: Int): View {
            shadowOf(Looper.getMainLooper()).idle()
            return player.queueDialog!!.requireViewById<RecyclerView>(R.id.ktv_player_queue_list)
                .findViewHolderForAdapterPosition(position)!!.itemView.requireViewById(id)
        }

        // A song moves up next; the moved order is stored and the rows follow.
        row(2, R.id.ktv_row_prioritize).performClick()
        assertEquals(listOf("e0", "e2", "e1"), KtvActivity.queueStore(player).queue.entries.map { it.key })
        assertEquals("Sky  Lin Yu", (row(1, R.id.ktv_row_title) as TextView).text.toString())

        // Removing the song being sung starts the new head.
        row(0, R.id.ktv_row_remove).performClick()
        for (attempt in 0 until 100) {
            if (songOf(playing()) == 9004L) break
            Thread.sleep(50)
        }
        assertEquals(9004L, songOf(playing()))
        assertEquals(listOf("e2", "e1"), KtvActivity.queueStore(player).queue.entries.map { it.key })
        // Torn down so the activity's player is released before the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun skippingTheLastSongSaysTheQueueIsEmpty() {
        val queue = KtvActivity.queueStore(RuntimeEnvironment.getApplication())
        queue.queue.entries.add(QueueEntry("e1", KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)))
        queue.save()
        val controller = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        val player = controller.get()
        await { player.player.currentMediaItem != null }
        // The only song is skipped, which leaves the queue empty.
        player.requireViewById<View>(R.id.ktv_player_skip).performClick()
        // After the status hide delay has passed, the empty-queue message is still shown and still
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KtvPlayerActivity.STATUS_HIDE_DELAY_MS))
        val status = player.requireViewById<TextView>(R.id.ktv_player_status)
        assertEquals(player.getString(R.string.ktv_queue_empty), status.text.toString())
        assertEquals(View.VISIBLE, status.visibility)
        controller.pause().stop().destroy()
    }

    @Test
    fun aSongThatCannotBeSungShowsWhyAndIsTriedAgain() {
        val queue = KtvActivity.queueStore(RuntimeEnvironment.getApplication())
        // The queued id 9999 is one the server has no stream for, so playback fails.
        queue.queue.entries.add(QueueEntry("e1", KtvSong(9999L, "Gone", listOf("Nobody"), 100, null)))
        queue.save()
        val controller = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        val player = controller.get()
        val status = player.requireViewById<TextView>(R.id.ktv_player_status)
        // Formatted with an empty argument, so the check is a prefix match that ignores the reason
        // text.
        val failed = player.getString(R.string.ktv_play_failed, "")
        for (attempt in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (status.text.startsWith(failed)) break
            Thread.sleep(50)
        }
        assertTrue(status.text.startsWith(failed))
        // The song stays at the head of the queue and is asked for again (whose answer may already show).
        val shown = mutableListOf<String>()
        // Records every status text set from here on, so the first entry is the first text after
        // the failure message.
        status.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) { shown.add(s.toString()) }
        })
        // Once the retry delay has passed, the first new text names the same song, which shows it
        // was asked for again. The queue still holds only e1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(KtvPlayerActivity.FAILED_RETRY_DELAY_MS))
        assertEquals(player.getString(R.string.ktv_now_playing, "Gone"), shown.first())
        assertEquals(listOf("e1"), KtvActivity.queueStore(player).queue.entries.map { it.key })
        controller.pause().stop().destroy()
    }

    @Test
    fun songsOnARemovedVolumeLeaveTheQueueAndTheNextOneIsSung() {
        val app = RuntimeEnvironment.getApplication()
        // A directory under filesDir acts as the removable volume, and the local song's file lives
        // inside it.
        val volume = File(app.filesDir, "usb").apply { mkdirs() }
        val video = File(volume, "Duet.mp4").apply { writeText("x") }
        val queue = KtvActivity.queueStore(app)
        // A local song: negative id, no duration, and a file path in place of a server stream.
        queue.queue.entries.add(QueueEntry("e1", KtvSong(-5L, "Duet", listOf("usb"), null, video.path)))
        queue.queue.entries.add(QueueEntry("e2", KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)))
        queue.save()
        val player = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup().get()
        await { player.player.currentMediaItem != null }
        // Ejecting that directory removes every queued song stored on it. The player moves on to
        // e2 and a toast says why.
        app.sendBroadcast(Intent(Intent.ACTION_MEDIA_EJECT, Uri.fromFile(volume)))
        await { songOf(player.player.currentMediaItem?.localConfiguration?.uri?.toString()) == 9002L }
        assertEquals(listOf("e2"), KtvActivity.queueStore(app).queue.entries.map { it.key })
        assertEquals(app.getString(R.string.ktv_queue_storage_removed), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertEquals(9002L, songOf(player.player.currentMediaItem?.localConfiguration?.uri?.toString()))
    }

    @Test
    fun theVolumeStepStaysWithinItsRangeAndIsKeptForTheNextStart() {
        val first = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        val screen = first.get()
        // The step starts at its maximum, so volume up keeps it at 10.
        screen.requireViewById<TextView>(R.id.ktv_player_volume_up).performClick()
        assertEquals(10, screen.volume)
        repeat(3) { screen.requireViewById<TextView>(R.id.ktv_player_volume_down).performClick() }
        // Three steps down from 10 give 7, and the player volume is the step over ten: 7 / 10 =
        // 0.7.
        assertEquals(7, screen.volume)
        assertEquals(0.7f, screen.player.volume, 0.001f)
        first.pause().stop().destroy()

        // The next start reads the stored step back (preferences "ktv_playback").
        val second = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        assertEquals(7, second.get().volume)
        assertEquals(0.7f, second.get().player.volume, 0.001f)
        second.pause().stop().destroy()
    }

    @Test
    fun theNowPlayingLineIsSizedByThePlayersWidth() {
        val controller = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        val screen = controller.get()
        // Laying out the player view resizes the status text.
        screen.requireViewById<View>(R.id.ktv_player_view).layout(0, 0, 1920, 1080)
        assertEquals(48f, screen.statusView.textSize, 0.01f)
        screen.requireViewById<View>(R.id.ktv_player_view).layout(0, 0, 1280, 720)
        // Both cases match a size of one fortieth of the width: 1920 / 40 = 48 and 1280 / 40 = 32.
        assertEquals(32f, screen.statusView.textSize, 0.01f)
        controller.pause().stop().destroy()
    }

    @Test
    fun theSettingsPanelsSwitchesAndDecoderRowAreKeptAndReadBackAndItsTrackRowsSayWhenThereIsNothingToPick() {
        val first = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        val screen = first.get()
        // Settings rows by index: 0 clock, 2 loading indicator, 3 decoder, 4 audio tracks, 5
        // subtitles. Each row is a LinearLayout holding a state or value view.
        fun row(panel: KtvPanel, i: Int) = panel.buttons[i] as android.widget.LinearLayout
        fun state(panel: KtvPanel, i: Int) = row(panel, i).requireViewById<TextView>(R.id.ktv_settings_switch_state).text.toString()
        fun value(i: Int) = row(screen.settings, i).requireViewById<TextView>(R.id.ktv_settings_value).text.toString()
        // The clock switch shows the time over the video while the screen shows.
        row(screen.settings, 0).performClick()
        assertEquals("ON", state(screen.settings, 0))
        // With the clock on, the panel title shows the time as HH:MM:SS.
        assertTrue(screen.settings.titleView.text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        // The loading indicator row is on when the loading overlay is not hidden (hidden by default here).
        assertEquals("OFF", state(screen.settings, 2))
        row(screen.settings, 2).performClick()
        assertEquals("ON", state(screen.settings, 2))
        // Turning the loading indicator on stores hide_loading as false in the player UI
        // preferences.
        assertFalse(screen.getSharedPreferences("vod_player_ui_settings", Context.MODE_PRIVATE).getBoolean("hide_loading", true))
        // The decoder row switches between hardware first and software first.
        assertEquals(screen.getString(R.string.decoder_hardware_first), value(3))
        row(screen.settings, 3).performClick()
        // The decoder choice is written to AppSettings, and the row text follows it.
        assertEquals(app.upgrade.DecoderOption.SOFTWARE_FIRST, app.upgrade.AppSettings.getDecoderMode(screen))
        assertEquals(screen.getString(R.string.decoder_software_first), value(3))
        // With no song, the track rows say there is nothing to pick, each in its own words.
        row(screen.settings, 4).performClick()
        assertEquals(screen.getString(R.string.ktv_settings_no_audio_tracks), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        row(screen.settings, 5).performClick()
        assertEquals(screen.getString(R.string.ktv_settings_no_subtitles), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        first.pause().stop().destroy()

        val next = Robolectric.buildActivity(KtvPlayerActivity::class.java).setup()
        // The next start reads back row 0 (on, clicked), row 1 (never clicked, off) and row 2 (on,
        // clicked).
        assertEquals(listOf("ON", "OFF", "ON"), (0..2).map { state(next.get().settings, it) })
        next.pause().stop().destroy()
    }
}
