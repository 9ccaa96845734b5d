package app.upgrade

import android.content.Intent
import android.os.Looper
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
import stubs.backend.BackendStub

/** G1: the upgrade check that the EXPIRED block page runs on resume. */
@RunWith(RobolectricTestRunner::class)
class UpgradeCheckerTest {
    private lateinit var backend: BackendStub
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        backend = BackendStub.start()
        app.getSharedPreferences("session", 0).edit()
            .putString("backend_url", backend.baseUrl())
            .putString("tenant_slug", "test")
            .putString("app_api_key", "test-app-key")
            .commit()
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
        var started: Intent? = null
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(app).nextStartedActivity
            if (started != null) break
            Thread.sleep(50)
        }
        assertEquals(BlockingActivity::class.java.name, started!!.component!!.className)
        assertEquals("UPGRADE", started.getStringExtra("reason"))
        assertTrue(started.getStringExtra("apk_url")!!.endsWith("/files/app-2026112900.apk"))
        assertEquals("Required update: fixes and improvements.", started.getStringExtra("message"))
    }
}
