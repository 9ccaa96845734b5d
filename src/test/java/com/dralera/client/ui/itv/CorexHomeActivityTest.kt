/*
 * Checks the Corex home after a login through the UI. Its category grid lists the backend's VOD
 * bundles plus an after-sales entry. Its live preview plays the channel saved in the
 * live_channel_memory preferences unless that channel's category is locked, and its catch-up tile
 * starts CorexCatchupActivity. signIn logs in and then writes the remembered channel id before the
 * home is built, so the home finds it when it starts. Each test takes the activity through pause,
 * stop and destroy before the backend stops.
 */
package com.dralera.client.ui.itv

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import androidx.media3.ui.PlayerView
import com.dralera.client.R
import com.dralera.client.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import com.dralera.client.idleUntil as waitFor

/** B3: the Corex home after login: the VOD bundle grid, the live preview of the remembered channel and the catch-up tile. */
@RunWith(RobolectricTestRunner::class)
class CorexHomeActivityTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Collects labels depth-first in child order. A TextView subclass such as a Button counts as
     * one label and is not descended into; other views add nothing.
     */
    private fun texts(view: android.view.View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Signs the demo account in from the login screen; the device remembers the channel [lastChannelId]. */
    private fun signIn(lastChannelId: Long) {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var next: Intent? = null
        // peekNextStartedActivity leaves the intent queued, unlike nextStartedActivity, so polling
        // it repeatedly is harmless.
        waitFor { next = shadowOf(login).peekNextStartedActivity(); next != null }
        assertNotNull(next)
        // commit writes synchronously, so the remembered id is stored before the home activity
        // reads preferences.
        login.getSharedPreferences("live_channel_memory", 0).edit().putLong("last_channel_id", lastChannelId).commit()
    }

    @Test
    fun theHomeShowsTheBundleGridPlaysTheRememberedChannelAndOpensCatchup() {
        signIn(103L)

        val controller = Robolectric.buildActivity(CorexHomeActivity::class.java).setup()
        val home = controller.get()
        val grid = home.findViewById<GridLayout>(R.id.category_grid)!!
        // Waits until the first grid label is Films, which shows the bundle data has been
        // rendered.
        waitFor { texts(grid).firstOrNull() == "Films" }
        assertEquals(listOf("Films", "Series", "综艺", "动漫", "体育", "纪录片", "少儿", "音乐", "新闻", "After-sales"), texts(grid))

        val preview = home.findViewById<PlayerView>(R.id.live_preview_player)!!
        waitFor { preview.player?.currentMediaItem != null }
        // The preview URL is the backend base plus /hls/live/<channel id>/index.m3u8, here with id
        // 103.
        assertEquals(backend.baseUrl() + "/hls/live/103/index.m3u8", preview.player?.currentMediaItem?.localConfiguration?.uri.toString())

        val tiles = home.findViewById<ViewGroup>(R.id.top_actions)!!
        assertEquals(listOf("Live", "VOD", "Catch-up", "Search", "History"), texts(tiles))
        // Child 2 is the Catch-up tile in the order asserted just above.
        tiles.getChildAt(2).performClick()
        assertEquals(CorexCatchupActivity::class.java.name, shadowOf(home).nextStartedActivity.component?.className)
        controller.pause().stop().destroy()
    }

    @Test
    fun theLivePreviewNeverPlaysARememberedChannelOfALockedCategory() {
        // Night Club was played once its category Private was opened by its code; the home plays the first open channel.
        signIn(106L)
        val controller = Robolectric.buildActivity(CorexHomeActivity::class.java).setup()
        val preview = controller.get().findViewById<PlayerView>(R.id.live_preview_player)!!
        waitFor { preview.player?.currentMediaItem != null }
        // Seeing channel 101 instead of the remembered 106 shows the locked channel was replaced
        // by the first open one.
        assertEquals(backend.baseUrl() + "/hls/live/101/index.m3u8", preview.player?.currentMediaItem?.localConfiguration?.uri.toString())
        controller.pause().stop().destroy()
    }
}
