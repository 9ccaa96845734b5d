/*
 * Boots the app under Robolectric the way a launcher would and checks that the first screen is the
 * sign-in form. Before each test a BackendStub is started and its URL is written into the
 * "session" preferences, so the app's first requests reach it; after each test it is stopped. The
 * test does not name an activity class. It resolves the launcher activity from the package
 * manager's launch intent, builds it with that intent and drains the main looper. It then walks
 * the view tree with collect, turning visible buttons, inputs and texts into lines that are
 * printed and matched.
 */
package com.dralera.client

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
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
 * Starts the app as its host does: the Application from the manifest, then the manifest's launcher
 * activity, pointed at the backend stand-in. Prints what the screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
class LauncherStartTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
        // commit() writes synchronously, so the URL is on disk before any test code reads the
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
            .putString("backend_url", backend.baseUrl()).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun launcherShowsTheLoginForm() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ClientApp)
        // The launch intent comes from the merged manifest, so the test follows whatever activity
        // is declared as launcher.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out android.app.Activity>
        val activity: android.app.Activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // Runs what the activity posted during setup, so views filled in by later main-thread work
        // are part of the walk.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val shown = mutableListOf<String>()
        collect(root, shown)
        println("Screen ${activity.javaClass.simpleName}:\n" + shown.joinToString("\n") { "  $it" })
        assertEquals("com.dralera.client.ui.login.LoginActivity", activity.javaClass.name)
        assertTrue(shown.any { it.startsWith("[input] Account") })
        assertTrue(shown.any { it.startsWith("[input] Password") })
        assertTrue(shown.any { it == "[button] Log in" })
    }

    private fun collect(view: View, out: MutableList<String>) {
        // Returning here skips a hidden view together with its whole subtree, because the
        // recursion below is never reached.
        if (view.visibility != View.VISIBLE) return
        // Button and EditText both extend TextView and the first matching branch wins, so the
        // TextView case must stay last or inputs and buttons would print as plain text.
        when (view) {
            is Button -> out += "[button] ${view.text}"
            is EditText -> out += "[input] ${view.hint ?: ""}: ${view.text}"
            is TextView -> if (view.text.isNotEmpty()) out += view.text.toString()
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
