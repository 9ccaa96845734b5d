/*
 * Drives the Aurora VOD page end to end under Robolectric against a BackendStub. Setup starts the
 * stub, adds a third bundle and stores a session token before any activity is built. The single
 * test opens the page from the Aurora home's category tile and builds the page from the intent the
 * home started. It then waits until the sidebar has rendered twice before checking key moves
 * between the sidebar and the posters, the extras of a poster's intent, and Back.
 */
package com.dralera.client.ui.vod

import android.os.Looper
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.api.model.AppContainer
import com.dralera.client.ClientApp
import com.dralera.client.R
import com.dralera.client.startBackendFor
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.itv.AuroraHomeActivity
import com.dralera.client.ui.itv.ChannelGridAdapter
import kotlinx.coroutines.runBlocking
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

/**
 * B4 Aurora VOD: the Aurora home's category tile opens AuroraVodActivity; its sidebar lists the bundles after the
 * first; a sidebar key moves the selection (and the title); a poster opens its bundle's first category.
 */
@RunWith(RobolectricTestRunner::class)
class AuroraVodActivityTest {
    private lateinit var backend: BackendStub
    /**
     * Re-read on each access from Robolectric's application, cast to the app's ClientApp class.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
        // The test later expects "Shows" as the second sidebar tab, and bundle 3 with category 51
        // in the poster's intent extras.
        backend.addVodBundle(3L, "Shows", 3, 51L, "Talk")
        val container = AppContainer.from(app)
        // The login call suspends, so runBlocking holds the test thread until the token comes
        // back.
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        // The token is stored before the home is built, so every screen below starts with it in
        // place.
        container.sessionStore.setToken(login.token)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theHomeOpensItAndTheSidebarMovesTheBundleAndAPosterOpensIt() {
        val home = Robolectric.buildActivity(AuroraHomeActivity::class.java).setup().get()
        val items = (home.binding.menuList.adapter as ChannelGridAdapter).items
        // The tile is found by its localized label rather than by position, and its click lambda
        // is invoked directly, without a view.
        items.first { it.title == home.getString(R.string.aurora_label_category) }.onClick.invoke()
        // nextStartedActivity removes the intent from the queue as it returns it.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(AuroraVodActivity::class.java.name, opened.component!!.className)

        // Building from the home's intent gives the page the same extras. visible() attaches the
        // window, which the focus and key checks below need.
        val controller = Robolectric.buildActivity(AuroraVodActivity::class.java, opened).setup().visible()
        val page = controller.get()
        // Two passes render (the cached bundles, then the backend's); the second replaces the first.
        var renders = 0
        // A render counts when the first sidebar child is a different view object and at least two
        // tabs exist. Example: the cached pass makes renders 1 and the backend pass makes it 2.
        // After that, the remaining iterations only idle without sleeping, so the worst case is
        // about 200 × 25 ms.
        repeat(200) {
            val before = page.sidebar.getChildAt(0)
            shadowOf(Looper.getMainLooper()).idle()
            // The identity check (!==) catches a rebuilt sidebar even when the new tab has the
            // same text.
            if (page.sidebar.getChildAt(0) !== before && page.sidebar.childCount >= 2) renders++
            if (renders < 2) Thread.sleep(25)
        }
        val tabs = (0 until page.sidebar.childCount).map { page.sidebar.getChildAt(it) as TextView }
        assertEquals(listOf("Series", "Shows"), tabs.map { it.text.toString() })
        assertEquals("Series", page.titleView.text.toString())

        tabs[0].requestFocus()
        // dispatchKeyEvent returns true only if some view handled the key.
        assertTrue(tabs[0].dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)))
        assertTrue(tabs[1].isFocused)
        assertEquals(1, page.selectedSidebarIndex)
        assertEquals("Shows", page.titleView.text.toString())

        val grid = page.vodContent.findViewById<LinearLayout>(R.id.aurora_vod_grid)!!
        // The grid's first child is the row that holds the posters.
        val posters = (grid.getChildAt(0) as ViewGroup)
        assertEquals(2, posters.childCount)
        posters.getChildAt(1).performClick()
        val intent = shadowOf(page).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // A default of 0 makes a missing extra fail the check. Bundle 3 and category 51 are the
        // values added in setup.
        assertEquals(3L, intent.getLongExtra("extra_open_vod_bundle_id", 0L))
        assertEquals(51L, intent.getLongExtra("extra_open_vod_category_id", 0L))

        // Left from the first poster goes back to its sidebar entry.
        assertTrue(posters.getChildAt(0).requestFocus())
        assertTrue(posters.getChildAt(0).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)))
        assertTrue(tabs[0].isFocused)
        // Back closes the page instead of the home's exit path.
        page.onBackPressedDispatcher.onBackPressed()
        assertTrue(page.isFinishing)
        // Winds the page down explicitly before @After stops the backend.
        controller.pause().stop().destroy()
    }
}
