package com.dralera.client.ui.vod

import com.dralera.client.signInOverHttp
import android.content.Context
import android.content.Intent
import app.content.MovieTarget
import app.vod.InsufficientStorageException
import app.vod.PlaybackRequest
import app.vod.VodDownloadManager
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowStatFs
import stubs.backend.BackendStub
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class VodDownloadTest {
    private var backend: BackendStub? = null

    @Before
    fun freshManager() {
        // A home screen of an earlier test may have made the singleton for its own application.
        VodDownloadManager.instance = null
    }

    @After
    fun stopBackend() {
        backend?.stop()
        // The manager is a process singleton; each test has its own application and backend.
        VodDownloadManager.instance = null
    }

    @Test
    fun detailDownloadStoresTheMoviePlaylistAndSegmentsForOfflinePlay() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // The device reports 1 GiB free: the manager needs 100 MiB before each file.
        ShadowStatFs.registerStats(app.filesDir, 262_144, 262_144, 262_144)
        val intent = Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5001L)
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().get()
        runUntil { activity.detail != null }

        activity.binding.btnDownloadDetail.performClick()
        val prefs = app.getSharedPreferences("vod_downloads", Context.MODE_PRIVATE)
        runUntil { prefs.getString("items", null)?.contains("mediaPath") == true }

        val item = JSONArray(prefs.getString("items", null)).getJSONObject(0)
        assertEquals(5001L, item.getLong("vodId"))
        val master = File(item.getString("mediaPath"))
        assertEquals(File(File(app.filesDir, "vod-downloads"), "5001_-1/master.m3u8"), master)
        // The playlist now names local segment files, and each of them is on disk.
        val segments = master.readLines().filter { it.isNotBlank() && !it.startsWith("#") }
        assertTrue(segments.isNotEmpty())
        segments.forEach { assertTrue(it, File(master.parentFile, it).length() > 0L) }
        // A second request for the same title is not queued again.
        activity.binding.btnDownloadDetail.performClick()
        assertEquals(1, JSONArray(prefs.getString("items", null)).length())
    }

    @Test
    fun downloadWithoutFreeStorageFailsWithInsufficientStorageAndCanBeQueuedAgain() {
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        ShadowStatFs.registerStats(app.filesDir, 262_144, 262_144, 1)
        val intent = Intent(app, VodDetailActivity::class.java).putExtra("vod_id", 5002L)
        val activity = Robolectric.buildActivity(VodDetailActivity::class.java, intent).setup().get()
        runUntil { activity.detail != null }
        val failures = ArrayList<Exception>()
        val manager = VodDownloadManager.getInstance(app)
        val listener: (PlaybackRequest, Exception) -> Unit = { _, error -> failures += error }
        manager.failureListeners += listener
        try {
            activity.binding.btnDownloadDetail.performClick()
            runUntil { failures.isNotEmpty() }
            assertTrue(failures.toString(), failures.single() is InsufficientStorageException)
            assertEquals(null, app.getSharedPreferences("vod_downloads", Context.MODE_PRIVATE).getString("items", null))
            // A failed title is taken again.
            assertEquals(1, manager.enqueueRequests(listOf(failedRequest())))
        } finally {
            manager.failureListeners -= listener
        }
    }

    private fun failedRequest() =
        PlaybackRequest(5002L, -1L, null, "Steel Rain", "Steel Rain", null, MovieTarget(5002L), null, 0L)

    private fun runUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String) = signInOverHttp(baseUrl, "vod-download-test", "test-app-key")
}
