/*
 * Drives the Corex catch-up screen end to end. It signs in through the real login screen against a
 * backend started for each test, opens the catch-up activity and waits for its category tabs and
 * programme list to load. The tabs are the all-categories entry plus News and Sports, and only
 * channels 101 and 103 are listed. Tapping today's last, non-catchupable programme must only toast
 * a notice. Tapping a finished one, if any exists, must start PlayerActivity in catchup mode for
 * that programme. waitFor is the shared idleUntil helper under an alias.
 */
package com.dralera.client.ui.itv

import android.content.Intent
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.model.EpgProgram
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import com.dralera.client.idleUntil as waitFor

/** C5 from the Corex catch-up tile: timeshift channels by category, today's programmes; a past one plays, a running one only tells why not. */
@RunWith(RobolectricTestRunner::class)
class CorexCatchupActivityTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Scrolling and then idling makes the RecyclerView lay out a holder for the row.
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, and the !!
     * turns that into a test failure.
     */
    private fun clickRow(list: RecyclerView, index: Int) {
        list.scrollToPosition(index)
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
    }

    @Test
    fun theTimeshiftChannelsListAndOnlyAFinishedProgrammeOpensThePlayer() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The backend URL is typed in like the account, so the login goes to this test's stub.
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var next: Intent? = null
        // A started activity marks a successful login. nextStartedActivity consumes the intent, so
        // it is read once and kept in next instead of being re-read on each poll.
        waitFor { if (next == null) next = shadowOf(login).nextStartedActivity; next != null }
        assertNotNull(next)

        val activity = Robolectric.buildActivity(CorexCatchupActivity::class.java).setup().get()
        val tabs = activity.findViewById<LinearLayout>(R.id.categories)!!
        waitFor { tabs.childCount == 3 }
        assertEquals(listOf("全部", "News", "Sports"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        // The activity's channel list is read directly; 102 is expected to be absent from the
        // timeshift channels.
        assertEquals(listOf(101L, 103L), activity.channels.map { it.id })

        val programmes = activity.findViewById<RecyclerView>(R.id.programs)!!
        waitFor { (programmes.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val items = (programmes.adapter as ItvListAdapter).items as List<EpgProgram>
        // The last programme of today is running or still to come: it only shows a notice.
        assertFalse(items.last().catchupable)
        clickRow(programmes, items.lastIndex)
        // The notice is compared with the string resource, so it holds in any locale the test runs
        // in.
        assertEquals(activity.getString(R.string.epg_program_not_catchupable), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
        // Right after midnight (Beijing) today has no finished programme yet.
        val finished = items.indexOfFirst { it.catchupable }
        // The finished-programme branch is skipped when nothing is catchupable, so the test passes
        // on either side of midnight.
        if (finished >= 0) {
            clickRow(programmes, finished)
            val player = shadowOf(activity).nextStartedActivity
            assertEquals(PlayerActivity::class.java.name, player.component?.className)
            assertEquals("catchup", player.getStringExtra("kind"))
            // The -1 default makes a missing program_id extra fail the comparison.
            assertEquals(items[finished].id, player.getLongExtra("program_id", -1L))
        }
    }
}
