/*
 * Checks the system app launcher. A weather activity is registered with Robolectric's package
 * manager under MAIN/LAUNCHER; it must be the only row listed, its tile must show the package
 * manager's label for it, and clicking the tile must start that package.
 */
package com.dralera.client.ui.itv

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralera.client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** B7: the system app launcher lists the launchable apps (not this one) and starts the app picked. */
@RunWith(RobolectricTestRunner::class)
class ItvAppsActivityTest {
    @Test
    fun listsALaunchableAppAndStartsItOnClick() {
        val app = RuntimeEnvironment.getApplication()
        val weather = ComponentName("com.example.weather", "com.example.weather.WeatherActivity")
        // Registers the activity and a MAIN + LAUNCHER intent filter so that a query for
        // launchable activities returns it.
        shadowOf(app.packageManager).apply {
            addActivityIfNotPresent(weather)
            addIntentFilterForActivity(weather, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val activity = Robolectric.buildActivity(ItvAppsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.requireViewById<RecyclerView>(R.id.itv_apps_list)
        // Exactly one row also shows that the app under test is not listed.
        assertEquals(1, list.adapter!!.itemCount)
        val tile = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The expected label is computed through the package manager, not written out, so it
        // matches whatever label Robolectric assigns.
        assertEquals(app.packageManager.getActivityInfo(weather, 0).loadLabel(app.packageManager).toString(), tile.requireViewById<TextView>(R.id.item_text).text.toString())
        tile.performClick()
        assertEquals("com.example.weather", shadowOf(activity).nextStartedActivity.component?.packageName)
    }
}
