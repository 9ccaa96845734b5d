/*
 * Runs VodDetailActivity, and once a Love69VodCategoryFragment, under Robolectric against a
 * BackendStub that every test starts itself. Each test signs in with a raw HTTP login and writes
 * the session preferences directly, so screens are built already signed in without the login
 * screen. Some tests also write a title's playback-memory preferences first. Waiting goes through
 * advanceUntilOrDeadline, imported as runUntil. Timed behaviour (the card pulse, the speed poller,
 * the preview) is driven by advancing the main looper's clock. The tests cover episodes and
 * seasons, favourites, similar titles, failures with and without a cached detail, the
 * expired-account event, the muted preview and auto-play.
 */
package com.dralera.client.ui.vod

import android.content.Context
import android.content.Intent
import android.widget.Button
import app.api.model.AppContainer
import app.api.model.VodItem
import app.poll.AccountEvent
import app.poll.ExpiredEvent
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.dralera.client.advanceUntilOrDeadline as runUntil

@RunWith(RobolectricTestRunner::class)
class VodDetailActivityTest {
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun seriesDetailShowsEpisodesTogglesFavouriteAndResumesStoredEpisode() {
        // also() stores the stub in the field at once, so @After stops it even if a later step
        // throws.
        val stub = BackendStub.start().also { backend = it }
        // The token is kept for the raw favourites request below.
        val token = signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // A stored position of this series: episode, position and the updated_at marker.
        val intent = Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5005L)
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().get()
        runUntil { activity.episodes.isNotEmpty() }
        assertEquals(activity.detail!!.title, activity.binding.tvTitle.text.toString())
        // The container holds one child per loaded episode.
        assertEquals(activity.episodes.size, activity.binding.episodeContainer.childCount)

        activity.binding.btnFavoriteDetail.performClick()
        runUntil { activity.favoriteVodIds.contains(5005L) }
        assertEquals(activity.getString(R.string.vod_cancel_favorite), activity.binding.btnFavoriteDetail.text.toString())
        // The favourites list is read straight from the stub with the session's token.
        // contains("5005") is a substring match on the response body.
        assertTrue(get(stub.baseUrl() + "/api/box/v1/favorites?type=vod", token).contains("5005"))

        val second = activity.episodes[1]
        // The memory is written after the screen has loaded but before Play. The check below
        // therefore depends on Play reading the memory at the moment of the click.
        app.getSharedPreferences("vod_playback_memory_5005", Context.MODE_PRIVATE).edit()
            .putLong("episode_id", second.id).putLong("position_ms", 42_000L).putLong("updated_at", 1L).commit()
        activity.binding.btnPlay.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        // 42 000 ms is the position written just above. A default of 0 makes a missing extra fail
        // the check.
        assertEquals(42_000L, started.getLongExtra("start_position_ms", 0L))
    }

    @Test
    fun seasonsSplitTheEpisodesAndRangeTabsPageThemAndAnEpisodePlays() {
        val stub = BackendStub.start().also { backend = it }
        // The episodes added for 5007 give the second season 45 episodes, which the range tabs
        // below split into 20, 20 and 5.
        stub.addEpisodes(5007L, 2, 45)
        signIn(stub.baseUrl())
        val intent = Intent(RuntimeEnvironment.getApplication(), VodDetailActivity::class.java).putExtra("vod_id", 5007L)
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().get()
        runUntil { activity.episodes.isNotEmpty() }
        val b = activity.binding
        // Season 1 has two episodes: no range tabs.
        assertEquals(2, b.seasonRow.childCount)
        assertEquals(0, b.episodeRangeRow.childCount)
        assertEquals(2, b.episodeContainer.childCount)

        b.seasonRow.getChildAt(1).performClick()
        // 45 episodes in ranges of 20 give 1-20, 21-40 and 41-45.
        assertEquals(listOf("1-20", "21-40", "41-45"), (0 until b.episodeRangeRow.childCount).map { (b.episodeRangeRow.getChildAt(it) as Button).text.toString() })
        assertEquals(20, b.episodeContainer.childCount)
        // The first range is selected when a season opens.
        assertTrue(b.episodeRangeRow.getChildAt(0).isSelected)

        // A range tab that takes the focus shows its range.
        assertTrue(b.episodeRangeRow.getChildAt(1).requestFocus())
        // Focus alone switches the range, with no click needed.
        assertEquals(1, activity.selectedEpisodeRangeIndex)
        // The first button of the second range is episode 21's.
        assertEquals("第21集", (b.episodeContainer.getChildAt(0) as Button).text.toString())

        b.episodeRangeRow.getChildAt(2).performClick()
        // Runs the posted work of the click, after which the focus has moved to the range's first
        // episode.
        ShadowLooper.idleMainLooper()
        assertEquals(2, activity.selectedEpisodeRangeIndex)
        // Episodes 41 to 45 give five buttons.
        assertEquals(5, b.episodeContainer.childCount)
        assertTrue(b.episodeRangeRow.getChildAt(2).isSelected)
        assertTrue(activity.findEpisodeButtonByNo(41)!!.isFocused)

        activity.findEpisodeButtonByNo(43)!!.performClick()
        // 5007 × 1000 + 200 + 43 = 5 007 243, the id the screen stored for episode 43.
        assertEquals(5007L * 1000 + 200 + 43, activity.selectedEpisodeId)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
    }

    @Test
    fun similarTitlesShowAndOpenTheirOwnDetail() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val intent = Intent(RuntimeEnvironment.getApplication(), VodDetailActivity::class.java).putExtra("vod_id", 5001L)
        // visible() lays the similar list out, so it has child views to click.
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().visible().get()
        // Waits for both the adapter's data and the laid-out children.
        runUntil { activity.similarAdapter.itemCount > 0 && activity.binding.similarList.childCount > 0 }
        val first = activity.similarAdapter.items.first()
        assertTrue(activity.similarAdapter.items.none { it.id == 5001L })
        activity.binding.similarList.getChildAt(0).performClick()
        // A touch click pulses the card first (80 ms + 80 ms), then opens it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailActivity::class.java.name, started.component?.className)
        assertEquals(first.id, started.getLongExtra("vod_id", 0L))
    }

    @Test
    fun aRefusedFavouriteKeepsTheLocalStateAndSaysSo() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val intent = Intent(RuntimeEnvironment.getApplication(), VodDetailActivity::class.java).putExtra("vod_id", 5001L)
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().get()
        // Waits for the detail to load while the stub is still up, so only the favourite request
        // fails.
        runUntil { activity.detail != null }
        stub.stop()
        activity.binding.btnFavoriteDetail.performClick()
        runUntil { activity.binding.btnFavoriteDetail.text.toString() == activity.getString(R.string.vod_add_favorite_failed) }
        assertEquals(activity.getString(R.string.vod_add_favorite_failed), activity.binding.btnFavoriteDetail.text.toString())
        // Neither the in-memory set nor FavoritesStore holds the title after the refusal.
        assertTrue(activity.favoriteVodIds.isEmpty())
        assertTrue(app.vod.ui.FavoritesStore.loadFavoriteIds(activity).isEmpty())
    }

    @Test
    fun theSpeedOverThePosterIsPolledEachSecondOnlyWhileStarted() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        // Id 0 is used. The test only needs the screen up, with its status text visible, before it
        // drives the poller.
        val intent = Intent(RuntimeEnvironment.getApplication(), VodDetailActivity::class.java).putExtra("vod_id", 0L)
        val controller = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup()
        val activity = controller.get()
        runUntil { activity.binding.statusText.visibility == android.view.View.VISIBLE }
        val speed = activity.binding.posterSpeedText
        // The flag is set before the poller runs, because the poller is run directly rather than
        // through the activity.
        activity.networkMonitorEnabled = true
        // One direct run fills the speed text synchronously.
        app.vod.NetworkSpeedPoller(activity).run()
        assertTrue(speed.text.endsWith("KB/s"))
        speed.text = ""
        // Text that reappears after clearing and one second of main clock shows that the poller
        // has posted itself again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(speed.text.endsWith("KB/s"))
        controller.pause().stop()
        // Lets any run that was already due go by before the text is cleared.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        speed.text = ""
        // Three more seconds with no text show that no runs remain posted after stop.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals("", speed.text.toString())
    }

    @Test
    fun aDetailRefusedForAnExpiredAccountBecomesTheExpiredSessionEvent() {
        val stub = BackendStub.start().also { backend = it }
        // Signs in with the stub's expired account instead of the default one.
        signIn(stub.baseUrl(), "expired", "expired123")
        val intent = Intent(RuntimeEnvironment.getApplication(), VodDetailActivity::class.java).putExtra("vod_id", 5001L)
        // Subscribed before the screen's first request: the session events are not replayed to a later collector.
        val events = java.util.Collections.synchronizedList(ArrayList<Any>())
        // The unconfined dispatcher starts collecting at once on the test thread, before the
        // activity is built below.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            // Only AccountEvent values are kept, so other session events do not affect the count.
            AppContainer.from(RuntimeEnvironment.getApplication()).sessionMonitor.events.collect { if (it is AccountEvent) events += it }
        }
        val controller = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup()
        // The client hands the refusal to the poller once; nothing reports it a second time.
        runUntil { events.isNotEmpty() }
        // The extra 500 ms gives a duplicate report time to arrive before the list is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // Cancelling stops the collector, so it does not outlive this test.
        collector.cancel()
        assertEquals(listOf<Any>(ExpiredEvent), events.toList())
        // The screen shows its status text for the refused detail.
        assertEquals(android.view.View.VISIBLE, controller.get().binding.statusText.visibility)
    }

    @Test
    fun theCachedDetailStandsInWhileTheBackendIsDownAndOnlyAnUncachedOneFails() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // The first visit loads 5001 while the stub is up. It waits for both the detail and the
        // similar titles.
        val first = Robolectric.buildActivity(VodDetailActivity::class.java, Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5001L)).setup().get()
        runUntil { first.detail != null && first.similarAdapter.itemCount > 0 }
        stub.stop()
        // The same id is opened again after the stub has stopped.
        val cached = Robolectric.buildActivity(VodDetailActivity::class.java, Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5001L)).setup().get()
        runUntil { cached.binding.tvTitle.text.isNotEmpty() }
        // The refused refresh (connection refused) leaves the cached detail without an error.
        Thread.sleep(500)
        // After the sleep, idling delivers the outcome of the refused request.
        ShadowLooper.idleMainLooper()
        assertEquals("Red Horizon", cached.binding.tvTitle.text.toString())
        assertEquals("", cached.binding.statusText.text.toString())
        // Title 5003 was never opened, so it has nothing cached to fall back on.
        val uncached = Robolectric.buildActivity(VodDetailActivity::class.java, Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5003L)).setup().get()
        // The view model's state becomes app.upgrade.ResultError.
        runUntil { uncached.vm.uiState.value is app.upgrade.ResultError }
        ShadowLooper.idleMainLooper()
        // The failure string formatted with an empty argument gives its fixed prefix, which the
        // status text must start with.
        assertTrue(uncached.binding.statusText.text.startsWith(uncached.getString(R.string.vod_detail_load_failed, "")))
    }

    @Test
    fun thePreviewPlaysMutedFromTheResumePointOnlyWhileInSightAndStarted() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Only a position is stored, with no episode_id.
        app.getSharedPreferences("vod_playback_memory_5002", Context.MODE_PRIVATE).edit()
            .putLong("position_ms", 42_000L).putLong("updated_at", 1L).commit()
        val intent = Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5002L).putExtra(VodDetailActivity.EXTRA_AUTO_PLAY, true)
        val controller = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().visible()
        val activity = controller.get()
        // Waits for both the preview player and the similar titles, so the detail has fully
        // rendered.
        runUntil { activity.previewPlayer != null && activity.similarAdapter.itemCount > 0 }
        val player = activity.previewPlayer!!
        // A volume of 0 means the preview is muted.
        assertEquals(0f, player.volume)
        // The preview starts from the 42 000 ms stored above.
        assertEquals(42_000L, activity.previewSource!!.positionMs)
        assertEquals(activity.previewSource!!.url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        // Opened with the auto-play extra, the title plays once, though the detail rendered twice (cached, then loaded).
        assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // A second nextStartedActivity of null shows that only one start was queued.
        assertEquals(null, shadowOf(activity).nextStartedActivity)

        // Scrolling far past the content moves the preview out of sight, which pauses it.
        activity.binding.root.scrollTo(0, 10_000)
        assertTrue(activity.binding.root.scrollY > 0)
        assertTrue(!player.playWhenReady)
        // Scrolling back to the top brings the preview into sight, and it plays again.
        activity.binding.root.scrollTo(0, 0)
        assertTrue(player.playWhenReady)
        controller.pause().stop()
        // Stopping the activity releases the preview player and hides the preview view.
        assertEquals(null, activity.previewPlayer)
        assertEquals(android.view.View.GONE, activity.binding.detailPreview.visibility)
    }

    @Test
    fun aRecreatedAutoPlayDetailDoesNotStartTheTitleAgain() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5002L).putExtra(VodDetailActivity.EXTRA_AUTO_PLAY, true)
        val controller = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup()
        runUntil { controller.get().similarAdapter.itemCount > 0 }
        // nextStartedActivity consumes this start, so a null later means that no new start was
        // queued.
        assertEquals(PlayerActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // A configuration change recreates the screen: its detail renders again, the title does not play again.
        val recreated = controller.recreate().get()
        // Waits for the recreated screen to render its detail before checking that nothing new was
        // started.
        runUntil { recreated.similarAdapter.itemCount > 0 }
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theLove69CategoryPageStartsATitleAtItsRememberedEpisodeAndPosition() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("vod_playback_memory_5005", Context.MODE_PRIVATE).edit()
            .putLong("episode_id", 50052L).putLong("position_ms", 42_000L).putLong("updated_at", 1L).commit()
        // A plain FragmentActivity hosts the fragment. It is added without a container, by tag
        // only.
        val host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val fragment = Love69VodCategoryFragment()
        host.supportFragmentManager.beginTransaction().add(fragment, "love69").commitNow()
        // Only the id, the title and "tv" are set. The rest of the item is null or false.
        fragment.playVod(VodItem(5005L, "The Long River", "tv", false, null, null, null, null, null, null, null, null, false, null))
        var started: Intent? = null
        // also() captures the intent, because nextStartedActivity removes it from the queue.
        runUntil { shadowOf(host).nextStartedActivity?.also { started = it } != null }
        assertEquals(PlayerActivity::class.java.name, started!!.component?.className)
        assertEquals("episode", started!!.getStringExtra("kind"))
        // The id is the episode_id written to 5005's playback memory above.
        assertEquals(50052L, started!!.getLongExtra("id", -1L))
        assertEquals(42_000L, started!!.getLongExtra("start_position_ms", 0L))
        // The remembered episode is number 2 of the title.
        assertEquals(2, started!!.getIntExtra("vod_episode_number", 0))
    }

    /**
     * Sends a raw GET with the tenant header and the bearer token and reads the whole body. A
     * failing status makes getInputStream throw.
     */
    private fun get(url: String, token: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.inputStream.bufferedReader().readText()
    }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String, user: String = "demo", password: String = "demo123"): String {
        // The login is a JSON POST to the stub's auth endpoint.
        val connection = URL("$baseUrl/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        // use() closes the output stream after writing, which completes the request body.
        connection.outputStream.use {
            it.write("""{"username":"$user","password":"$password","device_id":"vod-detail-test"}""".toByteArray())
        }
        val login = JSONObject(connection.inputStream.bufferedReader().readText())
        // The token fields are read from a "data" object when the response has one, and from the
        // top level otherwise.
        val body = login.optJSONObject("data") ?: login
        // commit() writes synchronously, so the session is on disk before the test builds any
        // screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", baseUrl).putString("tenant_slug", "test").putString("app_api_key", "test-app-key")
            .putString("token", body.getString("token")).putString("instance_key", body.getString("instance_key"))
            .commit()
        return body.getString("token")
    }
}
