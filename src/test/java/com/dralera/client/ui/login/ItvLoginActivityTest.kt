package com.dralera.client.ui.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.api.model.SessionStore
import com.dralera.client.ui.MainActivity
import com.google.zxing.client.android.Intents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** The ITV login screen against the backend stand-in: A6 account login, A7 auto-login, A12 scanned share code. */
@RunWith(RobolectricTestRunner::class)
class ItvLoginActivityTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
            .putString("backend_url", backend.baseUrl())
            .putString("tenant_slug", "test")
            .putString("app_api_key", "test-app-key")
            .commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper until [done] holds (the requests run on OkHttp's threads). */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun formShown(): ItvLoginActivity {
        val activity = Robolectric.buildActivity(ItvLoginActivity::class.java).setup().get()
        idleUntil { activity.binding.loginForm.visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun rightPasswordStoresTheSessionAndOpensHome() {
        val activity = formShown()
        activity.binding.accountInput.setText("demo")
        activity.binding.passwordInput.setText("demo123")
        activity.binding.loginButton.performClick()
        idleUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertFalse(SessionStore.create(activity).token.isNullOrEmpty())
    }

    @Test
    fun storedCredentialsLogInAgainOnStart() {
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
            .putBoolean("legacy_itv_credentials_migrated", true)
            .putString("username", "demo").putString("password_plain", "demo123").commit()
        val activity = Robolectric.buildActivity(ItvLoginActivity::class.java).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun scannedShareCodeSignsInAsASharedDevice() {
        val activity = formShown()
        activity.binding.scanCodeButton.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(DeviceMobileCaptureActivity::class.java.name, scan.intent.component!!.className)
        // The other device's QR: its MAC and the share code of its account.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "MAC:02:00:00:00:00:01\nCODE:DEMO2345"))
        idleUntil { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val store = SessionStore.create(activity)
        assertEquals("demo", store.username)
        // A shared device keeps none of the owner's secrets.
        assertNull(store.recoveryCode)
    }
}
