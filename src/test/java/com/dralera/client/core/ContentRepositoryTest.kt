package com.dralera.client.core

import app.api.model.AppContainer
import app.api.model.PlaybackProgressOutboxItem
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

    @Test
    fun cachedLineupIsServedWhenTheBackendIsDown() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        val fetched = runBlocking { container.contentRepository.getChannelPartitions() }
        val ids = fetched.flatMap { p -> p.categories.flatMap { c -> c.channels.map { it.id } } }
        assertTrue(ids.isNotEmpty())

        // The backend goes away, and the failover lookup finds nothing either.
        backend.stop()
        val dead = ServerSocket(0).use { it.localPort }
        container.sessionStore.prefs.edit()
            .putString("failover_config_prefix", "http://127.0.0.1:$dead/").commit()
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
        val cached = runBlocking { container.contentRepository.getVodById(5001L) }
        assertEquals(fetched.title, cached!!.title)
        assertEquals(fetched.cast, cached.cast)
        assertEquals(fetched.genres, cached.genres)
    }

    @Test
    fun progressReportsOfOneSessionAreMergedInTheOutbox() {
        val repository = AppContainer.from(app).contentRepository
        runBlocking {
            repository.pendingPlaybackProgress().forEach { repository.removePlaybackProgress(it.id) }
            repository.enqueuePlaybackProgress(PlaybackProgressOutboxItem("a1", "s1", 10, 100, false))
            repository.enqueuePlaybackProgress(PlaybackProgressOutboxItem("b1", "s2", 3, 7, false))
            // A later report of s1 without a position: deltas add up, the position and the newest id stay.
            repository.enqueuePlaybackProgress(PlaybackProgressOutboxItem("a2", "s1", 5, null, true))
        }
        val pending = runBlocking { repository.pendingPlaybackProgress() }
        assertEquals(
            listOf(PlaybackProgressOutboxItem("b1", "s2", 3, 7, false), PlaybackProgressOutboxItem("a2", "s1", 15, 100, true)),
            pending,
        )
    }
}
