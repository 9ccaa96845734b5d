package com.dralera.client.ui.search

import android.content.Context
import android.view.View
import android.view.inputmethod.EditorInfo
import app.privilor.KeywordEntry
import app.privilor.SearchHistoryStore
import app.privilor.SearchLauncher
import com.dralera.client.ui.MainActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun typedKeywordSearchesTheBackendAndANewKeywordReplacesTheResults() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        SearchLauncher.launchSearch(main)
        val intent = shadowOf(main).nextStartedActivity
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()

        activity.binding.etKeyword.setText("river")
        runUntil { activity.latestResults.isNotEmpty() }
        assertEquals(listOf("The Long River"), activity.latestResults.map { it.title })
        assertEquals("river", SearchActivity.cacheKeyword)
        assertEquals(View.GONE, activity.binding.loading.visibility)
        // The keyboard's search key keeps the keyword in the history.
        activity.binding.etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf(KeywordEntry("river", null)), SearchHistoryStore.loadHistory(activity))

        activity.binding.etKeyword.setText("nothing like this")
        runUntil { activity.latestResults.isEmpty() && activity.binding.loading.visibility == View.GONE }
        assertTrue(activity.binding.tvFilterLabel.text.isNotBlank())
    }

    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String) {
        val connection = URL("$baseUrl/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.outputStream.use {
            it.write("""{"username":"demo","password":"demo123","device_id":"search-test"}""".toByteArray())
        }
        val login = JSONObject(connection.inputStream.bufferedReader().readText())
        val body = login.optJSONObject("data") ?: login
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", baseUrl).putString("tenant_slug", "test").putString("app_api_key", "test-app-key")
            .putString("token", body.getString("token")).putString("instance_key", body.getString("instance_key"))
            .commit()
    }
}
