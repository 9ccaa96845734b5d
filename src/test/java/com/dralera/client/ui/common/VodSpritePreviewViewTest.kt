package com.dralera.client.ui.common

import android.os.Looper
import android.view.View
import app.api.model.VodSprite
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** C12's seek preview: the strip shows the frames around a position and loads their sprite sheets from the backend. */
@RunWith(RobolectricTestRunner::class)
class VodSpritePreviewViewTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aPositionShowsItsFramesAndTheirSheetsLoadOrFailFromTheBackend() {
        val view = VodSpritePreviewView(RuntimeEnvironment.getApplication())
        // One 1x1 frame a sheet, a frame every 10 s: sheet 0 is an image of the stand-in, sheet 1 is not there.
        val sprite = VodSprite(arrayListOf("/img/sprite/0.png", "/missing/1.png"), 10, 1, 1, 1, 1, 2)
        view.reset(sprite, backend.baseUrl())
        view.showFrame(12_000L)
        repeat(200) {
            if (view.inFlight.isNotEmpty()) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(25)
            }
        }

        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1, view.currentFrame)
        // Slots hold frames -1..3 around frame 1: frames 0 and 1 exist.
        assertEquals(listOf(null, 0, 1, null, null), view.tiles!!.map { it?.frame })
        assertNotNull(view.bitmapCache.get(0))
        assertNull(view.bitmapCache.get(1))
        assertTrue(view.failedIds.contains(1))
    }
}
