package com.dralera.client.ui.vod

import android.content.Context
import android.content.Intent
import com.dralera.client.R
import com.dralera.client.ui.live.PlayerActivity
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
class VodDetailActivityTest {
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun seriesDetailShowsEpisodesTogglesFavouriteAndResumesStoredEpisode() {
        val stub = BackendStub.start().also { backend = it }
        val token = signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // A stored position of this series: episode, position and the updated_at marker.
        val intent = Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5005L)
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().get()
        runUntil { activity.episodes.isNotEmpty() }
        assertEquals(activity.detail!!.title, activity.binding.tvTitle.text.toString())
        assertEquals(activity.episodes.size, activity.binding.episodeContainer.childCount)

        activity.binding.btnFavoriteDetail.performClick()
        runUntil { activity.favoriteVodIds.contains(5005L) }
        assertEquals(activity.getString(R.string.vod_cancel_favorite), activity.binding.btnFavoriteDetail.text.toString())
        assertTrue(get(stub.baseUrl() + "/api/box/v1/favorites?type=vod", token).contains("5005"))

        val second = activity.episodes[1]
        app.getSharedPreferences("vod_playback_memory_5005", Context.MODE_PRIVATE).edit()
            .putLong("episode_id", second.id).putLong("position_ms", 42_000L).putLong("updated_at", 1L).commit()
        activity.binding.btnPlay.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(42_000L, started.getLongExtra("start_position_ms", 0L))
    }

    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun get(url: String, token: String): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.setRequestProperty("Authorization", "Bearer $token")
        return connection.inputStream.bufferedReader().readText()
    }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String): String {
        val connection = URL("$baseUrl/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.outputStream.use {
            it.write("""{"username":"demo","password":"demo123","device_id":"vod-detail-test"}""".toByteArray())
        }
        val login = JSONObject(connection.inputStream.bufferedReader().readText())
        val body = login.optJSONObject("data") ?: login
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", baseUrl).putString("tenant_slug", "test").putString("app_api_key", "test-app-key")
            .putString("token", body.getString("token")).putString("instance_key", body.getString("instance_key"))
            .commit()
        return body.getString("token")
    }
}
