/*
 * Checks the app's start-up plumbing against a BackendStub. It covers the remote config fetched
 * when the container is created, the failover lookup that replaces a dead backend URL, and public
 * notices that need no sign-in. Each test gets a fresh stub, written into preferences by
 * startBackendFor. The failover tests run inside withFailoverFile, which serves a JSON answer from
 * a local HttpServer, points backend_url at a closed port and aims the failover prefix at that
 * server. Each test then sets the api's lastFailoverCheckMillis, which decides whether a lookup is
 * allowed on the next failing request.
 */
package com.dralera.client.core

import app.api.model.AppContainer
import app.api.model.NoticeItem
import app.config.RemoteConfig
import com.dralera.client.ClientApp
import com.dralera.client.startBackendFor
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Base64
import java.util.concurrent.atomic.AtomicInteger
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

/** A1, A5, B5: the app's start wiring (ClientApp -> AppContainer -> AppDependencies -> BoxApiClient) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AppStartWiringTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun remoteConfigIsFetchedAndStoredAtStart() {
        // A start with no stored config version refreshes at once.
        val container = AppContainer(app)
        val prefs = container.remoteConfig.prefs
        val deadline = System.currentTimeMillis() + 10000
        // The fetch does not finish on the calling thread, so the test polls the shared snapshot
        // every 50 ms for up to 10 s instead of assuming the value is already there.
        while (RemoteConfig.snapshot.get().version == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertEquals("cfg-1", RemoteConfig.snapshot.get().version)
        // The version must reach both the in-memory snapshot and the stored preferences.
        assertEquals("cfg-1", prefs.getString("config_version", null))
        assertEquals("Service notice for viewers in CN.", RemoteConfig.getString("cn", ""))
    }

    /** Runs [block] with the stored backend down and the failover file on this machine answering [answer]. */
    private fun withFailoverFile(answer: () -> String, block: () -> Unit) {
        // Port 0 lets the system pick a free port, which is read back later from files.address.
        val files = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        files.createContext("/failover/channel.json") { exchange ->
            val body = answer().toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        files.start()
        try {
            // Binding and then closing a socket frees a port at once, so connections to the stored
            // backend URL are expected to be refused.
            val dead = ServerSocket(0).use { it.localPort }
            app.getSharedPreferences("session", 0).edit().putString("backend_url", "http://127.0.0.1:$dead")
                .putString("failover_config_prefix", "http://127.0.0.1:" + files.address.port + "/failover/").commit()
            block()
        } finally {
            // The finally block stops the file server without delay even when block throws, so a
            // failed assertion leaves no server behind.
            files.stop(0)
        }
    }

    @Test
    fun failingBackendSwitchesToTheFailoverEntry() {
        // The registration file is served on this machine and names the stand-in.
        withFailoverFile({ "{\"baseUrl\":\"" + backend.baseUrl() + "\",\"tenantSlug\":\"test\"}" }) {
            val api = AppContainer.from(app).api
            // Zero makes the last lookup look long past, so the failing request is allowed to
            // consult the failover file.
            api.lastFailoverCheckMillis = 0
            val notices = runBlocking { api.getNotices() }
            // The switch is persisted: the session store now holds the stub's URL, not the dead
            // one.
            assertEquals(backend.baseUrl(), AppContainer.from(app).sessionStore.backendUrl)
            assertTrue(notices.isNotEmpty())
        }
    }

    @Test
    fun aPlainFailoverEntryIsTakenAsItStands() {
        // "http://localhost:<port>" reads as Base64 too, but names the stand-in as it stands.
        val entry = backend.baseUrl().replace("127.0.0.1", "localhost")
        withFailoverFile({ "{\"domain\":\"" + entry + "\"}" }) {
            val api = AppContainer.from(app).api
            api.lastFailoverCheckMillis = 0
            assertTrue(runBlocking { api.getNotices() }.isNotEmpty())
            assertEquals(entry, AppContainer.from(app).sessionStore.backendUrl)
        }
    }

    @Test
    fun failoverIsLookedUpAtMostOnceAMinuteAndReadsABase64Entry() {
        val lookups = AtomicInteger()
        val answer = {
            lookups.incrementAndGet()
            val entry = Base64.getEncoder().encodeToString(backend.baseUrl().toByteArray())
            "{\"data\":\"" + entry + "\",\"tenant_slug\":\"test\"}"
        }
        withFailoverFile(answer) {
            val api = AppContainer.from(app).api
            // A lookup made less than a minute ago is not repeated: the request fails on the dead backend.
            api.lastFailoverCheckMillis = System.currentTimeMillis()
            assertTrue(runCatching { runBlocking { api.getNotices() } }.isFailure)
            // The file server was never asked, so the one-minute guard stopped the lookup before
            // any request went out.
            assertEquals(0, lookups.get())
            api.lastFailoverCheckMillis = 0
            assertTrue(runBlocking { api.getNotices() }.isNotEmpty())
            // Exactly one lookup served the retry, so it was neither skipped nor repeated.
            assertEquals(1, lookups.get())
            assertEquals(backend.baseUrl(), AppContainer.from(app).sessionStore.backendUrl)
        }
    }

    @Test
    fun publicNoticesAreLoadedWithoutSignIn() {
        // No login happens in this test; the session holds only URL, tenant and app key. The cast
        // fails if any element is not a NoticeItem.
        val notices = runBlocking { AppContainer.from(app).api.getNotices() }.map { it as NoticeItem }
        assertEquals(listOf("Welcome"), notices.map { it.title })
        assertEquals("Welcome to the service.", notices[0].body)
    }
}
