/*
 * Exercises the phone-remote HTTP server that PriviLorController holds, talking to it over
 * loopback with HttpURLConnection. Where a test needs content, it signs in to a BackendStub and
 * opens a screen that brings the server up. It then pairs with the server's pair code to get a
 * token, and sends submit, state, play and remote calls whose effects are read back from the
 * activities under Robolectric. The After hook stops the shared static server and any backend, so
 * pairings do not carry over into the next test.
 */
package app.privilor

import com.dralera.client.signInOverHttp
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.search.SearchActivity
import com.dralera.client.ui.vod.VodDetailActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntilOrDeadline as runUntil

@RunWith(RobolectricTestRunner::class)
class PriviLorServerTest {
    /**
     * Nullable because one test never starts a backend; the After hook stops it only when it was
     * set.
     */
    private var backend: BackendStub? = null

    @After
    fun stop() {
        PriviLorController.stopServer()
        backend?.stop()
    }

    @Test
    fun pairedPhoneSubmitsAKeywordReadsTheResultsAndOpensATitle() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra(SearchActivity.EXTRA_OPEN_CROSS_SCREEN, true)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        // The search screen opened with the cross-screen extra is expected to have a server
        // running by now, and the !! asserts that.
        val server = PriviLorController.server!!
        val base = "http://127.0.0.1:${server.port}"

        // The root page is served without a token. A wrong pair code, or a state call with no
        // token, both get 401.
        assertTrue(http("GET", "$base/", null, null).second.contains("<html"))
        assertEquals(401, http("POST", "$base/api/pair", """{"pairCode":"x"}""", null).first)
        assertEquals(401, http("GET", "$base/api/state", null, null).first)
        // Pairing with the real code returns JSON whose token is sent as X-Remote-Token in the
        // later requests.
        val token = JSONObject(http("POST", "$base/api/pair", """{"pairCode":"${server.pairCode}"}""", null).second)
            .getString("token")

        assertEquals(200, http("POST", "$base/api/submit", """{"text":"river"}""", token).first)
        // submit fills the keyword field and starts a search, so the test waits for results before
        // reading the state.
        runUntil { activity.latestResults.isNotEmpty() }
        assertEquals("river", activity.binding.etKeyword.text.toString())
        val state = JSONObject(http("GET", "$base/api/state", null, token).second)
        assertEquals("river", state.getString("keyword"))
        // state lists sections of items. The first item of the first section is expected to be
        // title 5005.
        val item = state.getJSONArray("sections").getJSONObject(0).getJSONArray("items").getJSONObject(0)
        assertEquals(5005L, item.getLong("vodId"))

        assertEquals(200, http("POST", "$base/api/play", """{"vodId":5005}""", token).first)
        // play opens the detail page for that id. peekNextStartedActivity waits without consuming
        // the intent, and nextStartedActivity then takes it.
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VodDetailActivity::class.java.name, started.component?.className)
        assertEquals(5005L, started.getLongExtra("vod_id", 0L))

        // The remote's back key reaches the screen in front.
        assertEquals(200, http("POST", "$base/api/remote", """{"action":"back"}""", token).first)
        runUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    @Config(qualifiers = "+television")
    fun thePhoneRemoteKeysFollowTheSearchAndHomeScreensOwnFocusRules() {
        // Leaving touch mode lets requestFocus move focus the way key navigation does on a
        // television.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false)
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra(SearchActivity.EXTRA_OPEN_CROSS_SCREEN, true)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val server = PriviLorController.server!!
        val base = "http://127.0.0.1:${server.port}"
        val token = JSONObject(http("POST", "$base/api/pair", """{"pairCode":"${server.pairCode}"}""", null).second)
            .getString("token")
        activity.binding.etKeyword.setText("river")
        // The results are drawn again once the cast of the titles is known.
        runUntil { activity.vodPersonSnapshotCache.isNotEmpty() }
        // After the cast arrives, another 500 ms of idling lets the redrawn result list settle
        // before focus is moved.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)

        // Right from the last key of a row goes to the first result card; ok there opens it.
        assertTrue(activity.binding.keysPanel.getChildAt(5).requestFocus())
        assertEquals(200, http("POST", "$base/api/remote", """{"action":"right"}""", token).first)
        // A result card is a direct child of rvResult, so the parent of the focused view shows
        // where the right key led.
        runUntil { activity.focusedView()?.parent === activity.binding.rvResult }
        assertEquals(activity.binding.rvResult, activity.focusedView()?.parent)
        assertEquals(200, http("POST", "$base/api/remote", """{"action":"ok"}""", token).first)
        runUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(5005L, shadowOf(activity).nextStartedActivity.getLongExtra("vod_id", 0L))

        // On the home, ok on a top-menu entry opens its page.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Focuses the second top-menu entry, whose page isCatchupTopMenuSelected then reports as
        // open.
        home.binding.topMenu.getChildAt(1).requestFocus()
        assertEquals(200, http("POST", "$base/api/remote", """{"action":"ok"}""", token).first)
        runUntil { home.selectedMenuIndex == 1 }
        assertTrue(home.isCatchupTopMenuSelected())
    }

    @Test
    fun theHomeQrDialogShowsTheAddressAndPairCodeAndHandsAPhoneKeywordToSearch() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // showDialog brings the server up itself. The QR image must already hold a bitmap, while
        // the pair code text is awaited below.
        val dialog = PriviLorHomeDialog.showDialog(home)
        val server = PriviLorController.server!!
        assertNotNull((dialog.findViewById<ImageView>(R.id.var_frame_legacy)!!.drawable as BitmapDrawable).bitmap)
        val pairCodeView = dialog.findViewById<TextView>(R.id.widget_topbarlayout)!!
        runUntil { pairCodeView.text.contains(server.pairCode) }
        assertTrue(pairCodeView.text.contains(server.pairCode))

        // Once a phone pairs, the dialog closes; the phone's keyword then opens the search screen.
        val base = "http://127.0.0.1:${server.port}"
        val token = JSONObject(http("POST", "$base/api/pair", """{"pairCode":"${server.pairCode}"}""", null).second)
            .getString("token")
        // Pairing alone closes the dialog, before any keyword is sent.
        runUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertEquals(200, http("POST", "$base/api/submit", """{"text":"river"}""", token).first)
        runUntil { shadowOf(home).peekNextStartedActivity() != null }
        // With the dialog closed, the home screen handles the phone's keyword by starting
        // SearchActivity with it as the initial query and with the cross-screen flag.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, started.component?.className)
        assertEquals("river", started.getStringExtra(SearchActivity.EXTRA_INITIAL_QUERY))
        assertTrue(started.getBooleanExtra(SearchActivity.EXTRA_OPEN_CROSS_SCREEN, false))
        // The server outlives the dialog. Only PriviLorHomeDialog.stop shuts it down and clears
        // server.
        assertNotNull(PriviLorController.server)
        PriviLorHomeDialog.stop()
        assertEquals(null, PriviLorController.server)
    }

    @Test
    fun theNinthPairedPhonePushesOutTheFirstAndMalformedCommandsAreRefused() {
        val front = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // A plain activity is enough to bring the server up; pairing and remote calls need no
        // sign-in here.
        PriviLorController.ensureServerAddress(front)
        val server = PriviLorController.server!!
        val base = "http://127.0.0.1:${server.port}"
        // The code is read trimmed; each pairing gives a new token and the eight newest are kept.
        val tokens = (1..9).map {
            JSONObject(http("POST", "$base/api/pair", """{"pairCode":" ${server.pairCode} "}""", null).second).getString("token")
        }
        assertEquals(401, http("GET", "$base/api/state", null, tokens[0]).first)
        // A token also counts as a bearer authorization, in any letter case.
        assertEquals(200, http("GET", "$base/api/state", null, tokens[1], bearer = true).first)

        // A blank action and a title id that is not positive are refused.
        assertEquals(400, http("POST", "$base/api/remote", """{"action":"  "}""", tokens[8]).first)
        assertEquals(400, http("POST", "$base/api/play", """{"vodId":0}""", tokens[8]).first)
        // Neither refused command reached the front activity.
        assertFalse(front.isFinishing)
        // An action is read trimmed and in lower case.
        assertEquals(200, http("POST", "$base/api/remote", """{"action":" BACK "}""", tokens[8]).first)
        runUntil { front.isFinishing }
        assertTrue(front.isFinishing)
    }

    /**
     * Returns the status and body. For a status of 400 or above the body comes from errorStream,
     * and a missing stream gives an empty string. With bearer set, the token goes in Authorization
     * with a lower-case scheme; otherwise it goes in X-Remote-Token.
     */
    private fun http(method: String, url: String, body: String?, token: String?, bearer: Boolean = false): Pair<Int, String> {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (token != null && bearer) connection.setRequestProperty("Authorization", "bearer $token")
        if (token != null && !bearer) connection.setRequestProperty("X-Remote-Token", token)
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        val code = connection.responseCode
        val stream = if (code < 400) connection.inputStream else connection.errorStream
        return code to (stream?.bufferedReader()?.readText() ?: "")
    }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String) = signInOverHttp(baseUrl, "cross-screen-test", "test-app-key")
}
