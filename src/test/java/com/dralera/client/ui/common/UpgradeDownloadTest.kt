package com.dralera.client.ui.common

import app.box.UpgradeDownloader
import app.upgrade.UpgradeLauncher
import java.io.File
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UpgradeDownloadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val sha = "AB".repeat(32)

    @Test
    fun theUpgradeServiceStartsOnlyForAnHttpsUrlWithItsNormalizedHash() {
        assertThrows(IllegalArgumentException::class.java) {
            UpgradeLauncher.launchUpgrade(app, "http://127.0.0.1/app.apk", sha)
        }
        assertThrows(IllegalArgumentException::class.java) {
            UpgradeLauncher.launchUpgrade(app, "https://example.invalid/app.apk", "1234")
        }
        assertNull(shadowOf(app).nextStartedService)

        UpgradeLauncher.launchUpgrade(app, "https://example.invalid/app.apk", sha)
        val started = shadowOf(app).nextStartedService
        assertEquals(UpgradeDownloadService::class.java.name, started.component!!.className)
        assertEquals("ab".repeat(32), started.getStringExtra("sha256"))
    }

    @Test
    fun theDownloaderRefusesPlainHttp() {
        val partial = File(app.cacheDir, "upgrade.part")
        val error = assertThrows(IllegalArgumentException::class.java) {
            UpgradeDownloader(OkHttpClient()).download("http://127.0.0.1/app.apk", "ab".repeat(32), partial, {}, { _, _ -> })
        }
        assertEquals("Upgrade URL must use HTTPS without credentials", error.message)
    }
}
