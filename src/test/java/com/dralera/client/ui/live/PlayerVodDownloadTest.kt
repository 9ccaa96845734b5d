/*
 * Opens the player's VOD menu download entry against a locally started BackendStub and checks what
 * ends up in the "vod_downloads" preferences. openDownloadDialog signs in, registers free space
 * for the files directory, launches PlayerActivity through the intent the host started, waits for
 * playback candidates, then clicks the menu child whose text is the vod_download string. Each test
 * works the AlertDialog it returns. VodDownloadManager.instance is cleared before each test and
 * after it, so a manager built in one test is not reused by the next.
 */
package com.dralera.client.ui.live

import com.dralera.client.signInOverHttp
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.content.EpisodeTarget
import app.vod.VodDownloadManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntil as runUntil

/** C14 from the player: the VOD menu's download entry lists the series' episodes and queues the checked ones. */
@RunWith(RobolectricTestRunner::class)
class PlayerVodDownloadTest {
    private var backend: BackendStub? = null

    @After
    fun stop() {
        backend?.stop()
        // Clears the manager singleton so the next test builds one against its own backend and
        // preferences.
        VodDownloadManager.instance = null
    }

    @Test
    fun downloadEntryOfTheVodMenuQueuesTheCheckedEpisodes() {
        val (player, dialog) = openDownloadDialog()
        val list = dialog.listView
        // One row per episode, the episode playing checked.
        assertEquals(3, list.adapter.count)
        // Row 0 is episode 50051, the one the player was launched on, so it starts checked. The
        // next row starts unchecked.
        assertTrue(list.isItemChecked(0))
        assertFalse(list.isItemChecked(1))

        // A click on the second row checks it too (ChoiceItemClickListener).
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        // Confirming starts the queueing off the main thread, so the check below polls instead of
        // reading once.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both episodes are queued (the manager's pending list) or already downloaded.
        val prefs = player.getSharedPreferences("vod_downloads", Context.MODE_PRIVATE)
        // Reads both JSON arrays, "pending" and "items", each defaulting to "[]", and flattens
        // them into one list. An episode counts whether it is still queued or already finished. It
        // is a lambda so that every poll rereads the preferences.
        val queued = { listOf("pending", "items").flatMap { key -> JSONArray(prefs.getString(key, "[]")).let { a -> (0 until a.length()).map { a.getJSONObject(it) } } } }
        // Compared as sets, so neither the order nor the array that holds each episode matters.
        runUntil { queued().map { it.getLong("episodeId") }.toSet() == setOf(50051L, 50052L) }
        assertTrue(queued().all { it.getLong("vodId") == 5005L && it.getString("vodTitle") == "Series" })
    }

    @Test
    fun confirmingWithNoEpisodeCheckedQueuesNothing() {
        val (player, dialog) = openDownloadDialog()
        val list = dialog.listView
        // Clicking row 0 unchecks the only checked episode, so nothing is selected when the dialog
        // is confirmed.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0L)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Gives the main looper a second so the toast can be posted before it is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // The expected text is whatever the activity resolves for that resource id, so the check
        // follows the app's own string.
        assertEquals(player.getString(0x7f1303ce), ShadowToast.getTextOfLatestToast())
        // "items" was never written, so no download was recorded.
        assertEquals(null, player.getSharedPreferences("vod_downloads", Context.MODE_PRIVATE).getString("items", null))
    }

    /** Opens the player on the first episode of series 5005 and its VOD menu's download entry. */
    private fun openDownloadDialog(): Pair<PlayerActivity, AlertDialog> {
        // Cleared again before the backend starts, in case an earlier test in the same process
        // left a manager behind.
        VodDownloadManager.instance = null
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Registers 262,144 total, free and available blocks for filesDir, so any free-space check
        // on that directory finds the same positive figures.
        ShadowStatFs.registerStats(app.filesDir, 262_144, 262_144, 262_144)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // vodBaseTitle is the series title that the queued entries later carry as vodTitle
        // ("Series").
        PlayerActivity.launchPlayer(host, EpisodeTarget(5005L, 50051L), "Series", vodBaseTitle = "Series")
        // nextStartedActivity is the intent launchPlayer started from the host, so the player gets
        // the same extras the app passes it.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Non-empty candidates mean the episode's addresses were resolved, so the menu acts on a
        // player that has loaded.
        runUntil { player.candidates.isNotEmpty() }

        player.showVodBottomMenu(false, true)
        val row = player.binding.vodEntryRow
        val entry = (0 until row.childCount).map { row.getChildAt(it) as TextView }
            .single { it.text == player.getString(com.dralera.client.R.string.vod_download) }
        entry.performClick()
        // The episode list comes from the cache or the backend; the dialog shows on the main thread.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        // The safe cast keeps polling while there is no latest dialog or it is of another type.
        runUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return player to ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun signIn(baseUrl: String) = signInOverHttp(baseUrl, "player-test")
}
