package com.dralera.client.ui.live

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.content.LiveTarget
import com.dralera.client.R
import com.dralera.client.startBackendFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import com.dralera.client.advanceUntil as runUntil

/** C2 in the player: a locked category of the channel overlay shows its channels only after its password. */
@RunWith(RobolectricTestRunner::class)
class PlayerLockedCategoryTest {
    private var backend: BackendStub? = null

    @After
    fun stop() {
        backend?.stop()
    }

    @Test
    fun lockedCategoryOfTheOverlayOpensWithItsPasswordOnly() {
        val player = open()
        runUntil { player.channelsLoaded }
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER))
        runUntil { player.b.linearLayout3.childCount > 2 }
        val column = player.b.linearLayout3
        val locked = (0 until column.childCount).map { column.getChildAt(it) as TextView }.single { it.text == "Private" }
        val before = player.channelAdapter.items.map { it.id }

        locked.performClick()
        assertEquals(View.VISIBLE, player.b.inlinePasswordPanel.visibility)
        assertEquals(before, player.channelAdapter.items.map { it.id })

        // A wrong password of full length shows the hint and keeps the category shut.
        player.b.statusText.setText("1234")
        assertEquals(player.getString(R.string.live_category_password_hint), player.b.statusText.text.toString())
        assertEquals(View.VISIBLE, player.b.inlinePasswordPanel.visibility)
        assertFalse(player.channelAdapter.items.any { it.id == 106L })

        player.b.statusText.setText("8888")
        assertEquals(View.GONE, player.b.inlinePasswordPanel.visibility)
        assertEquals(listOf(106L), player.channelAdapter.items.map { it.id })
        assertTrue(locked.isSelected)
    }

    private fun open(): PlayerActivity {
        val app = RuntimeEnvironment.getApplication()
        val stub = startBackendFor(app).also { backend = it }
        val connection = URL(stub.baseUrl() + "/api/box/v1/auth/login").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("X-Tenant-Slug", "test")
        connection.outputStream.use { it.write("""{"username":"demo","password":"demo123","device_id":"lock-test"}""".toByteArray()) }
        val login = JSONObject(connection.inputStream.bufferedReader().readText()).let { it.optJSONObject("data") ?: it }
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("token", login.getString("token")).putString("instance_key", login.getString("instance_key")).commit()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(101L), "Test")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runUntil { player.candidates.isNotEmpty() || player.b.textView56.text.isNotEmpty() }
        return player
    }
}
