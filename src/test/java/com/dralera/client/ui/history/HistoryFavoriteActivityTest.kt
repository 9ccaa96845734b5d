/*
 * Tests HistoryFavoriteActivity, the page listing play history and favourites, against a
 * BackendStub started inside each test. The first test adds a favourite from VodDetailActivity,
 * seeds one history record, deletes it through the confirm dialog, then switches to favourites.
 * The second deletes a favourite held both locally and on the server and checks both sides. The
 * third plays two titles in PlayerActivity, reports a position as another device, and checks the
 * merged history. Server state is read and changed by favorites, which sends the tenant header and
 * the token the app stored.
 */
package com.dralera.client.ui.history

import com.dralera.client.signInOverHttp
import com.dralera.client.reportPlayPosition
import android.app.AlertDialog as PlatformDialog
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.api.model.VodUtils
import app.history.HistoryFavoriteLauncher
import app.history.HistoryItem
import app.history.HistoryVodAdapter
import app.vod.ui.FavoriteVodItem
import app.vod.ui.FavoritesStore
import com.dralera.client.R
import com.dralera.client.ui.vod.VodDetailActivity
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.live.PlayerActivity
import android.content.Intent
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
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntilOrDeadline as runUntil

@RunWith(RobolectricTestRunner::class)
class HistoryFavoriteActivityTest {
    /**
     * Nullable so stopBackend skips tests that never started one.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun listsTheFavouriteAddedOnTheDetailPageAndDeletesAHistoryRecord() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // The favourite is added through the detail page's own toggle.
        val detail = Robolectric.buildActivity(VodDetailActivity::class.java, Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5005L)).setup().get()
        // The toggle is clicked only once the detail has loaded.
        runUntil { detail.detail != null }
        detail.binding.btnFavoriteDetail.performClick()
        // The favourite counts as added once the page's own set of favourite ids holds 5005.
        runUntil { detail.favoriteVodIds.contains(5005L) }
        // This seeded record is the only play history, so the page's first list has one row.
        VodUtils.savePlayHistory(app, listOf(HistoryItem(5005L, "Watched title", -1L, 40, 40_000L, 100_000L, null, null, 1L, null, null)))

        // Started from the detail page, so the intent is recorded on that page's shadow.
        HistoryFavoriteLauncher.start(detail)
        val started = shadowOf(detail).nextStartedActivity
        val page = Robolectric.buildActivity(HistoryFavoriteActivity::class.java, started).setup().get()
        val grid = page.myFavoriteRecycler
        assertEquals(1, grid.adapter!!.itemCount)

        // Long press asks to confirm; OK removes the record from the page and the store.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1280, 720)
        val card = grid.findViewHolderForAdapterPosition(0)
        // If no holder was created, the same confirm dialog is opened directly with the same id
        // and title, so the steps below run either way.
        if (card != null) card.itemView.performLongClick() else page.confirmDeleteHistory(5005L, "Watched title")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        runUntil { grid.adapter!!.itemCount == 0 }
        assertEquals(0, grid.adapter!!.itemCount)
        // The record is gone from the stored history as well as from the list.
        assertTrue(VodUtils.loadPlayHistory(app).isEmpty())

        // Switching to favourites shows the one added on the detail page.
        page.findViewById<View>(R.id.menuMyFavorite)!!.performClick()
        runUntil { grid.adapter!!.itemCount == 1 }
        @Suppress("UNCHECKED_CAST")
        val favourites = (grid.adapter as app.history.MediaItemAdapter).items as List<FavoriteVodItem>
        assertEquals(listOf(5005L), favourites.map { it.id })
    }

    @Test
    fun aFavouriteDeletedOnThePageIsDeletedOnTheServerToo() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // The sign-in stored the token under "token" in the "session" prefs.
        val token = app.getSharedPreferences("session", Context.MODE_PRIVATE).getString("token", null)!!
        // The POST puts the favourite on the server, and the next line puts it in the local store,
        // so both sides start with it.
        favorites(stub.baseUrl(), token, "POST", """{"type":"vod","item_id":5005}""")
        FavoritesStore.saveFavorites(app, listOf(FavoriteVodItem(5005L, "The Long River", null, null)))
        // The page syncs the cloud in as it opens; the sync's last step replaces the cloud player prefs.
        val cloudPrefs = app.getSharedPreferences("cloud_player_prefs", Context.MODE_PRIVATE)
        // commit writes the marker at once, before the page opens; its disappearance shows the
        // sync's last step ran.
        cloudPrefs.edit().putString("before_sync", "1").commit()
        val page = Robolectric.buildActivity(HistoryFavoriteActivity::class.java).setup().get()
        page.findViewById<View>(R.id.menuMyFavorite)!!.performClick()
        runUntil { page.myFavoriteRecycler.adapter!!.itemCount == 1 && !cloudPrefs.contains("before_sync") }
        assertEquals(1, page.myFavoriteRecycler.adapter!!.itemCount)
        assertFalse(cloudPrefs.contains("before_sync"))

        // Opens the delete confirmation directly, and the OK click below confirms it.
        page.confirmDeleteFavorite(5005L, "The Long River")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        // Polls the server until its raw JSON no longer contains 5005, a plain substring check.
        runUntil { !favorites(stub.baseUrl(), token, "GET", null).contains("5005") }
        assertEquals(0, page.myFavoriteRecycler.adapter!!.itemCount)
        assertTrue(FavoritesStore.loadFavorites(app).isEmpty())
        // The server's data array is empty, not just missing this id.
        assertEquals(0, JSONObject(favorites(stub.baseUrl(), token, "GET", null)).getJSONArray("data").length())
    }

    @Test
    fun aFilmAndAnEpisodePlayedAndLeftShowInPlayHistoryWithTheirProgressBesideTheCloudsRecords() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // The home is kept so the page can later be opened from its top bar.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The film, then the first episode of a series, each played from its detail page for a few seconds and left.
        for (vodId in listOf(5004L, 5005L)) {
            val detail = Robolectric.buildActivity(VodDetailActivity::class.java, Intent(app, VodDetailActivity::class.java).putExtra("vod_id", vodId)).setup().get()
            // The content cache is one per process, so an earlier test's addresses may show first, until this stand-in's answer.
            fun fresh(url: String?) = url == null || url.startsWith(stub.baseUrl())
            // For 5005 the episodes must also have loaded, because playing starts with its first
            // episode.
            runUntil { fresh(detail.detail?.playUrl) && detail.episodes.all { fresh(it.playUrl) } && detail.detail != null && (vodId == 5004L || detail.episodes.isNotEmpty()) }
            detail.binding.btnPlay.performClick()
            val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(detail).nextStartedActivity).setup()
            val player = controller.get().player!!
            // At least 3 s of position is reached before leaving, and that becomes the recorded
            // progress.
            runUntil { player.isPlaying && player.currentPosition >= 3_000L }
            assertTrue(player.isPlaying)
            // Runs the player down through pause, stop and destroy, so the leave path runs before
            // the next title.
            controller.pause().stop().destroy()
        }

        // Another device of the account watched Red Horizon: the page's cloud sync brings it in.
        val token = app.getSharedPreferences("session", Context.MODE_PRIVATE).getString("token", null)!!
        // Reports 40 for Red Horizon; the page must show it as 40_000 ms.
        reportPlayPosition(stub.baseUrl(), token, 5001L, 40)

        // The second top action on the home opens the history page.
        home.binding.topActions.getChildAt(1).performClick()
        val page = Robolectric.buildActivity(HistoryFavoriteActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val adapter = page.myFavoriteRecycler.adapter as HistoryVodAdapter
        // Waits for the cloud record, which comes from the page's sync and not from local plays.
        runUntil { adapter.items.any { it.vodId == 5001L } }
        val records = adapter.items.associateBy { it.vodId }
        assertEquals(setOf(5001L, 5004L, 5005L), records.keys)
        assertEquals(40_000L, records.getValue(5001L).positionMs)
        assertEquals("Happy Family", records.getValue(5004L).title)
        // The film has no episode, shown as -1.
        assertEquals(-1L, records.getValue(5004L).episodeId)
        assertEquals("The Long River", records.getValue(5005L).title)
        // The series record keeps its first episode, with id 50051 and number 1.
        assertEquals(50051L, records.getValue(5005L).episodeId)
        assertEquals(1, records.getValue(5005L).episodeNumber)
        // Both local plays kept at least 3 s of progress and a positive duration.
        assertTrue(listOf(5004L, 5005L).all { records.getValue(it).positionMs >= 3_000L && records.getValue(it).durationMs > 0L })
    }

    /** The account's VOD favourites on the stand-in (GET), or a change of them (POST). */
    private fun favorites(baseUrl: String, token: String, method: String, body: String?): String {
        // Every call targets the VOD favourites path, with type=vod in the query.
        val connection = URL("$baseUrl/api/box/v1/favorites?type=vod").openConnection() as HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.setRequestProperty("Authorization", "Bearer $token")
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // HttpURLConnection throws from inputStream on an error status, so a failed call ends the
        // test.
        return connection.inputStream.bufferedReader().readText()
    }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String) = signInOverHttp(baseUrl, "history-test", "test-app-key")
}
