/*
 * Sends d-pad keys through dispatchKeyEvent to two fields after signing in to a BackendStub over
 * HTTP: the seek-time field in the player's time dialog, and the result-type chips on the search
 * screen. Both tests wait with runUntil. It idles the main looper in 50 ms slices and sleeps
 * between them so background loads can finish, for up to 15 s. At the deadline it returns
 * silently, so a timeout shows up as a failure of the assertion that follows.
 */
package app.playback

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.content.EpisodeTarget
import com.dralera.client.R
import com.dralera.client.signInOverHttp
import com.dralera.client.startBackendFor
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.search.SearchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import java.util.concurrent.TimeUnit

/** The remote's keys on fields that KeyActionListener serves: the typed seek time (C12) and the search's type chips (E1). */
@RunWith(RobolectricTestRunner::class)
class RemoteFieldKeysTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var backend: BackendStub

    @After
    fun stop() = backend.stop()

    /**
     * Every test calls this first, because the After hook reads the lateinit backend.
     */
    private fun signIn() {
        backend = startBackendFor(app)
        signInOverHttp(backend.baseUrl(), "keys-test")
    }

    private fun runUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /**
     * Only ACTION_DOWN is sent. The return value tells whether the view consumed the key.
     */
    private fun press(view: View, keyCode: Int) = view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))

    @Test
    fun theCentreKeyOnTheSeekTimeSeeks() {
        signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, EpisodeTarget(5005L, 50051L), "Test")
        // The player is built from the intent that launchPlayer recorded on the host activity.
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Waits until the media has a duration, since the typed time is checked against it.
        runUntil { (player.player?.duration ?: 0L) > 0L }
        player.showVodTimeSeekDialog()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<EditText>(R.id.vod_time_seek_input)!!
        val label = dialog.findViewById<TextView>(R.id.vod_time_seek_label)!!

        // The stand-in's episode lasts 18 s: past its end the time is refused and the dialog stays.
        input.setText("0:30")
        // "0:30" reads as 30 000 ms, past the end, so the centre key leaves the dialog open with
        // the invalid-time text.
        press(input, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(player.getString(R.string.player_time_seek_invalid), label.text.toString())
        assertTrue(dialog.isShowing)
        // "0:12" is minutes:seconds, so 12 000 ms. That is inside the length, so the dialog closes
        // and the player seeks there.
        input.setText("0:12")
        press(input, KeyEvent.KEYCODE_DPAD_CENTER)
        assertFalse(dialog.isShowing)
        assertEquals(12_000L, player.player!!.currentPosition)
    }

    @Test
    fun theChipsStepAlongAndDeleteShowsEveryTypeAgain() {
        signIn()
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val chips = activity.binding.typeList
        activity.binding.etKeyword.setText("ri")
        // Typing a keyword starts a search. Three chips are expected: the first, held as all, and
        // two result types.
        runUntil { chips.childCount == 3 }
        val all = chips.getChildAt(0) as TextView
        val last = chips.getChildAt(2) as TextView
        // At an end the key is kept, so the focus does not leave the row.
        assertTrue(press(all, KeyEvent.KEYCODE_DPAD_LEFT))
        // Clicking a chip selects its type, and the filter label shows that chip's text.
        last.performClick()
        assertEquals(last.text, activity.binding.tvFilterLabel.text)
        // Delete on a chip is consumed and clears the chosen type, so selectedResultType goes back
        // to null.
        assertTrue(press(last, KeyEvent.KEYCODE_DEL))
        assertEquals(null, activity.selectedResultType)
    }
}
