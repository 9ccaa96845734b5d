/*
 * Checks the Aurora home built by AuroraHomeActivity. The test stores only the token from the
 * sign-in, sets the activity up and makes it visible. It reads the top bar by child position:
 * logo, version, MAC, and the network icon last. It then checks that the menu ends with search,
 * four spacers and hot, clicks hot, and tears the controller down.
 */
package com.dralera.client.ui.itv

import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.api.model.AppContainer
import com.dralera.client.ClientApp
import com.dralera.client.R
import com.dralera.client.startBackendFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.util.Locale

/** B2: the Aurora home rebuilds its top bar (logo, version, account, network icon last) and shows its own menu
 *  (search, four spacers, hot last); "hot" opens AuroraHotActivity (B4). */
@RunWith(RobolectricTestRunner::class)
class AuroraHomeActivityTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theMenuEndsWithHotWhichOpensTheHotPage() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        val controller = Robolectric.buildActivity(AuroraHomeActivity::class.java).setup().visible()
        val home = controller.get()
        val topBar = home.findViewById<LinearLayout>(R.id.topBar)!!
        // icon1 is absent from the hierarchy.
        assertNull(home.findViewById(R.id.icon1))
        assertNotNull((topBar.getChildAt(0) as ImageView).drawable)
        // The version text is the literal V6.1.7.
        assertEquals("V6.1.7", (topBar.getChildAt(1) as TextView).text.toString())
        // The account label is the device MAC without colons, upper-cased in Locale.ROOT so the
        // result does not depend on the default locale.
        val mac = container.device.getInfo().mac.replace(":", "").uppercase(Locale.ROOT)
        assertEquals(mac, (topBar.getChildAt(2) as TextView).text.toString())
        val statusIcon = home.findViewById<ImageView>(R.id.ivTopStatusIcon)!!
        // The status icon must be the last child of the top bar.
        assertEquals(statusIcon, topBar.getChildAt(topBar.childCount - 1))
        assertNotNull(statusIcon.drawable)
        val menu = home.binding.menuList
        val items = (menu.adapter as ChannelGridAdapter).items
        // Ten items in all; drop(4) checks items 4 to 9, using auroraRole where set and the title
        // otherwise, so the spacers show as empty titles.
        assertEquals(10, items.size)
        assertEquals(listOf("search", "", "", "", "", "hot"), items.drop(4).map { it.auroraRole ?: it.title })
        assertEquals(home.getString(R.string.aurora_label_hot), items[9].title)
        // Scrolls, then idles the main looper so a holder for position 9 exists before it is
        // looked up.
        menu.scrollToPosition(9)
        shadowOf(Looper.getMainLooper()).idle()
        menu.findViewHolderForAdapterPosition(9)!!.itemView.performClick()
        assertEquals(AuroraHotActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The activity is run down through pause, stop and destroy so it does not outlive the
        // test.
        controller.pause().stop().destroy()
    }
}
