/*
 * Checks the NovaTV brand home: its menu grid is nine columns wide, D-pad left on the first tile
 * moves focus to the last, and right on the last moves it back to the first. Before each test the
 * backend starts and the demo account logs in through the API container, storing both the token
 * and the instance key, so the home can load the backend's bundles.
 */
package com.dralera.client.ui.itv

import android.os.Looper
import android.view.KeyEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.model.AppContainer
import com.dralera.client.R
import com.dralera.client.startBackendFor
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** B2: the NovaTV brand home lays its menu out nine tiles wide, and left/right wrap around the row. */
@RunWith(RobolectricTestRunner::class)
class NovaTvHomeActivityTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        val app = RuntimeEnvironment.getApplication()
        backend = startBackendFor(app)
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        // The instance key is stored with the token, as the home's requests may need both.
        container.sessionStore.setInstanceKey(login.instanceKey)
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theMenuIsNineTilesWideAndLeftOnTheFirstTileWrapsToTheLast() {
        val home = Robolectric.buildActivity(NovaTvHomeActivity::class.java).setup().visible().get()
        val menu = home.requireViewById<RecyclerView>(R.id.itv_home_recycler)
        // The five fallback categories (ten tiles) stand until the backend's bundles replace them.
        repeat(600) {
            // Polls up to 600 times, 25 ms each, until the item count is between 6 and 9. That
            // happens once the backend's bundles replace the ten fallback tiles.
            if ((menu.adapter?.itemCount ?: 0) !in 6..9) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }
        assertEquals(9, (menu.layoutManager as GridLayoutManager).spanCount)
        val count = menu.adapter!!.itemCount
        // Wrapping needs at least two tiles, and no more than nine keeps them all in one row.
        assertTrue(count in 2..9)
        val first = menu.findViewHolderForAdapterPosition(0)!!.itemView
        val last = menu.findViewHolderForAdapterPosition(count - 1)!!.itemView
        first.requestFocus()
        val left = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT)
        // dispatchKeyEvent returns true only if the key was handled, so this also checks the
        // tile's key handling consumed the left press.
        assertTrue(first.dispatchKeyEvent(left))
        assertTrue(last.hasFocus())
        assertTrue(last.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)))
        assertTrue(first.hasFocus())
    }
}
