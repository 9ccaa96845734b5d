package com.dralera.client.ui.itv

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.api.model.AppContainer
import com.dralera.client.ClientApp
import com.dralera.client.startBackendFor
import com.dralera.client.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** B2: the Love69 home shows one VOD card per category of the bundles (GET /vod/categories); a card opens its category. */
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
            if (enabledCards(content).size < 6) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
        val cards = enabledCards(content).distinct()
        assertEquals(listOf("Live TV", "Action", "Comedy", "Featured", "Drama", "Kids"), cards.map { it.contentDescription.toString() })
        cards[4].performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals(2L, intent.getLongExtra("extra_open_vod_bundle_id", 0L))
        assertEquals(41L, intent.getLongExtra("extra_open_vod_category_id", 0L))
        controller.pause().stop().destroy()
    }
}
