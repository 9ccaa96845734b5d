/*
 * Checks that the hot cinema page, once signed in, fills its main content slot with a VodFragment
 * for bundle 1 and shows a version label beside its clock. The test logs in through the app's API
 * container and stores the token before the activity is built, so the page's own requests carry
 * the session. The fragment arrives asynchronously, so the test drains the main looper until it
 * appears and then checks the fragment's class, its bundle argument and the label.
 */
package com.dralera.client.ui.itv

import android.os.Looper
import app.api.model.AppContainer
import com.dralera.client.ClientApp
import com.dralera.client.R
import com.dralera.client.startBackendFor
import com.dralera.client.ui.vod.VodFragment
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

/** B4: the hot cinema page (AuroraHomeActivity menu "hot") opens the first VOD bundle as a VodFragment. */
@RunWith(RobolectricTestRunner::class)
class AuroraHotActivityTest {
    private lateinit var backend: BackendStub
    /**
     * A getter, so each use reads the application Robolectric currently holds.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theFirstBundleOpensAsAVodFragment() {
        val container = AppContainer.from(app)
        // runBlocking bridges to the suspending login; the demo/demo123 account must exist on the
        // backend stub.
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        // Started as AuroraHomeActivity's "hot" menu entry starts it.
        val activity = Robolectric.buildActivity(AuroraHotActivity::class.java).setup().get()
        // Up to 200 passes of draining the looper and sleeping 25 ms, about 5 s of sleep in all.
        // Once the fragment exists, the remaining passes do nothing, so the loop never fails by
        // itself and the assertions below report a timeout.
        repeat(200) {
            if (activity.supportFragmentManager.findFragmentById(R.id.mainContent) == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.mainContent)
        assertTrue(fragment is VodFragment)
        // The bundle id travels in the fragment's arguments under bundle_id; requireArguments
        // throws if no arguments were set.
        assertEquals(1L, fragment!!.requireArguments().getLong("bundle_id"))
        // The version label is reached as child 1 of the clock's parent ViewGroup, so this depends
        // on that layout order.
        assertEquals("V6.1.7", activity.clock.let { (it.parent as android.view.ViewGroup).getChildAt(1) as android.widget.TextView }.text.toString())
    }
}
