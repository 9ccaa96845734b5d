/*
 * The unlock screen, on setup, at once starts the login and finishes itself. Its companion submit
 * function checks the typed PIN against the app's startup access object. A wrong PIN leaves the
 * object locked, clears the field and shows a toast. The right PIN marks it unlocked and opens the
 * login.
 */
package com.dralera.client.ui.login

import android.widget.EditText
import com.dralera.client.ClientApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class Love69UnlockActivityTest {

    @Test
    fun thisBuildSkipsTheGateToTheLoginScreen() {
        val activity = Robolectric.buildActivity(Love69UnlockActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun onlyTheRightPinUnlocks() {
        val access = (RuntimeEnvironment.getApplication() as ClientApp).love69StartupAccess
        val activity = Robolectric.buildActivity(Love69UnlockActivity::class.java).setup().get()
        // Drains the login launch made during setup, so the later nextStartedActivity sees only
        // the launch caused by the right PIN.
        shadowOf(activity).nextStartedActivity
        val field = EditText(activity)
        field.setText("11111")
        Love69UnlockActivity.submit(access, field, activity)
        assertFalse(access.unlocked)
        assertEquals("", field.text.toString())
        assertEquals(activity.getString(com.dralera.client.R.string.love69_wrong), ShadowToast.getTextOfLatestToast())

        field.setText("12580")
        Love69UnlockActivity.submit(access, field, activity)
        assertTrue(access.unlocked)
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
