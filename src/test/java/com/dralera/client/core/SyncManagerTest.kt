package com.dralera.client.core

import app.api.model.AppContainer
import com.dralera.client.ClientApp
import kotlinx.coroutines.runBlocking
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
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = BackendStub.start()
        app.getSharedPreferences("session", 0).edit()
            .putString("backend_url", backend.baseUrl())
            .putString("tenant_slug", "test")
            .putString("app_api_key", "test-app-key")
            .commit()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun favouriteChannelIsSyncedAndStoredLocally() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        val channelId = runBlocking { container.contentRepository.getChannelPartitions() }
            .flatMap { p -> p.categories.flatMap { c -> c.channels } }.first().id

        runBlocking { container.updater.refreshChannel(channelId, true) }
        val stored = app.getSharedPreferences("live_channel_favorites", 0).getStringSet("favorite_channel_ids", emptySet())
        assertEquals(true, stored!!.contains(channelId.toString()))
        runBlocking { container.updater.refreshChannel(channelId, false) }
        assertEquals(false, app.getSharedPreferences("live_channel_favorites", 0)
            .getStringSet("favorite_channel_ids", emptySet())!!.contains(channelId.toString()))
    }
}
