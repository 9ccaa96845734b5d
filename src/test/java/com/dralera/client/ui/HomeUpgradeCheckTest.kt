/*
 * Tests the upgrade check that MainActivityRefreshTask runs as the tabbed home starts, against
 * releases published on the stub. The installed version code is set in the shadow package manager
 * below every published one, so each release counts as newer. An optional release shows an
 * AlertDialog recognised by its upgrade_title view, and a further run prompts again with a new
 * dialog once the first is gone. A release published with 2026113000 as its third value, above the
 * installed 2026112812, starts BlockingActivity with reason "UPGRADE" instead.
 */
package com.dralera.client.ui

import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.ui.launch.MainActivityRefreshTask
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog
import com.dralera.client.ClientApp
import com.dralera.client.R
import com.dralera.client.startBackendFor
import com.dralera.client.ui.block.BlockingActivity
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
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendStub

/** G1 from the home's start: MainActivityRefreshTask asks for a release; an optional one prompts, a forced one blocks. */
@RunWith(RobolectricTestRunner::class)
class HomeUpgradeCheckTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun start() {
        backend = startBackendFor(app)
        // 2026112812 is below both published codes, 2026113000 and 2026113100.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2026112812
    }

    @After
    fun stop() = backend.stop()

    /**
     * Polls up to 200 times at 25 ms, about 5 s, and fails the test with a message if the
     * condition never holds.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        assertTrue("condition not met in time", condition())
    }

    /**
     * Only a showing AlertDialog that contains R.id.upgrade_title counts, so other dialogs of the
     * home are not taken for the prompt.
     */
    private fun upgradePrompt(): AlertDialog? = (ShadowDialog.getLatestDialog() as? AlertDialog)
        ?.takeIf { it.isShowing && it.findViewById<android.view.View>(R.id.upgrade_title) != null }

    @Test
    fun anOptionalReleasePromptsOnceAtATimeAndAForcedOneBlocks() {
        backend.publishRelease("6.3.0", 2026113000, 0, "https://downloads.example/app.apk", "ab".repeat(32))
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { upgradePrompt() != null }
        val prompt = upgradePrompt()!!
        prompt.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the prompt is gone, the next answer prompts again.
        home.lifecycleScope.launch { MainActivityRefreshTask(1, home).run() }
        // The identity check requires a new dialog instance, not the dismissed one.
        waitFor { upgradePrompt() != null && upgradePrompt() !== prompt }
        backend.publishRelease("6.3.1", 2026113100, 2026113000, "https://downloads.example/app.apk", "ab".repeat(32))
        // A second home picks up the forced release on its start.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == BlockingActivity::class.java.name }
        assertEquals("UPGRADE", shadowOf(app).nextStartedActivity.getStringExtra("reason"))
    }
}
