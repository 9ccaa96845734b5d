/*
 * Checks the after-sales page: it shows a placeholder contact until its periodic remote config
 * refresh brings the contact text, and its settings button starts MainActivity with a flag to open
 * the settings menu. Before each test the backend starts and the shared RemoteConfig snapshot is
 * reset to an empty JSON object. That way the contact can only come from a refresh, not from a
 * value another test left behind.
 */
package com.dralera.client.ui.itv

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import app.config.RemoteConfig
import app.config.RemoteConfigSnapshot
import com.dralera.client.ClientApp
import com.dralera.client.startBackendFor
import com.dralera.client.ui.MainActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** E8: the after-sales page shows the contact text of the remote config (refreshed every 15 s) and opens settings. */
@RunWith(RobolectricTestRunner::class)
class CorexAfterSalesActivityTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
        // RemoteConfig.snapshot is shared static state, so without this reset the contact could
        // already be filled and the wait loop would prove nothing.
        RemoteConfig.snapshot.set(RemoteConfigSnapshot(null, JSONObject()))
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theContactTextArrivesWithTheConfigRefreshAndSettingsOpenTheMainSettings() {
        val activity = Robolectric.buildActivity(CorexAfterSalesActivity::class.java).setup().get()
        val contact = activity.requireViewById<TextView>(2131362943)
        // The page re-reads the config every 15 s; the stand-in's config holds the contact JSON.
        repeat(200) {
            // Each pass advances the main looper's clock by 15 s, so the page's timed refresh
            // fires without real waiting. The 25 ms sleep lets the background fetch finish. Passes
            // stop advancing once the "--" placeholder is replaced.
            if (contact.text.toString() == "--") {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
                Thread.sleep(25)
            }
        }
        // The contact is three lines joined by newlines: phone, hours and desk name.
        assertEquals("400-800-1234\n09:00-21:00\nservice-desk", contact.text.toString())
        activity.requireViewById<android.view.View>(2131361941).performClick()
        // nextStartedActivity consumes the recorded intent; if the click started nothing it is
        // null and the following line throws.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The false default means a missing extra fails the assertion.
        assertTrue(next.getBooleanExtra("extra_open_settings_menu", false))
    }
}
