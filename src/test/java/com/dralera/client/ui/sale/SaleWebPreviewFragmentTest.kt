package com.dralera.client.ui.sale

import androidx.fragment.app.FragmentActivity
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub

@RunWith(RobolectricTestRunner::class)
class SaleWebPreviewFragmentTest {
    private lateinit var backend: BackendStub

    @Before
    fun start() {
        backend = BackendStub.start()
    }

    @After
    fun stop() = backend.stop()

    @Test
    fun theSalePageIsFetchedShownAndCached() {
        val url = backend.baseUrl() + "/api/box/v1/bootstrap"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SaleWebPreviewFragment.newInstance(url)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(fragment.webView).lastLoadDataWithBaseURL == null) {
            check(System.currentTimeMillis() < deadline) { "no page shown" }
            Thread.sleep(10)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        val shown = shadowOf(fragment.webView).lastLoadDataWithBaseURL.data
        assertTrue(shown.contains("latest_apk_version_code"))
        assertEquals(shown, activity.getSharedPreferences("sale_web_preview", 0).getString("html:$url", null))
    }

    @Test
    fun anUnreachablePageShowsAndKeepsTheCachedCopy() {
        val url = "http://127.0.0.1:1/sale"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("sale_web_preview", 0)
        prefs.edit().putString("html:$url", "<p>cached offer</p>").commit()
        val fragment = SaleWebPreviewFragment.newInstance(url)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("<p>cached offer</p>", shadowOf(fragment.webView).lastLoadDataWithBaseURL.data)
        // The fetch fails; the cached copy stays shown and stored.
        repeat(20) { Thread.sleep(50); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS) }
        assertEquals("<p>cached offer</p>", shadowOf(fragment.webView).lastLoadDataWithBaseURL.data)
        assertEquals("<p>cached offer</p>", prefs.getString("html:$url", null))
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
    }
}
