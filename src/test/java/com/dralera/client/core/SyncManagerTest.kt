/*
 * Tests that the updater in AppContainer sends favourite and play-history changes to a BackendStub
 * and writes the server's answer into the local stores. Each test logs the demo account in through
 * container.api and puts the token and instance key into sessionStore before any updater call,
 * which is the session those calls run with. Results are read straight from the SharedPreferences
 * file "live_channel_favorites" or from the loaders of FavoritesStore and VodUtils, so the checks
 * see the persisted form. The last test drives scheduleRefresh through a hand-built LifecycleOwner
 * and the Robolectric main-looper clock.
 */
package com.dralera.client.core

import app.api.model.AppContainer
import app.api.model.VodUtils
import app.history.HistoryItem
import app.playback.PlaybackStore
import app.vod.ui.FavoriteVodItem
import app.vod.ui.FavoritesStore
import com.dralera.client.ClientApp
import com.dralera.client.startBackendFor
import com.dralera.client.reportPlayPosition
import kotlinx.coroutines.runBlocking
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStub

/** The cloud sync: a channel marked as favourite is sent to the backend and the server's list is stored locally. */
@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {
    /**
     * A new stub is assigned before every test and stopped after it, so each test starts from the
     * stub's initial server data.
     */
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun favouriteChannelIsSyncedAndStoredLocally() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        // Flattens partitions to categories to channels and takes the first channel id; first()
        // throws NoSuchElementException if the lineup has no channels at all.
        val channelId = runBlocking { container.contentRepository.getChannelPartitions() }
            .flatMap { p -> p.categories.flatMap { c -> c.channels } }.first().id

        // Marking with true must put the id into the string set "favorite_channel_ids", where it
        // is stored as its decimal string, hence the toString() comparison.
        runBlocking { container.updater.refreshChannel(channelId, true) }
        val stored = app.getSharedPreferences("live_channel_favorites", 0).getStringSet("favorite_channel_ids", emptySet())
        assertEquals(true, stored!!.contains(channelId.toString()))
        // Unmarking with false must remove it again; the set is read from the preferences file a
        // second time rather than reusing stored.
        runBlocking { container.updater.refreshChannel(channelId, false) }
        assertEquals(false, app.getSharedPreferences("live_channel_favorites", 0)
            .getStringSet("favorite_channel_ids", emptySet())!!.contains(channelId.toString()))
    }

    @Test
    fun theServersFavouritesReplaceTheLocalOnesAndLocalDataOnlyFillsGaps() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        // Marked on this box only: the server does not know channel 105 or title 5002.
        PlaybackStore.saveFavorites(app, setOf(105L))
        FavoritesStore.saveFavorites(app, listOf(FavoriteVodItem(5002L, "Steel Rain", null, null), FavoriteVodItem(5005L, "", null, "2024 · CN")))

        // Afterwards the set is exactly {"103"}: the local-only 105 is gone, so the server list
        // replaces the local one instead of being merged with it.
        runBlocking { container.updater.refreshChannel(103L, true) }
        assertEquals(setOf("103"), app.getSharedPreferences("live_channel_favorites", 0).getStringSet("favorite_channel_ids", null))
        // Only 5005 survives the VOD refresh; 5002 was known locally only and is dropped like
        // channel 105.
        runBlocking { container.updater.refreshVod(5005L, true) }
        val favourites = FavoritesStore.loadFavorites(app)
        assertEquals(listOf(5005L), favourites.map { it.id })
        // The server's title is taken; the meta only the local copy has is kept.
        assertEquals("The Long River", favourites.single().title)
        // The local copy had an empty title and the meta "2024 · CN"; the merged entry takes the
        // title from the server and keeps the meta.
        assertEquals("2024 · CN", favourites.single().meta)
    }

    @Test
    fun theCloudHistoryMergeKeepsDeletedRecordsDeletedAndStrictlyNewerLocalOnes() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        // The account watched three titles elsewhere; the cloud keeps their positions.
        for ((vodId, position) in listOf(5001L to 30, 5002L to 40, 5004L to 50)) reportPlayPosition(backend.baseUrl(), login.token, vodId, position)
        // The ninth argument is the record's time that the merge compares with the cloud: 1L and
        // 2L are older than any report, while the 5002 record is set a minute ahead of now.
        VodUtils.savePlayHistory(app, listOf(
            HistoryItem(5001L, "Red Horizon", -1L, 1, 10_000L, 100_000L, null, null, 1L, null, null),
            // Played here after the cloud's report: this record is newer.
            HistoryItem(5002L, "Steel Rain", -1L, 50, 99_000L, 198_000L, null, null, System.currentTimeMillis() + 60_000L, null, null),
            // Never reported: it stays.
            HistoryItem(5003L, "Laugh Out Loud", -1L, 5, 5_000L, 100_000L, null, null, 2L, null, null),
        ))
        // Deleted here after the cloud's report: the merge does not bring it back.
        VodUtils.deletePlayHistoryRecord(app, 5001L)

        // syncPlaylist fetches the cloud history and writes the merged list back into local play
        // history, which is reloaded below.
        runBlocking { container.updater.syncPlaylist() }
        @Suppress("UNCHECKED_CAST")
        val merged = VodUtils.loadPlayHistory(app) as List<HistoryItem>
        // 5001 stays deleted, 5002 keeps its newer local record, 5004 comes only from the cloud
        // and 5003 is kept though never reported, giving the order 5002, 5004, 5003.
        assertEquals(listOf(5002L, 5004L, 5003L), merged.map { it.vodId })
        // The local 99_000 ms beats the cloud's 40 (40_000 ms) for 5002 because the local record
        // is newer.
        assertEquals(99_000L, merged[0].positionMs)
        // 5004 exists only in the cloud, so its reported 50 arrives as 50_000 ms.
        assertEquals(50_000L, merged[1].positionMs)
    }

    @Test
    fun aScheduledRefreshRunsOnceTheScreenHasBeenResumedFifteenSeconds() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        // The server holds channel 103 while the box holds 105, so the refresh is visible as the
        // stored set switching from {"105"} to {"103"}.
        runBlocking { container.api.addFavorite("channel", 103L) }
        PlaybackStore.saveFavorites(app, setOf(105L))
        // A minimal LifecycleOwner whose state the test sets by hand; it is RESUMED before
        // scheduleRefresh is called.
        val screen = object : LifecycleOwner {
            val registry = LifecycleRegistry(this)
            override val lifecycle: Lifecycle get() = registry
        }
        screen.registry.currentState = Lifecycle.State.RESUMED
        val favourites = { app.getSharedPreferences("live_channel_favorites", 0).getStringSet("favorite_channel_ids", null) }

        container.updater.scheduleRefresh(screen)
        // After 14 s of looper time nothing has run yet, so the local set is unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14))
        assertEquals(setOf("105"), favourites())
        // Two more seconds pass the 15 s mark and the refresh starts; its network result arrives
        // in real time, so the loop waits up to 10 s, idling the looper every 20 ms so posted work
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val deadline = System.currentTimeMillis() + 10_000
        while (favourites() != setOf("103") && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(setOf("103"), favourites())
        screen.registry.currentState = Lifecycle.State.DESTROYED
    }
}
