package com.dralera.client.ui

import android.os.Looper
import android.widget.TextView
import app.api.model.AppContainer
import app.upgrade.MessageConfig
import com.dralera.client.startBackendFor
import com.dralera.client.ui.login.LoginActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStub

/** B6: the start-time geo check (ClientApp -> AppContainer) answers CN, and the tabbed home shows the `cn` notice. */
@RunWith(RobolectricTestRunner::class)
class GeoComplianceNoticeTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = startBackendFor(RuntimeEnvironment.getApplication())
        // The stand-in's geoip table places this machine in CN.
        backend.setGeoCountry("127.0.0.1", "CN", "China")
        // The geo check runs once per process (MessageConfig.started), but this JVM has run the apps of
        // earlier tests: the process-wide flags start cleared, and the app's wiring is built again.
        MessageConfig.started.set(false)
        MessageConfig.consumed.set(false)
        MessageConfig.disabled.set(false)
        MessageConfig.pending.set(null)
        AppContainer(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aViewerInChinaSeesTheConfiguredNoticeOnTheHome() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var home: android.content.Intent? = null
        repeat(200) {
            if (home == null) {
                shadowOf(Looper.getMainLooper()).idle()
                home = shadowOf(login).peekNextStartedActivity()
                Thread.sleep(25)
            }
        }
        assertEquals(MainActivity::class.java.name, home?.component?.className)
        // The start-time check failed before the backend URL was set and retries after a backoff
        // measured on the device clock: the clock is moved past it, then runs slower than real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        Robolectric.buildActivity(MainActivity::class.java, home).setup()
        val deadline = System.currentTimeMillis() + 40000
        while (ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(100)
        }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertEquals("Service notice for viewers in CN.", dialog.findViewById<TextView>(android.R.id.message)?.text.toString())
    }
}
