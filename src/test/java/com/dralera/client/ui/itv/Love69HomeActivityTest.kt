/*
 * Checks the Love69 home: after an API login it shows a Live TV card and one card per VOD
 * category. A VOD card opens Love69VodCategoryFragment over the home with that category's posters,
 * a poster starts PlayerActivity directly, and back removes the page without finishing the home.
 * Data arrives from the backend in the background, so the polling loops drain the main looper with
 * short sleeps.
 */
package com.dralera.client.ui.itv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.api.model.AppContainer
import com.dralera.client.ClientApp
import com.dralera.client.startBackendFor
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.vod.Love69VodCategoryFragment
import kotlinx.coroutines.runBlocking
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
import stubs.backend.BackendStub

/** B2: the Love69 home shows one VOD card per category of the bundles (GET /vod/categories); a card opens its category on the Love69 category page, whose poster plays the title. */
@RunWith(RobolectricTestRunner::class)
class Love69HomeActivityTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Walks the tree down to its leaves and, for each leaf, keeps the leaf's parent if it is
     * enabled, focusable and has a content description. A card with several leaves is returned
     * once per leaf, which is why the caller uses distinct.
     */
    private fun enabledCards(view: View): List<View> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { enabledCards(view.getChildAt(it)) }
        else listOfNotNull((view.parent as View).takeIf { it.isEnabled && it.isFocusable && it.contentDescription != null })

    @Test
    fun theVodCardsShowTheCategoriesAndOpenThem() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        val controller = Robolectric.buildActivity(Love69HomeActivity::class.java).setup().visible()
        val home = controller.get()
        val content = home.binding.contentLayout
        repeat(200) {
            // Waits until at least six card entries are collected, up to 200 passes of 25 ms.
            if (enabledCards(content).size < 6) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
        val cards = enabledCards(content).distinct()
        assertEquals(listOf("Live TV", "Action", "Comedy", "Featured", "Drama", "Kids"), cards.map { it.contentDescription.toString() })
        // A VOD card shows the Love69 category page over the home; a poster plays at once (no detail page).
        cards[4].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = home.supportFragmentManager.fragments.filterIsInstance<Love69VodCategoryFragment>().single()
        // Up to 300 passes of 20 ms until the page's poster list is filled.
        repeat(300) { if (page.posterAdapter.items.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // The Drama card opens category 41, whose posters are titles 5005 and 5006.
        assertEquals(41L, page.selectedCategoryId)
        assertEquals(setOf(5005L, 5006L), page.posterAdapter.items.map { it.id }.toSet())
        // The adapter's click handler is called directly instead of tapping a laid-out poster
        // view.
        page.posterAdapter.onItemClick(page.posterAdapter.items.first { it.id == 5005L })
        var player: android.content.Intent? = null
        // Drains the looper and reads the started-activity queue until the poster's play intent
        // appears, up to 300 passes.
        repeat(300) { if (player == null) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20); player = shadowOf(home).nextStartedActivity } }
        assertEquals(PlayerActivity::class.java.name, player!!.component!!.className)
        // Back closes the page, not the home.
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(home.supportFragmentManager.fragments.none { it is Love69VodCategoryFragment })
        assertFalse(home.isFinishing)
        // Takes the home through the rest of its lifecycle before the backend stops.
        controller.pause().stop().destroy()
    }
}
