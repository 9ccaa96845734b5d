/*
 * Checks the sales web page fragment and its HTML cache with Robolectric. The home screen's sale
 * menu entry opens the fragment. The fragment fetches the page HTML, loads it into a WebView with
 * the page URL as base URL, and stores it in the "sale_web_preview" preferences under "html:" plus
 * that URL. When the fetch fails, the stored copy is shown and kept. A plain lookup test covers
 * how the entry's localized title key is chosen when the first key is absent.
 */
package com.dralera.client.ui.sale

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.api.model.AppContainer
import app.ui.launch.TopMenuType
import app.ui.support.LocalizedTitleKeys
import com.dralera.client.advanceUntil
import com.dralera.client.signInOverHttp
import com.dralera.client.startBackendFor
import com.dralera.client.ui.MainActivity
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class SaleWebPreviewFragmentTest {
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        // startBackendFor starts a BackendStub for this application; stop() shuts it down after
        // each test.
        backend = startBackendFor(RuntimeEnvironment.getApplication())
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theHomesSaleEntryOpensTheSalePageFetchedAndCached() {
        // Signed in; the remote config names the sales page (the stand-in serves it) and its title.
        val app = RuntimeEnvironment.getApplication()
        // Sign-in and a blocking config refresh happen before MainActivity is built, so the menu
        // can hold the sale entry named by the config.
        signInOverHttp(backend.baseUrl(), AppContainer.from(app).device.buildDeviceIdentity().deviceId)
        runBlocking { AppContainer.from(app).remoteConfig.refreshConfig() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The menu is built again once the VOD bundles are in; the entry is taken from that row.
        advanceUntil { main.topMenus.any { it.kind == TopMenuType.VOD_BUNDLE } }
        // The menu view's children are expected in topMenus order, so the same index finds the
        // sale entry's TextView.
        val index = main.topMenus.indexOfFirst { it.kind == TopMenuType.SALE_URL }
        val entry = main.binding.topMenu.getChildAt(index) as TextView
        assertEquals("Offers", entry.text.toString())
        entry.performClick()
        // Waits until the host shows the fragment and its WebView has received
        // loadDataWithBaseURL, which happens once the page has been fetched.
        advanceUntil { (main.currentFragmentInHost() as? SaleWebPreviewFragment)?.webView?.let { shadowOf(it).lastLoadDataWithBaseURL } != null }
        val page = main.currentFragmentInHost() as SaleWebPreviewFragment
        val shown = shadowOf(page.webView).lastLoadDataWithBaseURL
        val url = backend.baseUrl() + "/pages/sale"
        assertEquals(url, shown.baseUrl)
        assertTrue(shown.data.contains("<h1>Offers</h1>"))
        // The same HTML is stored under "html:" plus the page URL, the key that a later open with
        // no network reads.
        assertEquals(shown.data, app.getSharedPreferences("sale_web_preview", 0).getString("html:$url", null))
    }

    @Test
    fun aSalePageWithoutTheFirstTitleKeyTakesTheNextOne() {
        val sale = JSONObject("""{"url": "/pages/sale", "title_en_us": "Offers"}""")
        // orEmpty lets a locale with no entry fall back to the default keys alone.
        assertEquals("Offers", LocalizedTitleKeys.findFirstString(sale, LocalizedTitleKeys.titleLocales["en"].orEmpty() + LocalizedTitleKeys.defaultKeys))
    }

    @Test
    fun anUnreachablePageShowsAndKeepsTheCachedCopy() {
        val url = "http://127.0.0.1:1/sale"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("sale_web_preview", 0)
        // commit, unlike apply, writes synchronously, so the fragment finds the copy as soon as it
        // is created.
        prefs.edit().putString("html:$url", "<p>cached offer</p>").commit()
        val fragment = SaleWebPreviewFragment.newInstance(url)
        // commitNow attaches the fragment at once, so its WebView exists and already holds the
        // cached HTML.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("<p>cached offer</p>", shadowOf(fragment.webView).lastLoadDataWithBaseURL.data)
        // The fetch fails; the cached copy stays shown and stored.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        // Twenty rounds of a 50 ms sleep plus 100 ms of looper time give the fetch about three
        // seconds to fail. Its failure replaces neither the shown page nor the stored copy.
        assertEquals("<p>cached offer</p>", shadowOf(fragment.webView).lastLoadDataWithBaseURL.data)
        assertEquals("<p>cached offer</p>", prefs.getString("html:$url", null))
        // Removing the fragment ends its work before the test finishes.
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    }
}
