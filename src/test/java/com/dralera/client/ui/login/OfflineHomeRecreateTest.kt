/*
 * Signs in through the API and stores the session, then makes the device look offline: no active
 * network, and the saved backend_url pointed away from the stub. The login screen must still open
 * home from the stored session. Restoring the stub's address and the network must then make the
 * app sign in again and start a new home instance, which the test observes through
 * ActivityTracker.
 */
package com.dralera.client.ui.login

import android.net.ConnectivityManager
import app.api.model.AppContainer
import app.common.ActivityTracker
import com.dralera.client.idleUntil
import com.dralera.client.startBackendFor
import com.dralera.client.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** A7: a stored session opens home offline; once the server answers it is signed in again and the home starts again (RecreateActivityTask). */
@RunWith(RobolectricTestRunner::class)
class OfflineHomeRecreateTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theHomeOpenedOfflineStartsAgainOnceTheServerAnswers() {
        val container = AppContainer.from(app)
        val session = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(session.token)
        container.sessionStore.setInstanceKey(session.instanceKey)
        val prefs = app.getSharedPreferences("session", 0)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java)!!)
        @Suppress("DEPRECATION")
        val connected = app.getSystemService(ConnectivityManager::class.java)!!.activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // With backend_url moved off the stub's address, server calls fail while the stored token
        // stays.
        prefs.edit().putString("backend_url", "http://127.0.0.1:9").commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var opened: android.content.Intent? = null
        idleUntil { opened = opened ?: shadowOf(login).nextStartedActivity; opened != null }
        assertEquals(MainActivity::class.java.name, opened!!.component!!.className)
        val home = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        connectivity.setActiveNetworkInfo(connected)
        // Waits until the tracked current activity is a MainActivity other than the one built
        // above, which shows home was started again rather than only refreshed.
        idleUntil { ActivityTracker.currentActivity().let { it is MainActivity && it !== home } }
        assertNotSame(home, ActivityTracker.currentActivity())
    }
}
