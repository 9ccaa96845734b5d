/*
 * Runs the upgrade check of the expired block page against a BackendStub, with the installed
 * version code set in setUp below the backend's required minimum. With only the required release,
 * the check starts the block page again with the UPGRADE reason. With a newer release published,
 * it shows a prompt instead: install starts the download service, and later postpones that
 * release. Each test polls the main looper with short sleeps until the check's result appears.
 */
package app.upgrade

import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import com.dralera.client.R
import com.dralera.client.startBackendFor
import com.dralera.client.ui.common.UpgradeDownloadService
import android.os.Looper
import com.dralera.client.ui.block.BlockingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** G1: the upgrade check that the EXPIRED block page runs on resume. */
@RunWith(RobolectricTestRunner::class)
class UpgradeCheckerTest {
    private lateinit var backend: BackendStub
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = startBackendFor(app)
        // The installed build is 2026112812; the stand-in's release requires at least 2026112900.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2026112812
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aReleaseAboveTheInstalledMinimumOpensTheUpgradePage() {
        Robolectric.buildActivity(
            BlockingActivity::class.java,
            Intent(app, BlockingActivity::class.java).putExtra("reason", "EXPIRED")
        ).setup()
        // Polls up to 100 times at 50 ms, about 5 s, and takes the first activity the application
        // was asked to start.
        var started: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
            if (started != null) break
            Thread.sleep(50)
        }
        assertEquals(BlockingActivity::class.java.name, started!!.component!!.className)
        assertEquals("UPGRADE", started.getStringExtra("reason"))
        // The apk URL and the message come from the backend's required release.
        assertTrue(started.getStringExtra("apk_url")!!.endsWith("/files/app-2026112900.apk"))
        assertEquals("Required update: fixes and improvements.", started.getStringExtra("message"))
    }

    @Test
    fun aNewerReleaseIsOfferedAndItsDownloadStartsTheService() {
        val sha = "ab".repeat(32)
        // The newer release is published with an https URL and a 64-character hex digest.
        backend.publishRelease("6.3.0", 2026113000, 0, "https://downloads.example/app.apk", sha)
        val page = Robolectric.buildActivity(
            BlockingActivity::class.java,
            Intent(app, BlockingActivity::class.java).putExtra("reason", "EXPIRED")
        ).setup().get()
        var dialog: Dialog? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = ShadowDialog.getLatestDialog()
            if (dialog != null) break
            Thread.sleep(50)
        }
        assertTrue(dialog!!.isShowing)
        assertEquals(page.getString(R.string.upgrade_optional_title, "6.3.0"),
            dialog.findViewById<TextView>(R.id.upgrade_title)!!.text.toString())
        dialog.findViewById<TextView>(R.id.btn_upgrade_install)!!.performClick()
        // Install starts UpgradeDownloadService at once, and its intent carries the published
        // digest.
        val service = shadowOf(app).nextStartedService
        assertNotNull(service)
        assertEquals(UpgradeDownloadService::class.java.name, service.component!!.className)
        assertEquals(sha, service.getStringExtra("sha256"))
    }

    @Test
    fun laterPostponesThatReleaseAndAPlainHttpReleaseIsNotOffered() {
        val sha = "ab".repeat(32)
        // Each built page is kept so that it can be paused, stopped and destroyed at the end.
        val pages = ArrayList<org.robolectric.android.controller.ActivityController<BlockingActivity>>()
        // Builds a fresh expired page and polls 40 times at 50 ms, about 2 s, for a showing
        // dialog; null means no prompt appeared in that time.
        fun expiredPageDialog(): Dialog? {
            pages.add(Robolectric.buildActivity(
                BlockingActivity::class.java,
                Intent(app, BlockingActivity::class.java).putExtra("reason", "EXPIRED")
            ).setup())
            for (i in 0 until 40) {
                shadowOf(Looper.getMainLooper()).idle()
                // The non-local return leaves expiredPageDialog as soon as a dialog is showing.
                ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { return it }
                Thread.sleep(50)
            }
            return null
        }
        backend.publishRelease("6.3.0", 2026113000, 0, "https://downloads.example/app.apk", sha)
        expiredPageDialog()!!.findViewById<TextView>(R.id.btn_upgrade_later)!!.performClick()
        // After "later" the same release is not offered again.
        assertEquals(null, expiredPageDialog())
        // A newer release served over plain HTTP is not offered at all.
        backend.publishRelease("6.4.0", 2026113100, 0, "http://downloads.example/app.apk", sha)
        // Release 6.4.0 has a higher version code than the postponed one, so this refusal comes
        // from its http URL, not from the postponement.
        assertEquals(null, expiredPageDialog())
        // Ending each page's lifecycle means no page is left resumed after the test.
        pages.forEach { it.pause().stop().destroy() }
    }
}
