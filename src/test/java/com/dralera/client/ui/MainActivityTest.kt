package com.dralera.client.ui

import android.widget.TextView
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun theTabbedHomeShowsTheClockAndTheNetworkState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val clock = activity.binding.clockText as TextView
        assertTrue(clock.text.toString(), Regex("\\d{2}:\\d{2}").matches(clock.text))
        assertNotNull(activity.binding.networkIcon.drawable)
    }
}
