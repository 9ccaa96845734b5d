/*
 * Starts the backend stub before each test and stops it after, and sets the installed package's
 * version code below what the stub's release requires. The test builds the login screen and polls
 * until two things have happened: the login has launched BlockingActivity, and the stub has
 * recorded an upgrade report. Only then does it check the launch reason and the report body. Both
 * are awaited in one loop because the launch and the report arrive independently of each other.
 */
package com.dralera.client.ui.login

import android.content.Intent
import com.dralera.client.idleUntil
import com.dralera.client.startBackendFor
import com.dralera.client.ui.block.BlockingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** G1 on the login: a required release found by the login's upgrade check is reported ("notified"/force, ForceNoticeSender) and blocks. */
@RunWith(RobolectricTestRunner::class)
class LoginUpgradeNoticeTest {
    private lateinit var backend: BackendStub
    /**
     * A getter, not a stored value, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
        // The installed build is 2026112812; the stand-in's release requires at least 2026112900.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2026112812
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aRequiredReleaseIsReportedAndOpensTheUpgradePage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        var started: Intent? = null
        idleUntil {
            // Keeps the first matching launch once found. nextStartedActivity removes intents from
            // the queue, so launches of other screens are passed over and not seen again.
            started = started ?: shadowOf(login).nextStartedActivity?.takeIf { it.component?.className == BlockingActivity::class.java.name }
            started != null && backend.reports().any { it["kind"].asString == "upgrade" }
        }
        assertEquals("UPGRADE", started!!.getStringExtra("reason"))
        val body = backend.reports().single { it["kind"].asString == "upgrade" }["body"].asJsonObject
        assertEquals(listOf("notified", "force", "2026112900"),
            listOf(body["event"].asString, body["reason"].asString, body["to_version_code"].asString))
    }
}
