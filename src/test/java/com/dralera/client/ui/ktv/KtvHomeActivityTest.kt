/*
 * Exercises KtvHomeActivity, the remote-driven karaoke home, and the player it opens, against a
 * local BackendStub. Before each test the backend starts, the download store and playback
 * singletons are reset, the saved queue is emptied and any pending notice is cleared. signIn logs
 * in over HTTP and stores the session. openHome builds the home, optionally from the intent
 * MainActivity starts, and waits until songs show. Loading runs off the main thread, so await
 * alternates idling the main looper with short sleeps, and rowButton idles before looking up a
 * laid-out row. Tests cover panes, paging, failures, remote keys, on-screen search keys, queue
 * editing, favourites, downloads, USB videos, blocking, notices and player settings.
 */
package com.dralera.client.ui.ktv

import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.api.model.KtvSong
import app.api.model.VodUtils
import app.upgrade.MessageConfig
import app.upgrade.Notice
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.block.BlockingActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import java.io.File
import java.time.Duration
import java.net.HttpURLConnection
import java.net.URL

/** D1–D6 on the karaoke home: browse, search, queue, favourites, downloads; its clock, notices and blocks. */
@RunWith(RobolectricTestRunner::class)
class KtvHomeActivityTest {
    /**
     * Started in start and stopped in stop around every test.
     */
    private lateinit var backend: BackendStub
    /**
     * A getter, so each use fetches the current test's Application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = BackendStub.start()
        // Clearing the singleton field makes the next get build the store on this test's
        // Application, whose downloads folder is then deleted.
        KtvDownloadStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        KtvPlayback.instance = null
        KtvDownloadStore.get(app).root.deleteRecursively()
        // The queue is persisted, so it is cleared and saved to keep picks from carrying into the
        // next test.
        KtvActivity.queueStore(app).apply { queue.entries.clear(); save() }
        // Drops any notice a previous test left pending, so the home does not show it unasked.
        MessageConfig.pending.set(null)
    }

    @After
    fun stop() = backend.stop()

    /** Signs in on the stand-in and stores the session as the login screen does. */
    private fun signIn(user: String, password: String) {
        val connection = URL(backend.baseUrl() + "/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.outputStream.use { it.write("""{"username":"$user","password":"$password","device_id":"ktv-home"}""".toByteArray()) }
        val body = JSONObject(connection.inputStream.bufferedReader().readText())
        // Accepts fields wrapped in data or at the top level; commit stores the session
        // synchronously before any activity is built.
        val data = body.optJSONObject("data") ?: body
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", backend.baseUrl()).putString("tenant_slug", "test").putString("username", user)
            .putString("token", data.getString("token")).putString("instance_key", data.optString("instance_key")).commit()
    }

    /**
     * Up to 600 rounds of idle plus a 25 ms sleep, about 15 seconds. It returns quietly on
     * timeout, so the next assertion reports the failure.
     */
    private fun await(done: () -> Boolean) {
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** Opens the karaoke home as the app does: from the karaoke action of the tabbed home. */
    private fun openHome(fromMain: Boolean = false): KtvHomeActivity {
        signIn("demo", "demo123")
        // From MainActivity, clicking the third top action starts the karaoke home, and that
        // started intent is reused so the home gets what the app sends; otherwise the home is
        // built with a null intent.
        val intent = if (fromMain) {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.binding.topActions.getChildAt(2).performClick()
            shadowOf(main).nextStartedActivity
        } else {
            null
        }
        val home = Robolectric.buildActivity(KtvHomeActivity::class.java, intent).setup().get()
        // Callers start from a filled list because this waits for the first songs.
        await { home.shownSongs.isNotEmpty() }
        return home
    }

    /**
     * Casts each table item to KtvListRow and takes its name, in list order.
     */
    private fun titles(home: KtvHomeActivity) = home.table.items.map { (it as KtvListRow).name }

    /** Button [id] of row [index] of the song list, as laid out. */
    private fun rowButton(home: KtvHomeActivity, index: Int, id: Int): View {
        // Idling first lets the RecyclerView lay out its rows. findViewHolderForAdapterPosition
        // gives null for a row not laid out, which !! turns into a failure.
        shadowOf(Looper.getMainLooper()).idle()
        return home.b.queueList.findViewHolderForAdapterPosition(index)!!.itemView.requireViewById<View>(id)
    }

    /** Picks the song of row [index] as the remote's OK on its pick button would. */
    private fun clickRow(home: KtvHomeActivity, index: Int) = rowButton(home, index, R.id.ktv_row_pick).performClick()

    @Test
    fun browseOpensAnArtistsSongsAndBackReturnsToTheArtistsThenLeaves() {
        val home = openHome(fromMain = true)
        // The home opens on the Hot pane with the six served songs.
        assertEquals(KtvRow.HOT, home.pane)
        assertEquals(6, home.shownSongs.size)

        home.b.navArtists.performClick()
        // Three artists in all, and two once a region is chosen.
        await { home.artistGrid.items.size == 3 }
        // A region of the filter bar narrows the artists ("All" comes first).
        (home.b.filters.getChildAt(1) as TextView).performClick()
        await { home.artistGrid.items.size == 2 }
        shadowOf(Looper.getMainLooper()).idle()
        // Opening the first remaining artist shows three songs, with the artist's name in
        // filesPath.
        home.b.artistGrid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        await { home.pane == KtvRow.ARTIST_SONGS && home.shownSongs.size == 3 }
        assertEquals("Lin Yu", home.b.filesPath.text.toString())
        // Sorted, because the order the songs arrive in is not what is checked.
        assertEquals(listOf("Moonlight", "Rainy Road", "Sky"), titles(home).sorted())

        // The first back returns from the artist's songs to the artist list; the second finishes
        // the home.
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(KtvRow.ARTIST, home.pane)
        assertFalse(home.isFinishing)
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun theEndOfTheSongsInViewLoadsTheNextPage() {
        // 46 hot songs, 30 a page: the first page's end is laid out, so the list asks for the second.
        backend.addKtvSongs(40)
        val home = openHome()
        await { home.shownSongs.size == 46 }
        // The id set's size confirms the second page added no duplicates of the first.
        assertEquals(46, home.shownSongs.map { it.id }.toSet().size)
    }

    @Test
    fun aPageThatFailsSaysSoInsteadOfNoSongs() {
        val home = openHome()
        // Pointing the session at an unreachable address after the first page makes the next
        // request fail.
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit().putString("backend_url", "http://127.0.0.1:1").commit()
        // songNew switches to another list, whose first page then fails and must show the failure
        // text rather than an empty list.
        home.b.songNew.performClick()
        await { home.b.filesEmpty.text.toString() == app.getString(R.string.ktv_home_songs_failed) }
        assertEquals(app.getString(R.string.ktv_home_songs_failed), home.b.filesEmpty.text.toString())
        assertTrue(home.shownSongs.isEmpty())
    }

    @Test
    fun theRemoteMovesAlongTheRowsAndOutToTheTabs() {
        val home = openHome()
        // Focuses the view first so the key arrives where a remote's focus would be, then idles so
        // focus changes settle.
        fun press(view: View, keyCode: Int) {
            view.requestFocus()
            view.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode))
            shadowOf(Looper.getMainLooper()).idle()
        }
        press(rowButton(home, 0, R.id.ktv_row_pick), android.view.KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(rowButton(home, 1, R.id.ktv_row_pick).isFocused)
        // Up from the first row goes to the tabs, down from the last one to the queue tab.
        press(rowButton(home, 0, R.id.ktv_row_pick), android.view.KeyEvent.KEYCODE_DPAD_UP)
        assertTrue(home.b.tabSongs.isFocused)
        // The last row is index size - 1 of the shown songs.
        press(rowButton(home, home.shownSongs.size - 1, R.id.ktv_row_pick), android.view.KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(home.b.tabQueue.isFocused)
        // On the filter bar, right moves along the filters and down into the list.
        home.b.songLanguage.performClick()
        // Waits for the Language pane to show songs, so its filter bar and rows exist.
        await { home.pane == KtvRow.LANGUAGE && home.shownSongs.isNotEmpty() }
        press(home.b.filters.getChildAt(0), android.view.KeyEvent.KEYCODE_DPAD_RIGHT)
        assertTrue(home.b.filters.getChildAt(1).isFocused)
        press(home.b.filters.getChildAt(1), android.view.KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(rowButton(home, 0, R.id.ktv_row_pick).isFocused)
    }

    @Test
    fun theLetterKeysSearchAsTheyAreTyped() {
        val home = openHome()
        home.b.navSearch.performClick()
        // Flattens the keyboard's rows of TextViews into one list of keys, so each key is found by
        // its label.
        val keys = (0 until home.b.keyboard.childCount).map { home.b.keyboard.getChildAt(it) as LinearLayout }
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } }
        "SKY".forEach { c -> keys.first { it.text == c.toString() }.performClick() }
        // Each key press updates keyword and searches again; one song matches SKY.
        await { home.keyword == "SKY" && home.shownSongs.size == 1 }
        assertEquals(listOf("Sky"), titles(home))
        home.b.keyDelete.performClick()
        assertEquals("SK", home.b.keyword.text.toString())
        // A long press of delete clears the keyword; the IME search action searches what is typed.
        home.b.keyDelete.performLongClick()
        // The long press empties home.keyword as well as the field.
        assertEquals("", home.keyword)
        home.b.keyword.setText("moon")
        home.b.keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        await { home.keyword == "moon" && home.shownSongs.size == 1 }
        assertEquals(listOf("Moonlight"), titles(home))
    }

    @Test
    fun aPickedSongQueuesAndSingingItOpensThePlayer() {
        val home = openHome()
        // Each title is read before its pick, so the queue order can be compared with the pick
        // order.
        val first = titles(home)[0]
        clickRow(home, 0)
        // Picking shows a toast naming the song.
        assertEquals(app.getString(R.string.ktv_picked, first), ShadowToast.getTextOfLatestToast())
        val second = titles(home)[1]
        clickRow(home, 1)
        val third = titles(home)[2]
        clickRow(home, 2)
        home.b.navQueue.performClick()
        assertEquals(listOf(first, second, third), titles(home))

        // In the queue a row's buttons move it up next, remove it, or sing it now.
        rowButton(home, 2, R.id.ktv_row_prioritize).performClick()
        // Prioritising the third entry moves it to just after the first, not to the top: [first,
        // second, third] becomes [first, third, second].
        assertEquals(listOf(first, third, second), titles(home))
        rowButton(home, 1, R.id.ktv_row_remove).performClick()
        // Removing row 1 (third) leaves [first, second].
        assertEquals(listOf(first, second), titles(home))
        // Playing row 1 starts KtvPlayerActivity and moves that entry to the front of the saved
        // queue, giving [second, first].
        rowButton(home, 1, R.id.ktv_row_play).performClick()
        assertEquals(KtvPlayerActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        assertEquals(listOf(second, first), KtvActivity.queueStore(app).queue.entries.map { it.song.title })
        // The karaoke player moving on (its song ended) is shown in the queue pane.
        KtvPlayback.Companion.get(app).apply { refreshPlaylist(); playNext() }
        assertEquals(listOf(first), titles(home))
    }

    @Test
    fun aFavouriteShowsInTheFavouritesPane() {
        val home = openHome()
        val song = home.shownSongs[0]
        // The favourite button of row 0 adds its song, announced by a toast.
        rowButton(home, 0, R.id.ktv_row_favorite).performClick()
        assertEquals(app.getString(R.string.ktv_home_favorite_added, song.title), ShadowToast.getTextOfLatestToast())
        home.b.navFiles.performClick()
        home.b.filesFavorites.performClick()
        // The favourites list holds only that song's id.
        assertEquals(listOf(song.id), home.table.items.map { (it as KtvListRow).id })
    }

    @Test
    fun clearingTheDownloadsEmptiesThePaneAndGivesTheButtonBack() {
        val store = KtvDownloadStore.get(app)
        // The same layout the download store lists: a meta.json with the song's fields plus a
        // header-only master.m3u8.
        val folder = File(store.root, "9001").apply { mkdirs() }
        File(folder, "meta.json").writeText(
            """{"id":9001,"title":"Moonlight","artist_names":["Lin Yu"],"duration":241,"vocal":"LEFT","bytes":1024,"downloaded_at":1,"last_played_at":0,"play_count":0}""",
        )
        File(folder, "master.m3u8").writeText("#EXTM3U\n")
        val home = openHome()
        home.b.navFiles.performClick()
        // The downloads pane lists the one folder on disk.
        assertEquals(listOf(9001L), home.downloadSongs.map { it.id })

        // A queued song is being cached meanwhile.
        store.setQueue(listOf(KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)))
        home.b.clearButton.performClick()
        // The button stays disabled until clearingDownloads turns false.
        assertFalse(home.b.clearButton.isEnabled)
        await { !home.clearingDownloads }
        assertTrue(home.b.clearButton.isEnabled)
        // The downloaded folder is gone once clearing ends.
        assertFalse(folder.exists())
        // The queue's songs are fetched again and show up as downloads.
        await { home.shownSongs.map { it.id } == listOf(9002L) }
        assertEquals(listOf(9002L), home.shownSongs.map { it.id })
    }

    @Test
    fun aSongFetchedWhileTheFolderIsReadAgainStillShowsAsDownloaded() {
        signIn("demo", "demo123")
        val store = KtvDownloadStore.get(app)
        // The fetch took its folder before the screen read the folder again (as clearing the downloads does).
        val handle = store.listEntries(false)[0]
        store.refresh()
        val song = KtvSong(9002L, "Rainy Road", listOf("Lin Yu"), 212, null)
        // runBlocking waits for the suspending fetch, which reports success as true.
        assertTrue(kotlinx.coroutines.runBlocking { KtvDownloadStore.fetchSong(store, song, handle) })
        assertEquals(listOf(9002L), store.songs().map { it.id })
    }

    @Test
    fun theUsbPaneListsTheVideosOfTheVolumesOnceAllowedAndQueuesThem() {
        val home = openHome()
        home.b.navFiles.performClick()
        home.b.filesLocal.performClick()
        // The permission is asked for; here it is refused.
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(KtvHomeActivity.VIDEO_PERMISSION), request.requestedPermissions.toList())
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertEquals(app.getString(R.string.ktv_home_videos_denied), home.b.filesEmpty.text.toString())

        val root = android.os.Environment.getExternalStorageDirectory()
        // Makes a file of the given length under external storage without writing content,
        // creating its folders first.
        fun video(path: String, bytes: Long) = File(root, path).apply { parentFile!!.mkdirs(); java.io.RandomAccessFile(this, "rw").use { it.setLength(bytes) } }
        val song = video("Karaoke/Duet.mp4", 1L shl 20)
        video("Karaoke/clip.mp4", 1000)
        video(".hidden/Secret.mkv", 1L shl 20)
        // Granting through the shadow and clicking again lists the videos of the volumes.
        shadowOf(app).grantPermissions(KtvHomeActivity.VIDEO_PERMISSION)
        home.b.filesLocal.performClick()
        await { home.shownSongs.isNotEmpty() }
        // Only Duet.mp4 is listed: clip.mp4 is 1000 bytes against 1 MiB, and Secret.mkv sits in a
        // folder whose name starts with a dot.
        assertEquals(listOf(song.path), home.localVideos.map { it.path })
        clickRow(home, 0)
        // Picking a video queues it with its file path as localPath.
        assertEquals(listOf(song.path), KtvActivity.queueStore(app).queue.entries.map { it.song.localPath })
    }

    @Test
    fun anExpiredAccountSeesTheMappedErrorAndTheBlockPage() {
        signIn("expired", "expired123")
        val home = Robolectric.buildActivity(KtvHomeActivity::class.java).setup().get()
        // The expected toast wraps the message VodUtils maps for error code 4013 in
        // ktv_home_error.
        val message = app.getString(R.string.ktv_home_error, VodUtils.mapErrorCode(4013).message)
        await { ShadowToast.getTextOfLatestToast() == message }
        assertEquals(message, ShadowToast.getTextOfLatestToast())
        // peek leaves the started intent in place; nextStartedActivity then takes it for the
        // assertion.
        await { shadowOf(app).peekNextStartedActivity()?.component?.className == BlockingActivity::class.java.name }
        assertEquals(BlockingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // The empty-pane text is filled rather than left blank after the error.
        assertTrue(home.b.filesEmpty.text.isNotEmpty())
    }

    @Test
    fun aPendingGeoNoticeShowsOnceAndItsExitLeaves() {
        MessageConfig.consumed.set(false)
        MessageConfig.disabled.set(false)
        // consumed and disabled are reset so the notice counts as unseen and allowed; pending
        // holds the notice to show.
        MessageConfig.pending.set(Notice("Not available here", false))
        val home = openHome()
        // The notice is looked for once a second while the home is resumed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        await { home.geoNoticeShown }
        // The clock shows two digits, a colon and two digits.
        assertTrue(home.b.clock.text.matches(Regex("\\d\\d:\\d\\d")))
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The negative button is the notice's exit; it sets disabled and finishes the home.
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(MessageConfig.disabled.get())
        assertTrue(home.isFinishing)
    }

    @Test
    fun theSingersMenuKeyOpensTheSettingsPanelWhoseRowsAct() {
        val home = openHome()
        // One song is picked and played from the queue, and the player is built from the intent
        // the home started.
        clickRow(home, 0)
        home.b.navQueue.performClick()
        rowButton(home, 0, R.id.ktv_row_play).performClick()
        val controller = Robolectric.buildActivity(KtvPlayerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val player = controller.get()
        fun press(keyCode: Int) = player.dispatchKeyEvent(android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, keyCode))
        val panel = player.settings
        assertFalse(panel.isVisible)
        press(android.view.KeyEvent.KEYCODE_MENU)
        assertTrue(panel.isVisible)
        // The first row takes focus when the panel opens, so the remote can act at once.
        assertTrue((panel.buttons[0] as View).hasFocus())

        // The network monitor row turns the monitor on over the video, and it is kept.
        (panel.buttons[1] as View).performClick()
        assertTrue(panel.monitor!!.isShown)
        // The choice is saved in vod_player_ui_settings under network_monitor.
        assertTrue(app.getSharedPreferences("vod_player_ui_settings", Context.MODE_PRIVATE).getBoolean("network_monitor", false))
        // The fill-screen action row flips the player's setting and shows its new value.
        val fill = (panel.buttons[6] as LinearLayout).requireViewById<TextView>(R.id.ktv_settings_value)
        val before = fill.text.toString()
        (panel.buttons[6] as View).performClick()
        assertTrue(player.playback.fillScreen)
        // The setting reaches the PlayerView as RESIZE_MODE_FILL.
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL, player.requireViewById<androidx.media3.ui.PlayerView>(R.id.ktv_player_view).resizeMode)
        assertFalse(before == fill.text.toString())

        // Only in ops mode does the info key open the monitor's details, hiding the panel and the controls.
        press(android.view.KeyEvent.KEYCODE_INFO)
        assertFalse(panel.monitor!!.expanded)
        // ops_mode is read when the key arrives, so the same key acts differently before and after
        // this write.
        app.getSharedPreferences("ops_mode", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit()
        press(android.view.KeyEvent.KEYCODE_INFO)
        assertTrue(panel.monitor!!.expanded)
        assertFalse(panel.isVisible)
        assertFalse(player.requireViewById<View>(R.id.ktv_player_menu).isShown)
        // Menu brings the controls back with the panel, and closes it, focus returning to the settings entry.
        press(android.view.KeyEvent.KEYCODE_MENU)
        assertTrue(panel.isVisible && player.requireViewById<View>(R.id.ktv_player_menu).isShown)
        press(android.view.KeyEvent.KEYCODE_MENU)
        assertFalse(panel.isVisible)
        assertTrue(player.requireViewById<View>(R.id.ktv_player_settings).hasFocus())
        // Runs the rest of the player's lifecycle so it is torn down before the backend stops.
        controller.pause().stop().destroy()
    }
}
