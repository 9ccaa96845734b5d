/*
 * Tests VoiceCommandReceiver by sending it explicit broadcasts carrying the spoken text and a
 * request id, then reading the last result broadcast it sends back and the activity it starts. The
 * answer comes asynchronously, so waitFor alternates main-looper idles with short sleeps. Without
 * a session the result is an error and nothing opens; with one, a channel name or a spoken channel
 * number opens PlayerActivity on that channel id, and any other phrase opens SearchActivity with
 * the phrase as its initial query. Each test brings the backend URL itself, through the login
 * screen or the "session" preferences.
 */
package com.dralera.client.receiver

import android.content.Intent
import android.os.Looper
import app.api.model.AppContainer
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.search.SearchActivity
import kotlinx.coroutines.runBlocking
import com.dralera.client.ui.login.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class VoiceCommandReceiverTest {
    private lateinit var backend: BackendStub
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // The stub is only started here; the app learns its address from the login screen or from
        // the session preferences written by a test.
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    private fun voiceResult(): Intent? =
        shadowOf(app).broadcastIntents.lastOrNull { it.action == "com.pelsatro.sllbox.action.VOICE_RESULT" }

    /**
     * At most 300 rounds of about 20 ms, so roughly 6 s; once done() holds the remaining rounds do
     * nothing, and a timeout only shows up in the assertions that follow.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (!done()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }
    }

    @Test
    fun aSpokenChannelNameOpensThatChannelAfterLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        waitFor { shadowOf(login).peekNextStartedActivity() != null }
        // Clears what the login started so nextStartedActivity below returns the activity the
        // receiver opens.
        shadowOf(app).clearNextStartedActivities()

        app.sendBroadcast(
            Intent().setClassName(app, VoiceCommandReceiver::class.java.name)
                .putExtra("text", "  Sport One ").putExtra("request_id", "r1"),
        )
        waitFor { voiceResult() != null }

        val result = voiceResult()
        assertNotNull(result)
        // The result goes to one named package and echoes request_id, so the sender can pair it
        // with its request.
        assertEquals("com.pelsatro.speech", result!!.`package`)
        assertEquals("r1", result.getStringExtra("request_id"))
        assertTrue(result.getBooleanExtra("success", false))
        assertEquals("channel", result.getStringExtra("result_type"))
        val player = shadowOf(app).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(103L, player.getLongExtra("id", -1L))
    }

    @Test
    fun withoutALoginTheCommandFailsAndOpensNothing() {
        app.sendBroadcast(
            Intent().setClassName(app, VoiceCommandReceiver::class.java.name).putExtra("voice", "Sport One"),
        )
        waitFor { voiceResult() != null }

        val result = voiceResult()
        assertNotNull(result)
        assertEquals(false, result!!.getBooleanExtra("success", true))
        assertEquals("error", result.getStringExtra("result_type"))
        // No activity may be started when the command fails.
        assertEquals(null, shadowOf(app).nextStartedActivity)
    }

    @Test
    fun aSpokenChannelNumberOpensThatChannelAndAnUnknownPhraseOpensTheSearch() {
        // Writing URL, tenant slug and app key into the "session" preferences lets the api built
        // next reach the stub without the login screen.
        app.getSharedPreferences("session", 0).edit().putString("backend_url", backend.baseUrl())
            .putString("tenant_slug", "test").putString("app_api_key", "test-app-key").commit()
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
        shadowOf(app).clearNextStartedActivities()

        // "Open channel five": the leading verb is dropped and the numeral is the channel number.
        app.sendBroadcast(Intent().setClassName(app, VoiceCommandReceiver::class.java.name)
            .putExtra("text", "打开第五台").putExtra("request_id", "n5"))
        waitFor { voiceResult()?.getStringExtra("request_id") == "n5" }
        assertEquals("channel", voiceResult()!!.getStringExtra("result_type"))
        // Spoken number five resolves to channel 105 of the stub lineup.
        assertEquals(105L, shadowOf(app).nextStartedActivity.getLongExtra("id", -1L))

        app.sendBroadcast(Intent().setClassName(app, VoiceCommandReceiver::class.java.name)
            .putExtra("text", "Weather Report").putExtra("request_id", "w1"))
        // Waiting on this request id makes the wait end on this command's answer, not on the
        // earlier "n5" result.
        waitFor { voiceResult()?.getStringExtra("request_id") == "w1" }
        val result = voiceResult()!!
        assertTrue(result.getBooleanExtra("success", false))
        // A phrase that matches no channel still reports success, with "search" as the result
        // type.
        assertEquals("search", result.getStringExtra("result_type"))
        val search = shadowOf(app).nextStartedActivity
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("Weather Report", search.getStringExtra("extra_initial_query"))
    }
}
