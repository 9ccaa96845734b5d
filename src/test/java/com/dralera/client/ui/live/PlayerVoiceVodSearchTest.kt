/*
 * Sends a voice command broadcast to VoiceCommandReceiver while PlayerActivity plays live channel
 * 101, then checks the result list the player lays over itself. The test waits for the adapter to
 * hold one VodItem and confirms that no other activity was started. It then clicks the first row
 * of the RecyclerView, which it takes to be the root frame's last child. Finally it waits until
 * the target becomes the movie and a candidate address contains the movie's id.
 */
package com.dralera.client.ui.live

import android.app.Activity
import android.content.Intent
import android.view.View
import app.api.model.VodItem
import app.content.LiveTarget
import app.content.MovieTarget
import com.dralera.client.receiver.VoiceCommandReceiver
import com.dralera.client.signInOverHttp
import com.dralera.client.startBackendFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import com.dralera.client.advanceUntil as runUntil

/** A18 in the player: a spoken title that names no channel lists the VOD titles over the playback; a pick plays it. */
@RunWith(RobolectricTestRunner::class)
class PlayerVoiceVodSearchTest {
    private var backend: BackendStub? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun aVoiceTitleInThePlayerListsTheTitlesAndAPickPlaysIt() {
        val app = RuntimeEnvironment.getApplication()
        // Assigned to the field at once, so the backend is stopped even if sign-in throws.
        val stub = startBackendFor(app).also { backend = it }
        signInOverHttp(stub.baseUrl(), "voice-test")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(101L), "News One")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runUntil { player.candidates.isNotEmpty() }

        // setClassName gives the intent an explicit component, so the broadcast goes straight to
        // the receiver. The "text" extra carries the spoken words.
        app.sendBroadcast(Intent().setClassName(app, VoiceCommandReceiver::class.java.name).putExtra("text", "Steel Rain"))
        // The receiver and the search run asynchronously, so the test polls until the adapter
        // holds exactly one result.
        runUntil { player.voiceVodResultsAdapter?.itemCount == 1 }
        assertEquals("Steel Rain", (player.voiceVodResultsAdapter!!.items.single() as VodItem).title)
        // The player stays in front: no search page opens.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // Takes the results list to be the view added last to rootFrame. The cast fails if any
        // other view is added after it.
        val list = player.binding.rootFrame.getChildAt(player.binding.rootFrame.childCount - 1) as androidx.recyclerview.widget.RecyclerView
        // A view holder exists only once the RecyclerView has laid out its rows, so the test waits
        // before clicking.
        runUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Waits for both the new target and a candidate URL that contains the movie id, which
        // shows the movie's addresses were resolved.
        runUntil { player.target == MovieTarget(5002L) && player.candidates.any { "5002" in it } }
        // After a pick the overlay list is hidden, not removed, so the same view can be checked.
        assertEquals(View.GONE, list.visibility)
    }
}
