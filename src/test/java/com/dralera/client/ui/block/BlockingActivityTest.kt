/*
 * Checks that a heartbeat answered with a block code takes the app from its home to
 * BlockingActivity, and that the page matches the reason. Each test starts a BackendStub for the
 * app before it runs and stops it afterwards. Each test then signs an account in through the real
 * API client and either uses an expired account or deletes its own device. It then runs the
 * session monitor until an activity start is recorded. The block page is built from that recorded
 * intent so its views can be checked.
 */
package com.dralera.client.ui.block

import android.content.Intent
import android.os.Looper
import android.view.View
import app.api.model.AppContainer
import com.dralera.client.ClientApp
import com.dralera.client.R
import com.dralera.client.startBackendFor
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** A14: a heartbeat answered with a session code opens the block page for its reason. */
@RunWith(RobolectricTestRunner::class)
class BlockingActivityTest {
    /**
     * Assigned in startBackend before every test and stopped in stopBackend after it.
     */
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Logs in synchronously, then stores both the token and the instance key so later heartbeats
     * from the monitor carry this session.
     */
    private fun signIn(username: String, password: String) {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login(username, password, container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
    }

    /** Runs the poller that the home observes, and returns the page it opens. */
    private fun blockPageAfterHeartbeat(): BlockingActivity {
        // The home is set up before the monitor starts, so whatever it registers to observe the
        // monitor is in place when the first answer arrives.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val monitor = AppContainer.from(app).sessionMonitor
        // Drains main-thread work left over from the home's setup before polling begins.
        shadowOf(Looper.getMainLooper()).idle()
        monitor.start()
        var started: Intent? = null
        // Polls up to 100 times with a 50 ms sleep, about 5 s, because the heartbeat answer
        // arrives off the main thread and only reaches the home once the main looper is idled.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
            if (started != null) break
            Thread.sleep(50)
        }
        assertNotNull("no block page opened", started)
        assertEquals(BlockingActivity::class.java.name, started!!.component!!.className)
        // Builds the page from the recorded intent so it reads the same extras the home sent.
        return Robolectric.buildActivity(BlockingActivity::class.java, started).setup().get()
    }

    @Test
    fun expiredSubscriptionOpensTheExpiredPage() {
        signIn("expired", "expired123")
        val page = blockPageAfterHeartbeat()
        assertEquals(page.getString(R.string.blocking_expired_title), page.b.tvTitle.text.toString())
        assertEquals(View.VISIBLE, page.b.btnRecharge.visibility)
        assertEquals(View.VISIBLE, page.b.btnSettings.visibility)
    }

    @Test
    fun kickedDeviceOpensTheKickedPageWhoseButtonLogsInAgain() {
        signIn("demo", "demo123")
        val container = AppContainer.from(app)
        // single() fails unless the account has exactly one device, the one just signed in.
        val own = runBlocking { container.api.getDevices() }.single()
        // Removes this device on the server, so the next heartbeat answers with the kicked reason.
        runBlocking { container.api.request("DELETE", "/api/box/v1/me/devices/" + own.deviceId) }
        val page = blockPageAfterHeartbeat()
        assertEquals(page.getString(R.string.blocking_kicked_title), page.b.tvTitle.text.toString())
        assertEquals(View.GONE, page.b.btnRecharge.visibility)

        // The action clears the token, records the logout as the user's, and starts LoginActivity,
        // as the three checks below require.
        page.b.btnAction.performClick()
        assertNull(container.sessionStore.token)
        assertTrue(container.sessionStore.prefs.getBoolean("logged_out_by_user", false))
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
