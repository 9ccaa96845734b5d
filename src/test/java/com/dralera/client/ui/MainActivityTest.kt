package com.dralera.client.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.dralera.client.ui.live.LiveFragment
import com.dralera.client.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun afterLoginTheTopMenuListsTheVodBundlesAndOpensLive() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var home: Intent? = null
        repeat(200) {
            if (home == null) {
                shadowOf(Looper.getMainLooper()).idle()
                home = shadowOf(login).peekNextStartedActivity()
                Thread.sleep(25)
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        val menu = activity.binding.topMenu
        repeat(200) {
            if (menu.childCount < 5) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
        val titles = (0 until menu.childCount).map { (menu.getChildAt(it) as TextView).text.toString() }
        assertEquals(listOf("Live", "Catch-up", "Films", "Series", "Me"), titles)
        assertTrue(activity.currentFragmentInHost() is LiveFragment)
    }

    @Test
    fun theTabbedHomeShowsTheClockAndTheNetworkState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val clock = activity.binding.clockText as TextView
        assertTrue(clock.text.toString(), Regex("\\d{2}:\\d{2}").matches(clock.text))
        assertNotNull(activity.binding.networkIcon.drawable)
    }
}
