package com.dralera.client.ui.me

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import app.account.HelpUrls
import app.config.RemoteConfig
import app.config.RemoteConfigSnapshot
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HelpPageActivityTest {

    @Test
    fun opensTheConfiguredHelpPageInItsWebView() {
        RemoteConfig.snapshot.set(RemoteConfigSnapshot("1", JSONObject().put("helppage", " https://help.example/page ")))
        val url = HelpUrls.helpUrl()
        assertEquals("https://help.example/page", url)

        val intent = Intent(RuntimeEnvironment.getApplication(), HelpPageActivity::class.java)
            .putExtra("extra_help_page_url", url)
        val activity = Robolectric.buildActivity(HelpPageActivity::class.java, intent).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        val webView = content.getChildAt(1) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun aNonHttpHelpPageIsNotOffered() {
        RemoteConfig.snapshot.set(RemoteConfigSnapshot("2", JSONObject().put("helppage", "javascript:alert(1)")))
        assertNull(HelpUrls.helpUrl())
    }
}
