/*
 * Exercises the image.loader pipeline against a BackendStub in three tests. The first reaches a
 * VOD poster by signing in, opening the Films bundle and waiting for the first row's tile. The
 * second loads a URL, stops the backend, swaps in a fresh loader over the same disk directory, and
 * expects the second load to succeed. It then trims that directory by last-modified time and size.
 * The third starts two loads on one ImageView and expects only the later, failing load to take
 * effect, leaving the placeholder.
 */
package image

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.dralera.client.ClientApp
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.login.LoginActivity
import com.dralera.client.ui.vod.VodFragment
import diskcache.DiskCacheConfig
import image.loader.ImageLoader
import image.loader.ImageLoaderBuilder
import image.loader.SharedLoader
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import request.DialogButtonHelper
import request.LoadResult
import stubs.backend.BackendStub
import com.dralera.client.idleUntil as waitFor

/** The app's own image loader (image.loader): posters come from the stand-in into their views; its disk cache rules. */
@RunWith(RobolectricTestRunner::class)
class ImageLoaderTest {
    private lateinit var backend: BackendStub
    /**
     * The getter runs on each access, so it returns the current test's application cast to
     * ClientApp.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = BackendStub.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun aPosterOfTheVodHomeReachesItsViewThroughTheOwnLoaderAndItsDiskCache() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var home: Intent? = null
        // The elvis keeps the first intent peeked from the login screen, so polling stops once the
        // home has been started.
        waitFor { home = home ?: shadowOf(login).peekNextStartedActivity(); home != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        val menu = activity.binding.topMenu
        waitFor { menu.childCount >= 5 }
        (0 until menu.childCount).map { menu.getChildAt(it) as TextView }.first { it.text == "Films" }.performClick()
        waitFor { (activity.currentFragmentInHost() as? VodFragment)?._b?.sections?.findViewHolderForAdapterPosition(0) != null }
        val rows = (activity.currentFragmentInHost() as VodFragment)._b!!.sections
        // A lambda, so each call looks up the holder bound at position 0 at that moment;
        // requireViewById throws if the tile has no poster view.
        val poster = { rows.findViewHolderForAdapterPosition(0)!!.itemView.requireViewById<ImageView>(com.dralera.client.R.id.vod_tile_poster) }
        waitFor { poster().drawable is BitmapDrawable }

        assertTrue(poster().drawable is BitmapDrawable)
        // The stand-in's poster of the first title, fetched once and kept under its hash in the app's image cache.
        val url = (poster().getTag(com.dralera.client.R.id.image_loader_request) as DialogButtonHelper).source as String
        assertTrue(url.startsWith(backend.baseUrl() + "/img/vod/5001"))
        // The cache file is named by the SHA-256 hex of the full URL with ".img" appended, under
        // cacheDir/images.
        assertTrue(File(app.cacheDir, "images/" + ImageLoader.sha256Hex(url) + ".img").isFile)
    }

    @Test
    fun aSecondLoadIsServedFromDiskAndTheCacheDropsItsOldestFilesBeyondItsSize() {
        val dir = File(app.cacheDir, "test-images")
        // Each call builds a new loader on the same directory with a 1 MiB (1,048,576-byte) disk
        // limit, so consecutive loaders share only what is on disk.
        val loader = { ImageLoaderBuilder(app).apply { setDiskCache(DiskCacheConfig(dir, 1024L * 1024)) }.build() }
        val url = backend.baseUrl() + "/img/vod/5001.png"
        SharedLoader.setInstance(loader())
        val first = ImageView(app)
        ImageViewLoader.load(first, url) { }
        waitFor { first.drawable is BitmapDrawable }
        assertTrue(first.drawable is BitmapDrawable)

        // With the backend gone and a loader whose memory cache is empty, only the disk can answer.
        backend.stop()
        SharedLoader.setInstance(loader())
        val second = ImageView(app)
        var failed = false
        // The error listener sets failed, so the wait also ends on failure, and the assertion
        // below then reports that the drawable is missing.
        ImageViewLoader.load(second, url) { it.setListeners(null, null) { _, _ -> failed = true } }
        waitFor { second.drawable is BitmapDrawable || failed }
        assertTrue(second.drawable is BitmapDrawable)

        // Beyond maxSize the least recently used files go first, until the rest fits.
        val old = File(dir, "old.img").apply { writeBytes(ByteArray(600)); setLastModified(1_000L) }
        val recent = File(dir, "recent.img").apply { writeBytes(ByteArray(600)); setLastModified(System.currentTimeMillis()) }
        // The two 600-byte files make 1200 bytes, above the 700-byte limit. Removing the one last
        // modified at 1000 ms leaves 600 bytes, which fits, so the recent file stays.
        ImageLoader.trimDiskCache(DiskCacheConfig(dir, 700L))
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }

    @Test
    fun aReusedViewIsNotSetByItsEarlierLoadAndAFailedLoadShowsThePlaceholder() {
        val view = ImageView(app)
        var firstDone = false
        // The only listener of the first load sets firstDone; the second load on the same view
        // starts straight after, so the first result must never be delivered.
        ImageViewLoader.load(view, backend.baseUrl() + "/img/vod/5001.png") { it.setListeners(null, { _, _ -> firstDone = true }, null) }
        var error: Throwable? = null
        ImageViewLoader.load(view, backend.baseUrl() + "/missing.png") {
            it.setPlaceholder(android.R.drawable.ic_menu_gallery)
            it.setListeners(null, null) { _, result -> error = (result as LoadResult).throwable }
        }
        waitFor { error != null }

        assertFalse(firstDone)
        // The message carries the HTTP reason phrase of the 404 answer for /missing.png.
        assertEquals("Image request failed: Not Found", error?.message)
        // createdFromResId shows that the view's drawable came from the placeholder resource set
        // on the failed request.
        assertEquals(android.R.drawable.ic_menu_gallery, shadowOf(view.drawable).createdFromResId)
    }
}
