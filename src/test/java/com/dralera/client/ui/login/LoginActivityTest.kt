package com.dralera.client.ui.login

import android.content.Intent
import android.os.Looper
import com.dralera.client.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** A4 manual environment, A6 account login and A7 auto-login on the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var backend: BackendStub
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0)

    @Before
    fun startBackend() {
        backend = BackendStub.start()
        prefs.edit().putString("tenant_slug", "test").putString("app_api_key", "test-app-key").commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper until the activity starts another one or shows a status that is no progress. */
    private fun awaitOutcome(activity: LoginActivity): Intent? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(activity).peekNextStartedActivity()
            if (next != null) return next
            if (activity.binding.statusText.text.endsWith("…").not() && activity.binding.statusText.text.isNotEmpty()) return null
            Thread.sleep(25)
        }
        return null
    }

    private fun logIn(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The manual environment: the typed backend URL is written on login.
        activity.binding.backendUrlInput.setText(backend.baseUrl())
        activity.binding.accountInput.setText(username)
        activity.binding.passwordInput.setText(password)
        activity.binding.loginButton.performClick()
        return activity
    }

    @Test
    fun rightPasswordStoresTheTokenAndOpensHome() {
        val activity = logIn("demo", "demo123")
        val next = awaitOutcome(activity)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertEquals(backend.baseUrl().trimEnd('/'), prefs.getString("backend_url", "")!!.trimEnd('/'))
        assertNotNull(prefs.getString("token", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStays() {
        val activity = logIn("demo", "nope")
        assertNull(awaitOutcome(activity))
        assertTrue(activity.binding.statusText.text.toString(), activity.binding.statusText.text.contains("wrong username or password"))
        assertNull(prefs.getString("token", null))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun expiredSubscriptionDoesNotOpenHome() {
        val activity = logIn("expired", "expired123")
        assertNull(awaitOutcome(activity))
        assertEquals(activity.getString(com.dralera.client.R.string.login_status_expired), activity.binding.statusText.text.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun storedCredentialsLogInOnStart() {
        prefs.edit().putString("backend_url", backend.baseUrl()).putString("username", "demo")
            .putString("password_plain", "demo123").commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
    }

    @Test
    fun storedSessionOpensHomeWhenTheServerIsUnreachable() {
        prefs.edit().putString("backend_url", backend.baseUrl()).putString("token", "a.b.c").commit()
        backend.stop()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        backend = BackendStub.start()
    }

    @Test
    fun noAutoLoginAfterTheUserLoggedOut() {
        prefs.edit().putString("backend_url", backend.baseUrl()).putString("username", "demo")
            .putString("password_plain", "demo123").putBoolean("logged_out_by_user", true).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertEquals("demo", activity.binding.accountInput.text.toString())
    }

    @Test
    fun recoveryCodeRestoresTheAccount() {
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.binding.recoveryCodeInput.setText("DEMO2345")
        activity.binding.recoverButton.performClick()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        assertEquals("demo", prefs.getString("username", null))
    }

    @Test
    fun rechargeCardSignsIn() {
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.binding.cardNumberInput.setText("CARD0001")
        activity.binding.cardPasswordInput.setText("111111")
        activity.binding.cardLoginButton.performClick()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        assertNotNull(prefs.getString("token", null))
    }

    @Test
    fun directLiveStartOpensThePlayerOnChannelOne() {
        RuntimeEnvironment.getApplication().getSharedPreferences("me_app_settings", 0).edit()
            .putBoolean("direct_live_on_start", true).commit()
        val activity = logIn("demo", "demo123")
        // The player starts last, over the home.
        val player = awaitOutcome(activity)
        assertEquals(com.dralera.client.ui.live.PlayerActivity::class.java.name, player?.component?.className)
        assertEquals(101L, player?.getLongExtra("id", -1L))
        shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
