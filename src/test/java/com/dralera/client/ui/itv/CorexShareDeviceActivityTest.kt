/*
 * Exercises the share-device screen against a stub backend. Its title shows the account's share
 * code and the number of free device slots, and the screen renders a QR image, resets the code and
 * kicks the other device. Logins go straight through the API container and store the token before
 * the activity is built. A local waitFor polls the main looper and fails with a message if the
 * condition never holds. The last test stops and restarts the activity to check that the device
 * list is fetched again.
 */
package com.dralera.client.ui.itv

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Button
import app.api.model.AppContainer
import app.api.model.DeviceProfile
import com.dralera.client.ClientApp
import com.dralera.client.R
import com.dralera.client.startBackendFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** E3: the share screen shows the account's share code with its login QR, resets the code and kicks another device. */
@RunWith(RobolectricTestRunner::class)
class CorexShareDeviceActivityTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Up to 200 passes, each draining the looper and sleeping 25 ms. It returns as soon as the
     * condition holds; otherwise a final check fails with "condition not met in time".
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue("condition not met in time", condition())
    }

    /** Signs another device into the demo account, then this one; both slots are taken. */
    private fun signInBesideAnotherDevice(): AppContainer {
        val container = AppContainer.from(app)
        val own = container.device.buildDeviceIdentity()
        runBlocking {
            // The first login is a second device: this device's identity with the id
            // stub-phone-0002 and uuid-2 swapped in, so the account ends up with two devices.
            container.api.login("demo", "demo123", DeviceProfile("stub-phone-0002", own.deviceModel, own.firmwareVersion, "uuid-2", null,
                own.signals, own.appPackageName, own.appVersionCode, own.appVersionName, own.appSignatureSha256, own.deviceBuild))
        }
        // Only this device's own login token is stored, so the screen and getDevices see this
        // device as the current one.
        container.sessionStore.setToken(runBlocking { container.api.login("demo", "demo123", own) }.token)
        return container
    }

    @Test
    fun resettingTheShareCodeShowsTheNewCode() {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        val activity = Robolectric.buildActivity(CorexShareDeviceActivity::class.java).setup().get()
        val title = activity.requireViewById<TextView>(R.id.deviceLimitTitle)
        // One of the two devices of the account is this one.
        waitFor { title.text.toString() == app.getString(R.string.share_account_title, "DEMO2345", 1) }
        assertNotNull(activity.requireViewById<ImageView>(R.id.shareDeviceQr).drawable)
        activity.requireViewById<android.view.View>(R.id.resetShareCode).performClick()
        // The new code is not known in advance, so this waits for any title that still starts with
        // "Share code" but no longer holds the old one.
        waitFor { title.text.startsWith("Share code") && !title.text.contains("DEMO2345") }
        // The new code is then read from the profile, and the title must show exactly that code.
        val code = runBlocking { container.api.getProfile() }.recoveryCode!!
        assertNotEquals("DEMO2345", code)
        assertEquals(app.getString(R.string.share_account_title, code, 1), title.text.toString())
    }

    @Test
    fun kickingTheOtherDeviceFreesItsSlot() {
        val container = signInBesideAnotherDevice()
        val controller = Robolectric.buildActivity(CorexShareDeviceActivity::class.java).setup()
        val activity = controller.get()
        val title = activity.requireViewById<TextView>(R.id.deviceLimitTitle)
        // Both slots are taken; only the other device has a kick button.
        waitFor { title.text.toString() == app.getString(R.string.share_account_title, "DEMO2345", 0) }
        activity.requireViewById<Button>(R.id.kickDevice).performClick()
        waitFor { title.text.toString() == app.getString(R.string.share_account_title, "DEMO2345", 1) }
        // findViewById returns null once there is no other device to kick.
        assertEquals(null, activity.findViewById<Button>(R.id.kickDevice))
        // Only one device remains, and it is the current one.
        assertEquals(listOf(true), runBlocking { container.api.getDevices() }.map { it.isCurrent })
        controller.pause().stop().destroy()
    }

    @Test
    fun aRestartLoadsTheDevicesAgain() {
        val container = signInBesideAnotherDevice()
        val controller = Robolectric.buildActivity(CorexShareDeviceActivity::class.java).setup()
        val title = controller.get().requireViewById<TextView>(R.id.deviceLimitTitle)
        waitFor { title.text.toString() == app.getString(R.string.share_account_title, "DEMO2345", 0) }
        // While the screen is stopped, the other device is signed out elsewhere.
        controller.pause().stop()
        runBlocking {
            val other = container.api.getDevices().first { !it.isCurrent }
            // A raw DELETE on the other device's path signs it out behind the screen's back.
            container.api.request("DELETE", "/api/box/v1/me/devices/" + other.deviceId)
        }
        controller.start().resume()
        // The free slot count going back to 1 shows the list was fetched again after the restart.
        waitFor { title.text.toString() == app.getString(R.string.share_account_title, "DEMO2345", 1) }
        controller.pause().stop().destroy()
    }
}
