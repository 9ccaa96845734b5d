/*
 * Robolectric tests of the player activity against a backend stub, for a live channel. One checks
 * that stopping the activity drops its player and marks the session stopped, and that coming back
 * rebuilds it on the first candidate address. The other turns on ops mode and checks that the
 * network monitor shows the debug overlay naming the current address. Each test opens the channel
 * through openLiveChannel, which keeps the stub in backend so the @After method stops it.
 */
package com.dralera.client.ui.live

import android.app.Activity
import android.view.View
import app.api.model.AppContainer
import app.content.LiveTarget
import com.dralera.client.signInOverHttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.backend.BackendStub
import com.dralera.client.advanceUntil as runUntil

/** The player's parts that its provider lambda (app.playback.PlayerActionHandler) builds: eco mode and ops mode's debug overlay. */
@RunWith(RobolectricTestRunner::class)
class PlayerEcoModeTest {
    /**
     * Null if a test fails before the stub starts, hence the safe call in stopBackend.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun channelLeftWhilePlayingReleasesItsPlayerAndPlaysAgainOnReturn() {
        val controller = openLiveChannel()
        val player = controller.get()
        val session = AppContainer.from(player).sessionMonitor
        // Pausing then stopping runs the activity's stop path, which is expected to release the
        // player.
        controller.pause().stop()
        assertNull(player.player)
        assertTrue(session.stopped)

        // Playback comes back asynchronously, so the test waits until the player is rebuilt.
        controller.restart().start().resume()
        runUntil { player.player != null }
        assertEquals(false, session.stopped)
        // On return the player starts over from the first candidate, not the last one used.
        assertEquals(player.candidates.first(), player.currentPlaybackSource)
    }

    @Test
    fun inOpsModeTheNetworkMonitorShowsTheDebugOverlayWithTheAddressInUse() {
        // commit() writes the flag synchronously, before the activity is built and reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("ops_mode", 0).edit().putBoolean("enabled", true).commit()
        val player = openLiveChannel().get()
        player.setMonitors(true, false)
        val overlay = player.debugBufferOverlay!!
        assertEquals(View.VISIBLE, overlay.visibility)
        // The overlay's text fills in later, so the test waits for the buffer line before checking
        // the address.
        runUntil { overlay.ipView.text.contains("Buffer") }
        assertTrue(overlay.ipView.text.toString(), overlay.ipView.text.contains(player.currentPlaybackSource!!))

        player.setMonitors(false, false)
        assertEquals(View.GONE, overlay.visibility)
    }

    private fun openLiveChannel(): ActivityController<PlayerActivity> {
        val stub = BackendStub.start().also { backend = it }
        signInOverHttp(stub.baseUrl(), "eco-test")
        // A plain host activity launches the player, so the test builds PlayerActivity from the
        // intent actually sent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(101L), "News One")
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        controller.windowFocusChanged(true)
        // Returns only once a player exists and a source has been chosen.
        runUntil { controller.get().player != null && controller.get().currentPlaybackSource != null }
        return controller
    }
}
