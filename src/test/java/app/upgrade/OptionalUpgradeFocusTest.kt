/*
 * Builds the expired block page with an installed version code that already meets the backend's
 * minimum, while a newer release is published. The upgrade check therefore shows the optional
 * prompt instead of the required-upgrade page. The test then checks where key focus lands once the
 * dialog is showing.
 */
package app.upgrade

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.dralera.client.R
import com.dralera.client.startBackendFor
import com.dralera.client.ui.block.BlockingActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** G1: the optional-upgrade prompt's show listener (UpgradeDialogListener) sets its focus up. */
@RunWith(RobolectricTestRunner::class)
class OptionalUpgradeFocusTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The backend starts with each test instance, so once per test method, and tearDown stops it.
     */
    private val backend = startBackendFor(app)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun byKeysThePromptTitleTakesTheFocusOnceShown() {
        // The installed build meets the stand-in's minimum, so the newer release is only offered.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2026112812
        backend.publishRelease("6.3.0", 2026113000, 0, "https://downloads.example/app.apk", "ab".repeat(32))
        Robolectric.buildActivity(BlockingActivity::class.java,
            Intent(app, BlockingActivity::class.java).putExtra("reason", "EXPIRED")).setup()
        var dialog: Dialog? = null
        // Polls up to 300 times with 50 ms sleeps, about 15 s, because the release check does not
        // finish within a single idle. Only a showing dialog counts.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            if (dialog != null) break
            Thread.sleep(50)
        }
        // One more idle runs anything the show listener queued on the main looper before focus is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val title = dialog!!.findViewById<TextView>(R.id.upgrade_title)!!
        assertTrue(title.hasFocus())
        // The title is both focused and activated, while the install button stays unfocused.
        assertTrue(title.isActivated)
        assertFalse(dialog.findViewById<TextView>(R.id.btn_upgrade_install)!!.hasFocus())
    }
}
