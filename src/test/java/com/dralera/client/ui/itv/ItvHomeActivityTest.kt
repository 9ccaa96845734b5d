/*
 * Covers the Haoyang ITV home and its NovaTV variant. After a login through the UI, the home loads
 * a hot row and a menu whose tiles open the app list, the live player or the catch-up screen; its
 * back key can also be set to exit on a double press. Most tests log in through
 * signInOnTheLoginScreen and wait until the login screen starts its next screen. The double-back
 * test instead writes the session and settings preferences itself and logs in through the API
 * container. Menu tiles are found by their title among the laid-out children, so a tile must be on
 * screen at the first layout to be found.
 */
package com.dralera.client.ui.itv

import android.content.Intent
import android.os.Looper
import android.os.Process
import app.api.model.AppContainer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dralera.client.R
import com.dralera.client.ui.login.LoginActivity
import com.dralera.client.ui.live.PlayerActivity
import app.content.LiveTarget
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowProcess
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import com.dralera.client.idleUntil

/**
 * B2: after login the Haoyang ITV home shows its menu tiles and the hot row of the first bundle's first category
 * (GET /vod/categories, /vod/grouped); the apps tile opens the system app list.
 */
@RunWith(RobolectricTestRunner::class)
class ItvHomeActivityTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Signs in as demo on the login screen; the screen that asked for it. */
    private fun signInOnTheLoginScreen(): LoginActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        // Returns without waiting for the login; each caller polls for the started activity
        // itself.
        return login
    }

    @Test
    fun theHomeShowsTheMenuTilesAndTheHotRowAndTheAppsTileOpensTheAppList() {
        val login = signInOnTheLoginScreen()
        var next: Intent? = null
        // peekNextStartedActivity leaves the intent queued while polling.
        idleUntil { next = shadowOf(login).peekNextStartedActivity(); next != null }
        // visible() attaches the window so the RecyclerViews lay out children, which the
        // childCount searches below need.
        val home = Robolectric.buildActivity(HaoyangHomeActivity::class.java).setup().visible().get()
        val hot = home.requireViewById<RecyclerView>(R.id.itv_home_hot_list)
        idleUntil { (hot.adapter?.itemCount ?: 0) > 0 }
        assertTrue(hot.adapter!!.itemCount > 0)
        // Live, catch-up, history, apps and settings, plus the VOD categories of the bundles.
        val menu = home.requireViewById<RecyclerView>(R.id.itv_home_recycler)
        assertTrue(menu.adapter!!.itemCount >= 5)
        val apps = home.getString(R.string.itv_menu_apps)
        // Only children already laid out are searched; first throws if the apps tile is not among
        // them.
        val tile = (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.epg_row_title)?.text == apps }
        tile.performClick()
        assertEquals(ItvAppsActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun theLiveTileOfADeviceThatPlayedNoChannelYetPlaysTheLineupsFirstChannel() {
        val login = signInOnTheLoginScreen()
        idleUntil { shadowOf(login).peekNextStartedActivity() != null }
        // Shows the device has no remembered channel, so the live tile has to fall back to the
        // lineup.
        assertFalse(login.getSharedPreferences("live_channel_memory", 0).contains("last_channel_id"))
        val home = Robolectric.buildActivity(HaoyangHomeActivity::class.java).setup().visible().get()
        val menu = home.requireViewById<RecyclerView>(R.id.itv_home_recycler)
        val live = home.getString(R.string.itv_menu_live)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.epg_row_title)?.text == live }.performClick()
        var opened: Intent? = null
        // Consumes started intents until one targets PlayerActivity; any other intent the home
        // starts first is dropped.
        idleUntil { shadowOf(home).nextStartedActivity?.takeIf { it.component?.className == PlayerActivity::class.java.name }?.also { opened = it } != null }
        // The captured intent is replayed into a real PlayerActivity to read the target it
        // resolves.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, opened).setup().get()
        // Channel 101 is the lineup's first channel.
        assertEquals(LiveTarget(101L), player.target)
        assertFalse(player.isFinishing)
    }

    @Test
    fun withDoubleBackTheFirstBackOnlyHintsAndASecondWithinOneAndAHalfSecondsExits() {
        val app = RuntimeEnvironment.getApplication()
        // These session preferences point the container at the backend with a tenant and app key,
        // so they must be written before AppContainer.from reads them.
        app.getSharedPreferences("session", 0).edit().putString("backend_url", backend.baseUrl())
            .putString("tenant_slug", "test").putString("app_api_key", "test-app-key").commit()
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        // exit_confirm off and exit_app_behavior double_back select the two-press exit without a
        // confirmation dialog.
        app.getSharedPreferences("me_app_settings", 0).edit().putBoolean("exit_confirm", false)
            .putString("exit_app_behavior", "double_back").commit()
        val controller = Robolectric.buildActivity(HaoyangHomeActivity::class.java).setup()
        val home = controller.get()
        // The device has been up for a while.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        // The first press only shows the hint toast and starts the window.
        home.onBackPressedDispatcher.onBackPressed()
        assertEquals(home.getString(R.string.itv_press_back_again), ShadowToast.getTextOfLatestToast())
        // A press after the window only arms it again.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000))
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(home.isFinishing)
        // This press comes 1000 ms after the previous one, inside the 1.5 s window, so it exits.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)
        // Exiting kills the process, which ShadowProcess records for this pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
        controller.pause().stop().destroy()
    }

    @Test
    fun theNovaTvHomeLaysItsMenuOutNineTilesARow() {
        // Built without login or backend data; the span count must come from the layout alone.
        val home = Robolectric.buildActivity(NovaTvHomeActivity::class.java).setup().get()
        val menu = home.requireViewById<RecyclerView>(R.id.itv_home_recycler)
        assertEquals(9, (menu.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun theCatchupTileOpensTheItvCatchupScreenWithItsStatusClock() {
        // No login here, so the catch-up tile must be in the menu before any data loads.
        val home = Robolectric.buildActivity(HaoyangHomeActivity::class.java).setup().visible().get()
        val menu = home.requireViewById<RecyclerView>(R.id.itv_home_recycler)
        val catchup = home.getString(R.string.itv_menu_catchup)
        (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.epg_row_title)?.text == catchup }.performClick()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(ItvCatchupActivity::class.java.name, opened.component!!.className)
        val screen = Robolectric.buildActivity(ItvCatchupActivity::class.java, opened).setup().get()
        // The status clock must read as two digits, a colon and two digits, e.g. 09:05.
        assertTrue(Regex("\\d{2}:\\d{2}").matches(screen.binding.statusClock.text))
        assertTrue(screen.findViewById<RecyclerView>(R.id.channels) != null)
    }
}
