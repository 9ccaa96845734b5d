/*
 * Covers how the client ends or refuses a session: a logout scheduled from remote config, and
 * heartbeat replies turned into ExpiredEvent or KickedEvent. signIn logs in through the app's api
 * and stores the token and instance key. signInAndRemoveOwnDevice then deletes this device from
 * the account with that same session, so later heartbeats are refused. heartbeatEvents runs one
 * beat of sessionMonitor and returns what it emitted; the poller test instead starts the monitor
 * and collects its events flow. Other tests drive MainActivity to show one blocking page, and
 * check that an unreachable backend delays the next beat.
 */
package com.dralera.client.core

import app.api.model.AppContainer
import app.poll.ExpiredEvent
import app.poll.KickedEvent
import app.config.RemoteConfig
import app.config.RemoteConfigSnapshot
import com.dralera.client.startBackendFor
import org.json.JSONObject
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import com.dralera.client.ClientApp
import java.net.ServerSocket
import java.time.Duration
import org.robolectric.shadows.ShadowSystemClock
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.ui.launch.TopMenuType
import com.dralera.client.idleUntil
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.me.MeFragment
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineStart
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStub

/** A14: the heartbeat poller turns the backend's session codes into session events; A15: the forced logout. */
@RunWith(RobolectricTestRunner::class)
class SessionEnforcementTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    private fun signIn(username: String, password: String) {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login(username, password, container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
    }

    /** Signs the demo account in, then removes this device from the account with its own session. */
    private fun signInAndRemoveOwnDevice(): AppContainer {
        signIn("demo", "demo123")
        val container = AppContainer.from(app)
        // single() fails unless the account lists exactly one device, which right after this
        // sign-in is this one.
        val own = runBlocking { container.api.getDevices() }.single()
        runBlocking { container.api.request("DELETE", "/api/box/v1/me/devices/" + own.deviceId) }
        return container
    }

    private fun heartbeatEvents(): List<Any> {
        val events = mutableListOf<Any>()
        // One beat runs inside runBlocking and hands each event to the callback. An empty list
        // means the beat produced none.
        runBlocking { AppContainer.from(app).sessionMonitor.invoke { events.add(it) } }
        return events
    }

    @Test
    fun configuredLogoutTimeClearsTheLogin() {
        signIn("demo", "demo123")
        val container = AppContainer.from(app)
        container.sessionStore.setUsername("demo")
        // The remote config asks for a logout one second after the schedule is made.
        RemoteConfig.snapshot.set(RemoteConfigSnapshot("cfg-test", JSONObject().put("logout", "1")))
        // The first call only schedules, so the token is still present right after it.
        container.scheduledLogout.scheduleLogout()
        assertNotNull(container.sessionStore.token)
        Thread.sleep(1100)
        // Called again after the one-second mark, it applies the logout: token and username are
        // cleared and logged_out_by_user is set.
        container.scheduledLogout.scheduleLogout()
        assertNull(container.sessionStore.token)
        assertNull(container.sessionStore.username)
        assertTrue(container.sessionStore.prefs.getBoolean("logged_out_by_user", false))
    }

    @Test
    fun expiredSubscriptionGivesTheExpiredEvent() {
        signIn("expired", "expired123")
        assertEquals(listOf<Any>(ExpiredEvent), heartbeatEvents())
    }

    @Test
    fun removedDeviceGivesTheKickedEvent() {
        signInAndRemoveOwnDevice()
        assertEquals(listOf<Any>(KickedEvent), heartbeatEvents())
    }

    @Test
    fun theRunningPollerReportsAKickOnce() {
        val container = signInAndRemoveOwnDevice()
        val events = java.util.concurrent.CopyOnWriteArrayList<Any>()
        // UNDISPATCHED starts the collection before launch returns, so an event emitted right
        // after start() is not missed.
        val observer = container.scope.launch(start = CoroutineStart.UNDISPATCHED) { container.sessionMonitor.events.collect { events.add(it) } }
        container.sessionMonitor.start()
        idleUntil { events.isNotEmpty() }
        // The extra 300 ms gives a repeated kick time to arrive before the list is checked for
        // exactly one.
        Thread.sleep(300)
        observer.cancel()
        assertEquals(listOf<Any>(KickedEvent), events.toList())
    }

    @Test
    fun aRemovedDeviceOpeningMeGetsOneKickedPage() {
        signIn("demo", "demo123")
        val container = AppContainer.from(app)
        runBlocking { container.remoteConfig.refreshConfig() }
        val own = runBlocking { container.api.getDevices() }.single()
        runBlocking { container.api.request("DELETE", "/api/box/v1/me/devices/" + own.deviceId) }
        // Me's loads (profile, devices, referral) all fail with the removal.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selects the top menu whose kind is ME by its index in topMenus.
        home.selectMenu(home.topMenus.indexOfFirst { it.kind == TopMenuType.ME })
        idleUntil { home.currentFragmentInHost() is MeFragment }
        val me = home.currentFragmentInHost() as MeFragment
        val blocks = mutableListOf<Intent>()
        // Drains every recorded activity start. nextStartedActivity returns null when none is
        // left, which ends the sequence.
        fun collect() = generateSequence { shadowOf(home).nextStartedActivity }.forEach { blocks.add(it) }
        // Waits until at least one start has been seen and the Me view model has no active child
        // job left, so every load has finished before the count is taken.
        idleUntil { collect(); blocks.isNotEmpty() && me.vm.viewModelScope.coroutineContext.job.children.none { it.isActive } }
        // Five more idle rounds catch late starts. The assertion keeps only BlockingActivity
        // intents and expects exactly one, with reason KICKED.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); collect() }
        assertEquals(listOf("KICKED"), blocks.filter { it.component?.className == BlockingActivity::class.java.name }.map { it.getStringExtra("reason") })
    }

    @Test
    fun aForeignInstanceKeyIsReportedAndKicksTheDevice() {
        signIn("demo", "demo123")
        val store = AppContainer.from(app).sessionStore
        // The token is this device's, the instance key another session's (4018).
        store.setInstanceKey("not-this-session")
        assertEquals(listOf<Any>(KickedEvent), heartbeatEvents())
        // The report drops the stored instance key.
        assertNull(store.prefs.getString("instance_key", null))
    }

    @Test
    fun anUnreachableBackendGivesNoEventAndTheNextBeatWaitsForTheBackoff() {
        signIn("demo", "demo123")
        val container = AppContainer.from(app)
        // A port freed right after binding, so the failover lookup fails too and the backend stays
        // unreachable.
        val dead = ServerSocket(0).use { it.localPort }
        container.sessionStore.prefs.edit().putString("failover_config_prefix", "http://127.0.0.1:$dead/").commit()
        backend.stop()
        // A beat that cannot reach any backend emits nothing rather than a kick.
        assertEquals(emptyList<Any>(), heartbeatEvents())
        // A new backend does not know the token (4017), but the failed beat opened a backoff window first.
        backend = BackendStub.start()
        container.sessionStore.prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        assertEquals(emptyList<Any>(), heartbeatEvents())
        // Advancing Robolectric's clock 11 s passes the backoff window, which the test relies on
        // being shorter. The next beat then reaches the new backend and is kicked.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        assertEquals(listOf<Any>(KickedEvent), heartbeatEvents())
    }
}
