/*
 * Drives the EPG screen against a BackendStub started inside the test. The test signs in over HTTP
 * and opens EpgActivity for channel 101 through openChannel. It waits for the view model to load,
 * picks a day holding catch-up programmes and clicks one. The click must start PlayerActivity in
 * catch-up mode with that programme's id.
 */
package com.dralera.client.ui.epg

import com.dralera.client.signInOverHttp
import android.app.Activity
import android.content.Context
import app.api.model.EpgProgram
import app.upgrade.ResultSuccess
import com.dralera.client.R
import epg.EpgScreenState
import com.dralera.client.ui.live.PlayerActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import android.widget.TextView
import com.dralera.client.advanceUntil as runUntil

@RunWith(RobolectricTestRunner::class)
class EpgActivityTest {
    /**
     * Nullable so stopBackend does nothing when no backend was started.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun channelEpgListsProgrammesAndPlaysAPastOneAsCatchup() {
        // Stored in the field at once, so stopBackend still stops it if a later assertion fails.
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        // A bare host activity only captures the intent openChannel starts; EpgActivity is then
        // built from that intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        EpgActivity.openChannel(host, 101L, "News One", 1)
        val epg = Robolectric.buildActivity(EpgActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val list = epg.binding.programList
        // The content cache is one per process (ContentCacheRepository.instance), so an earlier test's
        // EPG of channel 101 shows first; the refresh that follows selects the last day again.
        runUntil { (list.adapter?.itemCount ?: 0) > 0 && epg.vm.fetchTimes.containsKey(101L) }

        // The stand-in serves hourly programmes from a day back to a day ahead, one chip per day;
        // picking the day with ended programmes lists them.
        @Suppress("UNCHECKED_CAST")
        val days = ((epg.vm.state.value as ResultSuccess<*>).data as EpgScreenState).days
        val day = days.indexOfFirst { d -> d.items.any { (it as EpgProgram).catchupable } }
        // One chip per day, in the same order as days, so the index found above also picks the
        // chip.
        assertEquals(days.size, epg.binding.dayStrip.childCount)
        epg.binding.dayStrip.getChildAt(day).performClick()
        ShadowLooper.idleMainLooper()
        // Gives the list a size so RecyclerView binds holders and findViewHolderForAdapterPosition
        // can return the row.
        list.layout(0, 0, 1000, 4000)
        val programs = epg.vm.getSelectedPrograms().map { it as EpgProgram }
        // The list shows exactly the selected day's programmes.
        assertEquals(programs.size, list.adapter!!.itemCount)
        val past = programs.first { it.catchupable }
        val row = list.findViewHolderForAdapterPosition(programs.indexOf(past))!!.itemView
        assertEquals(past.title, row.findViewById<TextView>(R.id.epg_row_title)!!.text.toString())

        row.performClick()
        val started = shadowOf(epg).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals("catchup", started.getStringExtra("kind"))
        // The programme id travels as the program_id extra; -1 is only the default for a missing
        // extra.
        assertEquals(past.id, started.getLongExtra("program_id", -1))
    }

    private fun signIn(baseUrl: String) = signInOverHttp(baseUrl, "epg-test", "test-app-key")
}
