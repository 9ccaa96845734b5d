/*
 * Drives the subscription payment screen under Robolectric against a local BackendStub server.
 * Before each test a fresh signed-in session is stored; each test then builds the activity and
 * waits on its views and fields while background network results land on the paused main looper.
 * The tests cover the flow from plans to order to QR code to polling until paid, the end of
 * polling once the code expires, copying the order link, D-pad movement between plans and pay
 * types, and retrying a failed plan load. The session URL and token must be stored before any
 * activity is built, because the activity reads them from the shared session store.
 */
package com.dralera.client.ui.me

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.KeyEvent
import android.view.View
import app.api.model.AppContainer
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class SubscriptionPaymentActivityTest {
    private lateinit var backend: BackendStub

    /**
     * Runs before every test. It starts a new BackendStub, points the session store at it, and
     * logs in over a plain HttpURLConnection with the tenant header. It then stores the token read
     * from the response's data.token field. If the login fails, an exception is thrown here, so no
     * test runs without a token.
     */
    @Before
    fun signIn() {
        backend = BackendStub.start()
        val store = AppContainer.from(RuntimeEnvironment.getApplication()).sessionStore
        store.setBackendUrl(backend.baseUrl())
        val login = URL(backend.baseUrl() + "/api/box/v1/auth/login").openConnection() as HttpURLConnection
        login.requestMethod = "POST"
        login.doOutput = true
        login.setRequestProperty("Content-Type", "application/json")
        login.setRequestProperty("X-Tenant-Slug", "test")
        login.outputStream.use { it.write("""{"username":"demo","password":"demo123","device_id":"pay-test-box"}""".toByteArray()) }
        store.setToken(JSONObject(login.inputStream.bufferedReader().readText()).getJSONObject("data").getString("token"))
    }

    /**
     * Stops this test's server so the next test starts its own.
     */
    @After
    fun stop() = backend.stop()

    /**
     * Loops until the condition holds. Each pass sleeps 10 ms so background threads can finish,
     * then runs the paused main looper for up to 100 ms so their posted results reach the views.
     * After 10 seconds, check throws IllegalStateException naming what was awaited.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
    }

    @Test
    fun anOrderShowsItsCodeAndStaysUnpaidUntilMarkedPaid() {
        val controller = Robolectric.buildActivity(SubscriptionPaymentActivity::class.java).setup()
        val activity = controller.get()
        // The backend offers two plans, so two children in the list means loading finished and the
        // list was built.
        waitFor("the plans") { activity.binding.planList.childCount == 2 }
        assertEquals(listOf("alipay", "wechat"), activity.payTypes)

        activity.binding.confirmButton.performClick()
        // Both the order number and the QR drawable are awaited, so the assertions below see the
        // rendered order and not just its number.
        waitFor("the order") { activity.currentOrderNo != null && activity.binding.qrImage.drawable != null }
        assertEquals(View.VISIBLE, activity.binding.payPanel.visibility)

        // Several polls later the order is still unpaid and the screen stays open.
        repeat(8) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(50) }
        // Eight one-second advances of the main looper clock let the scheduled status polls and
        // countdown ticks run. While the order is unpaid, none of them finishes the activity.
        assertFalse(activity.isFinishing)
        assertTrue(activity.binding.countdownText.text.isNotEmpty())

        // The server-side state change is what the next poll picks up. The activity then finishes
        // with RESULT_OK.
        backend.markOrderPaid(activity.currentOrderNo!!)
        waitFor("the paid state") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotNull(activity.binding.statusText.text)
    }

    @Test
    fun anExpiredCodeEndsThePollingSoALaterPaymentIsNotApplied() {
        val controller = Robolectric.buildActivity(SubscriptionPaymentActivity::class.java).setup()
        val activity = controller.get()
        waitFor("the plans") { activity.binding.planList.childCount == 2 }
        activity.binding.confirmButton.performClick()
        waitFor("the order") { activity.currentOrderNo != null && activity.binding.countdownText.text.isNotEmpty() }

        // The code's expiry (pay_expires_at) has passed: the next tick ends the polling.
        activity.currentOrderExpireAtMs = System.currentTimeMillis() - 1000
        // Once the passed expiry is seen, the countdown text is expected to show this string
        // resource.
        val expired = activity.getString(com.dralera.client.R.string.subscription_service_net_flaky)
        waitFor("the expired code") { activity.binding.countdownText.text.toString() == expired }
        // With polling ended, paying the order on the server must change nothing. Five more
        // seconds of looper time leave the activity open with the pay panel still shown.
        backend.markOrderPaid(activity.currentOrderNo!!)
        repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); Thread.sleep(50) }
        assertFalse(activity.isFinishing)
        assertEquals(View.VISIBLE, activity.binding.payPanel.visibility)
        // Takes the activity through the end of its lifecycle inside the test.
        controller.pause().stop().destroy()
    }

    @Test
    fun tappingTheCodeCopiesTheOrderLink() {
        val activity = Robolectric.buildActivity(SubscriptionPaymentActivity::class.java).setup().get()
        waitFor("the plans") { activity.binding.planList.childCount == 2 }
        activity.binding.confirmButton.performClick()
        waitFor("the order") { activity.binding.qrImage.drawable != null }
        // Tapping the QR image puts text containing the current order number on the clipboard's
        // primary clip.
        activity.binding.qrImage.performClick()
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertTrue(clip.getItemAt(0).text.toString().contains(activity.currentOrderNo!!))
    }

    @Test
    fun keysMoveThePlanChoiceAndGoDownToThePayType() {
        val activity = Robolectric.buildActivity(SubscriptionPaymentActivity::class.java).setup().get()
        waitFor("the plans") { activity.binding.planList.childCount == 2 }
        // Sends a key-down to whichever view holds focus and returns whether that view consumed
        // it.
        fun press(keyCode: Int) = activity.binding.root.findFocus()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        assertTrue(activity.binding.planList.getChildAt(0).requestFocus())
        assertTrue(press(KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(1, activity.selectedProductIndex)
        // At the last plan, a further right press is not consumed, so the selection stays at index
        // 1.
        assertFalse(press(KeyEvent.KEYCODE_DPAD_RIGHT))
        // Selecting the second pay type first shows that down from a plan lands on the selected
        // pay type's button, not the first one.
        activity.selectedPayTypeIndex = 1
        activity.refreshPayTypeButtons()
        activity.binding.planList.getChildAt(1).requestFocus()
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(activity.binding.methodList.getChildAt(1).isFocused)
        // Up from the pay type returns focus to the plan it came from.
        assertTrue(press(KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(activity.binding.planList.getChildAt(1).isFocused)
    }

    @Test
    fun aFailedPlanLoadOffersRetryWhichReloadsThePlans() {
        val store = AppContainer.from(RuntimeEnvironment.getApplication()).sessionStore
        // Pointing the session at an address where nothing answers makes the plan load fail.
        // Confirm stays disabled while there are no plans.
        store.setBackendUrl("http://127.0.0.1:1")
        val activity = Robolectric.buildActivity(SubscriptionPaymentActivity::class.java).setup().get()
        waitFor("the retry offer") { activity.binding.loadErrorPanel.visibility == View.VISIBLE }
        assertFalse(activity.binding.confirmButton.isEnabled)
        // The URL is restored before the retry click, so the reload reaches the backend.
        store.setBackendUrl(backend.baseUrl())
        activity.binding.retryButton.performClick()
        waitFor("the plans") { activity.binding.planList.childCount == 2 }
        assertEquals(View.GONE, activity.binding.loadErrorPanel.visibility)
        assertTrue(activity.binding.confirmButton.isEnabled)
        // The close button finishes the activity.
        activity.binding.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }
}
