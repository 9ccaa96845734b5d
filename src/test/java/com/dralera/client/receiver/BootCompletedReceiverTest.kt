/*
 * Sends ACTION_BOOT_COMPLETED to the app and checks in the shadow application's queue of started
 * activities that LoginActivity starts only once "auto_start" in "me_app_settings" is true.
 */
package com.dralera.client.receiver

import android.content.Intent
import android.os.Looper
import com.dralera.client.ui.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BootCompletedReceiverTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // Idling the main looper delivers the broadcast before the queue of started activities is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bootStartsTheLoginScreenOnlyWhenAutoStartIsOn() {
        boot()
        assertNull(shadowOf(app).nextStartedActivity)

        app.getSharedPreferences("me_app_settings", 0).edit().putBoolean("auto_start", true).commit()
        boot()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        // The flags are masked so extra flags do not fail the test, while both NEW_TASK and
        // CLEAR_TOP must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }
}
