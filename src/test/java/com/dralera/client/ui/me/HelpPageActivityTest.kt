/*
 * The first test signs in over HTTP against the backend stub, refreshes remote config and opens
 * the Me tab of the home screen. It follows the help button to HelpPageActivity and checks both
 * the URL passed in the intent and the one its WebView loaded. It starts and stops its own stub
 * inside try/finally. The second test sets a remote config snapshot directly and checks that
 * HelpUrls.helpUrl gives null for a javascript: value.
 */
package com.dralera.client.ui.me

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.account.HelpUrls
import app.api.model.AppContainer
import app.config.RemoteConfig
import app.config.RemoteConfigSnapshot
import app.ui.launch.TopMenuType
import com.dralera.client.signInOverHttp
import com.dralera.client.startBackendFor
import com.dralera.client.ui.MainActivity
import kotlinx.coroutines.runBlocking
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
    fun meHelpButtonOpensTheConfiguredHelpPageInItsWebView() {
        val app = RuntimeEnvironment.getApplication()
        val backend = startBackendFor(app)
        try {
            // Signed in; the remote config names the help page (the stand-in serves it).
            signInOverHttp(backend.baseUrl(), AppContainer.from(app).device.buildDeviceIdentity().deviceId)
            // Fetched before MainActivity is built, so the help button has a page URL to show and
            // pass on.
            runBlocking { AppContainer.from(app).remoteConfig.refreshConfig() }
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            main.selectMenu(main.topMenus.indexOfFirst { it.kind == TopMenuType.ME })
            // Runs the work posted by the menu switch so the Me fragment is in the host before it
            // is looked up.
            shadowOf(Looper.getMainLooper()).idle()
            val help = (main.currentFragmentInHost() as MeFragment).binding.btnHelp
            assertEquals(View.VISIBLE, help.visibility)
            help.performClick()
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(HelpPageActivity::class.java.name, intent.component!!.className)
            val url = backend.baseUrl() + "/pages/help"
            assertEquals(url, intent.getStringExtra("extra_help_page_url"))

            val activity = Robolectric.buildActivity(HelpPageActivity::class.java, intent).setup().get()
            // Relies on the page's layout: the content root's first child is a group whose second
            // child is the WebView.
            val content = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
            val webView = content.getChildAt(1) as WebView
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aNonHttpHelpPageIsNotOffered() {
        RemoteConfig.snapshot.set(RemoteConfigSnapshot("2", JSONObject().put("helppage", "javascript:alert(1)")))
        assertNull(HelpUrls.helpUrl())
    }
}
