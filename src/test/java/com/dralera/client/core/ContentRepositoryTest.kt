/*
 * Exercises the content repository and its on-disk cache against a BackendStub. Most tests follow
 * the same pattern: fetch once while the stub is up, take the backend away with backendDown, then
 * check what is still answered. loggedIn signs the demo account in through the app's api and
 * stores the token and instance key, so content requests carry a session. backendDown stops the
 * stub and aims the failover prefix at a closed port, so neither the stored URL nor a failover
 * lookup reaches anything. After that, any answer must come from the cache, and an IOException
 * shows the cache was bypassed or empty.
 */
package com.dralera.client.core

import app.api.model.AppContainer
import app.api.model.ContentCacheRepository
import app.api.model.PlaybackProgressOutboxItem
import app.api.model.Channel
import app.api.model.VodGroupedCategory
import app.api.model.VodItem
import app.content.CachedFetch
import java.io.IOException
import org.junit.Assert.assertThrows
import com.dralera.client.ClientApp
import com.dralera.client.startBackendFor
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStub

/** The content cache (Room): a lineup fetched once is served from it while the backend is down. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    private fun loggedIn(): AppContainer {
        val container = AppContainer.from(app)
        // The login result is written into the session store by hand below, so later repository
        // calls send the token and instance key.
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        return container
    }

    /** The backend goes away, and the failover lookup finds nothing either. */
    private fun backendDown(container: AppContainer) {
        backend.stop()
        // A port freed right after binding, so the failover lookup cannot connect either.
        val dead = ServerSocket(0).use { it.localPort }
        container.sessionStore.prefs.edit()
            .putString("failover_config_prefix", "http://127.0.0.1:$dead/").commit()
    }

    @Test
    fun cachedLineupIsServedWhenTheBackendIsDown() {
        val container = loggedIn()
        val fetched = runBlocking { container.contentRepository.getChannelPartitions() }
        // Flattening partitions, then categories, then channels keeps their order, so the later
        // equality checks order as well as membership.
        val ids = fetched.flatMap { p -> p.categories.flatMap { c -> c.channels.map { it.id } } }
        assertTrue(ids.isNotEmpty())

        backendDown(container)
        val cached = runBlocking { container.contentRepository.getChannelPartitions() }
        assertEquals(ids, cached.flatMap { p -> p.categories.flatMap { c -> c.channels.map { it.id } } })
    }

    @Test
    fun fetchedVodDetailIsReadBackFromTheCache() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        val fetched = runBlocking { container.contentRepository.getVodInfo(5001L) }
        // getVodById answers from what getVodInfo kept. Comparing cast and genres checks that list
        // fields survive the cache, not only the title.
        val cached = runBlocking { container.contentRepository.getVodById(5001L) }
        assertEquals(fetched.title, cached!!.title)
        assertEquals(fetched.cast, cached.cast)
        assertEquals(fetched.genres, cached.genres)
    }

    @Test
    fun progressReportsOfOneSessionAreMergedInTheOutbox() {
        val repository = AppContainer.from(app).contentRepository
        runBlocking {
            // Empties the outbox first, so only the three reports enqueued below are counted.
            repository.pendingPlaybackProgress().forEach { repository.removePlaybackProgress(it.id) }
            repository.enqueuePlaybackProgress(PlaybackProgressOutboxItem("a1", "s1", 10, 100, false))
            repository.enqueuePlaybackProgress(PlaybackProgressOutboxItem("b1", "s2", 3, 7, false))
            // A later report of s1 without a position: deltas add up, the position and the newest id stay.
            repository.enqueuePlaybackProgress(PlaybackProgressOutboxItem("a2", "s1", 5, null, true))
        }
        val pending = runBlocking { repository.pendingPlaybackProgress() }
        // Worked merge: s1 first had delta 10 and position 100. The later s1 report adds 5, giving
        // 15, and keeps 100 because its position was null. It takes id a2 and the true flag. The
        // merged s1 entry now comes after s2 in the pending order.
        assertEquals(
            listOf(PlaybackProgressOutboxItem("b1", "s2", 3, 7, false), PlaybackProgressOutboxItem("a2", "s1", 15, 100, true)),
            pending,
        )
    }

    @Test
    fun groupedPageIsServedFromTheCacheOnlyWhenTheCallerAllowsIt() {
        val container = loggedIn()
        val repository = container.contentRepository
        val ids = { g: VodGroupedCategory -> g.sections.map { s -> s.key to s.items.map { it.id } } }
        // The third argument allows falling back to the cache. With it true the down backend is
        // answered from the cache; with it false the failure surfaces as an IOException.
        val fetched = runBlocking { repository.getGroupedVods(31L, true, true) }
        assertEquals(listOf("latest", "top_rated"), ids(fetched).map { it.first })
        assertEquals(setOf(5001L, 5002L), ids(fetched)[0].second.toSet())
        backendDown(container)
        assertEquals(ids(fetched), ids(runBlocking { repository.getGroupedVods(31L, true, true) }))
        assertThrows(IOException::class.java) { runBlocking { repository.getGroupedVods(31L, true, false) } }
    }

    @Test
    fun pagedFetchReadsEveryPageAndReportsEachOne() {
        val repository = loggedIn().contentRepository
        val seen = ArrayList<Int>()
        val all = runBlocking {
            // fetchAllPages requests pages of 4 from getChannels. The callback appends the size it
            // is handed, giving 4 and then 6 for the stub's channels.
            repository.fetchAllPages(4, { page -> repository.api.getChannels(page, 4, false) }) { seen += it.size }
        }
        assertEquals(listOf(4, 6), seen)
        val channels = runBlocking { repository.getChannelList() }
        assertEquals(all.map { (it as Channel).id }, channels.map { it.id })
        // getChannelList also leaves its result in liveCategoriesCache under "channels".
        assertEquals(channels, repository.liveCategoriesCache["channels"])
    }

    @Test
    fun freshBundlesAreServedUntilARefreshIsForced() {
        val container = loggedIn()
        val repository = container.contentRepository
        val fetched = runBlocking { repository.refreshIfStale(true) }
        backendDown(container)
        // Unforced, the kept bundles are returned with the backend down. Forced, the refresh goes
        // to the network and fails.
        assertEquals(fetched.map { it.bundleId }, runBlocking { repository.refreshIfStale(false) }.map { it.bundleId })
        assertThrows(IOException::class.java) { runBlocking { repository.refreshIfStale(true) } }
    }

    @Test
    fun keptSectionsAndBundlesOutliveARestart() {
        // A second ContentCacheRepository over the same app storage plays the part of a restart.
        val cache = ContentCacheRepository(app) { "" }
        cache.putString(cache.cacheKey("vod_sections"), "[]")
        cache.putString("vod_category_bundles_tv", "[]")
        // A new start opens the content cache again, which drops the vod_ keys of no known family.
        val restarted = ContentCacheRepository(app) { "" }
        // One key goes through cacheKey and the other is written raw, so both key forms are shown
        // to survive the reopen.
        assertEquals("[]", restarted.readString(restarted.cacheKey("vod_sections")))
        assertEquals("[]", restarted.readString("vod_category_bundles_tv"))
    }

    @Test
    fun aForcedPageRefreshDropsTheKeptPages() {
        val container = loggedIn()
        val repository = container.contentRepository
        @Suppress("UNCHECKED_CAST")
        val page = { force: Boolean -> runBlocking { CachedFetch(repository, 31L, 1, null, force)() } as Pair<List<VodItem>, Int> }
        val fetched = page(false)
        assertEquals(setOf(5001L, 5002L), fetched.first.map { it.id }.toSet())
        backendDown(container)
        // Unforced, the kept page answers while the backend is down.
        assertEquals(fetched.first.map { it.id }, page(false).first.map { it.id })
        assertThrows(IOException::class.java) { page(true) }
        // The forced refresh dropped the kept page: nothing is served while the backend is away.
        assertThrows(IOException::class.java) { page(false) }
    }

    @Test
    fun aCachedGuideAnswersForFiveMinutesOnly() {
        val container = loggedIn()
        val repository = container.contentRepository
        // The first VOD's id is used as the id for the guide lookup.
        val channelId = runBlocking { repository.getAllVods() }.first().id
        val fetched = runBlocking { repository.getVodCategoryList(channelId) }
        assertTrue(fetched.isNotEmpty())
        backendDown(container)
        assertEquals(fetched.map { it.title }, runBlocking { repository.getVodCategoryList(channelId) }.map { it.title })
        // The guide was kept six minutes ago: it is fetched again, which fails while the backend is away.
        val day = repository.cache!!.dateFormat.format(java.util.Date())
        // The key joins the id with today's date in the cache's own dateFormat, so it overwrites
        // the stamp the lookup reads. 360_000 ms falls outside the five-minute window.
        repository.cache!!.putLong(System.currentTimeMillis() - 360_000L, "epg_at_${channelId}_$day")
        assertThrows(IOException::class.java) { runBlocking { repository.getVodCategoryList(channelId) } }
    }
}
