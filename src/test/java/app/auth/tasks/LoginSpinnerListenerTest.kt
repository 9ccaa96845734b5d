/*
 * Checks how LoginSpinnerListener handles environment picks on a LoginActivity built under
 * Robolectric. The before-hook starts a BackendStub and writes its URL into the "session"
 * preferences, so the activity's store begins with that backend. The test sends the listener one
 * selection while the skip flag is set, then a selection of the manual entry, and reads the stored
 * index, URL and token back through the activity's store.
 */
package app.auth.tasks

import app.api.model.PresetEnvironment
import app.api.model.SourceConfig
import com.dralera.client.ui.login.LoginActivity
import kotlin.jvm.internal.Ref
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class LoginSpinnerListenerTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
        // commit writes synchronously rather than in the background like apply, so both values are
        // stored before the activity is built in the test.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
            .putString("backend_url", backend.baseUrl()).putBoolean("logged_out_by_user", true).commit()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theManualEntryKeepsTheTypedEnvironmentAndASkippedSelectionIsOnlyStored() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val environments = ArrayList<PresetEnvironment>(SourceConfig.defaultSources + SourceConfig.manualSource)
        // The manual entry is appended after the default sources, so it always has the last index:
        // with three defaults it would be 3.
        val manual = environments.size - 1
        activity.store.setToken("kept")
        // A Ref.BooleanRef lets the listener clear the flag in place, and the test reads that
        // change after the first selection.
        val skip = Ref.BooleanRef().apply { element = true }
        val listener = LoginSpinnerListener(activity, skip, environments)

        listener.onItemSelected(null, null, 0, 0L)
        // The skipped selection is stored but changes nothing else, and the skip is used up.
        assertEquals(0, activity.store.prefs.getInt("env_index", -1))
        assertFalse(skip.element)
        assertEquals(backend.baseUrl(), activity.store.backendUrl)

        // Picking the manual entry moves only the stored index; the backend URL and the token set
        // earlier stay as they were.
        listener.onItemSelected(null, null, manual, 0L)
        assertEquals(manual, activity.store.prefs.getInt("env_index", -1))
        assertEquals(backend.baseUrl(), activity.store.backendUrl)
        assertEquals("kept", activity.store.token)
    }
}
