package com.dralera.client.ui.live

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.content.EpisodeTarget
import app.content.LiveTarget
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import com.dralera.client.R
import com.dralera.client.signInOverHttp
import com.dralera.client.startBackendFor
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStub
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import java.time.Duration
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntil as runUntil

/** The player screen's overlays and dialogs (C3 channel list, C12 time seek, exit), keyed as a remote does. */
@RunWith(RobolectricTestRunner::class)
class PlayerScreenTest {
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun channelListStepsAndRepeatsWhileAKeyIsHeld() {
        val player = open(LiveTarget(101L))
        runUntil { player.channelsLoaded }
        key(player, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(View.VISIBLE, player.b.linearLayout5.visibility)
        val count = player.channelAdapter.items.size
        val start = player.channelListPosition
        assertEquals(101L, player.channelAdapter.items[start].id)

        // One press steps one row; held, the list keeps stepping until the key is let go.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        assertEquals((start + 1) % count, player.channelListPosition)
        ShadowLooper.idleMainLooper(400 + 6 * 30 + 5, TimeUnit.MILLISECONDS)
        val repeats = player.channelHoldRepeatCount
        assertTrue("repeats $repeats", repeats >= 3)
        assertEquals((start + 1 + repeats) % count, player.channelListPosition)
        player.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN))
        val stopped = player.channelListPosition
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(stopped, player.channelListPosition)

        // The previewed channel's programmes come from the guide; up from the first row goes round to the last.
        val previewed = player.channelAdapter.items[stopped].id
        runUntil { player.previewChannelId == previewed && player.channelEpgAdapter.itemCount > 0 }
        player.channelListPosition = 0
        key(player, KeyEvent.KEYCODE_DPAD_UP)
        assertEquals(count - 1, player.channelListPosition)
    }

    @Test
    fun typedSeekTimeJumpsThereAndATimePastTheEndIsRefused() {
        val player = open(EpisodeTarget(5005L, 50051L))
        runUntil { (player.player?.duration ?: 0L) > 0L }
        key(player, KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(View.VISIBLE, player.b.linearLayout44.visibility)
        player.b.textVodTime.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<EditText>(R.id.vod_time_seek_input)!!
        val label = dialog.findViewById<TextView>(R.id.vod_time_seek_label)!!

        // The stand-in's episode lasts 18 s: 0:30 lies past its end and is refused, the dialog stays.
        input.setText("0:30")
        dialog.findViewById<View>(R.id.vod_time_seek_ok)!!.performClick()
        assertEquals(player.getString(R.string.player_time_seek_invalid), label.text.toString())
        assertTrue(dialog.isShowing)
        input.setText("1:75")
        dialog.findViewById<View>(R.id.vod_time_seek_ok)!!.performClick()
        assertTrue(dialog.isShowing)

        input.setText("0:12")
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE)
        assertFalse(dialog.isShowing)
        assertEquals(12_000L, player.player!!.currentPosition)
    }

    @Test
    fun aPendingGeoNoticeShowsOnThePlayerOnceWithItsExit() {
        // The notice flags are process-wide: earlier tests of this JVM may have taken one.
        app.upgrade.MessageConfig.consumed.set(false)
        app.upgrade.MessageConfig.disabled.set(false)
        app.upgrade.MessageConfig.pending.set(app.upgrade.Notice("Service notice for viewers in CN.", true))
        val player = open(LiveTarget(101L))
        // The player's loop looks once a second while it is resumed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Service notice for viewers in CN.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertTrue(player.geoComplianceNoticeShown)
        // "Continue" is offered when the notice allows entry; the focused button wears the outline.
        val proceed = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(proceed.hasFocus())
        assertTrue(proceed.background != null)
        assertEquals(null, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).background)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(app.upgrade.MessageConfig.disabled.get())
        assertTrue(player.isFinishing)
        app.upgrade.MessageConfig.disabled.set(false)
    }

    @Test
    fun backAsksBeforeLeavingThePlayer() {
        val player = open(LiveTarget(101L))
        player.getSharedPreferences("me_app_settings", Context.MODE_PRIVATE).edit().putBoolean("exit_confirm", true).commit()

        key(player, KeyEvent.KEYCODE_BACK)
        val dialog = player.exitConfirmDialog!!
        assertTrue(dialog.isShowing)
        assertFalse(player.isFinishing)
        // The focused button wears the exit frame (ButtonFocusListener); the frame follows the focus.
        val positive = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        positive.requestFocus()
        assertEquals(R.drawable.itv_exit_button_focus, shadowOf(positive.background).createdFromResId)
        assertEquals(android.R.color.transparent, shadowOf(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).background).createdFromResId)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertFalse(player.isFinishing)

        key(player, KeyEvent.KEYCODE_BACK)
        player.exitConfirmDialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(player.isFinishing)
    }

    @Test
    fun endedProgrammeOfThePreviewPlaysAsCatchup() {
        val player = open(LiveTarget(101L))
        runUntil { player.channelsLoaded }
        key(player, KeyEvent.KEYCODE_DPAD_CENTER)
        runUntil { player.previewChannelId == 101L && player.channelEpgAdapter.itemCount > 0 }
        val now = System.currentTimeMillis() / 1000L
        val ended = player.channelEpgAdapter.items.last { it.end <= now && it.catchupable }
        val list = player.b.recyclerView1
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 4000)
        list.scrollToPosition(player.channelEpgAdapter.items.indexOf(ended))
        list.layout(0, 0, 720, 4000)
        list.findViewHolderForAdapterPosition(player.channelEpgAdapter.items.indexOf(ended))!!.itemView.performClick()
        assertEquals(View.GONE, player.b.linearLayout5.visibility)
        runUntil { player.candidates.any { "/catchup/101/${ended.id}/" in it } }
        assertEquals(app.content.CatchupTarget(101L, ended.id), player.target)
    }

    @Test
    fun liveSettingsTurnTheNetworkMonitorOnAndTheLineChoicePlaysTheBackup() {
        val player = open(LiveTarget(101L))
        runUntil { player.candidates.size == 2 }
        player.b.itvLiveSettingsButton.performClick()
        val panel = player.b.itvLiveSettingsPanel
        assertEquals(View.VISIBLE, panel.visibility)
        panel.getChildAt(0).performClick()
        assertTrue(player.networkMonitorEnabled)
        assertEquals(View.VISIBLE, player.b.textTopRightMonitor.visibility)

        player.b.itvLiveSettingsPanel.getChildAt(3).performClick()
        val dialog = player.sourceSelectDialog!!
        dialog.findViewById<View>(R.id.backupSource)!!.performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, player.edgeIdx)
        assertEquals(player.candidates[1], player.currentPlaybackSource)
    }

    @Test
    fun endedCatchupGoesOnWithTheNextProgrammeUntilOneIsNotAvailable() {
        // Programme ids of the stand-in are channel * 10^7 + the hour: two hours back, then the last hour, then this one.
        val hour = System.currentTimeMillis() / 3_600_000L
        val player = open(app.content.CatchupTarget(101L, 101L * 10_000_000L + hour - 2))
        player.onPlaybackEnded()
        val next = app.content.CatchupTarget(101L, 101L * 10_000_000L + hour - 1)
        runUntil { player.target == next && player.candidates.any { "/catchup/101/${next.programId}/" in it } }

        // The programme of this hour has not ended: the player stays on the last one and says so.
        player.onPlaybackEnded()
        runUntil { player.b.catchupStatusText.text.isNotEmpty() && player.b.catchupStatusText.text != player.getString(R.string.player_catchup_loading) }
        assertEquals(player.getString(R.string.player_catchup_next_unavailable), player.b.catchupStatusText.text.toString())
        assertEquals(next, player.target)
    }

    @Test
    fun heldLeftDragsTheTimeshiftBackInsideTheWindowAndRightReturnsToLive() {
        val player = open(LiveTarget(101L))
        runUntil { player.player?.currentMediaItem != null }
        // A tap: the window loads and the timeshift plays a step behind the live edge.
        key(player, KeyEvent.KEYCODE_DPAD_LEFT)
        runUntil { player.target is TimeshiftTarget && player.candidates.isNotEmpty() }
        // The seek's own window request may see the live edge a second later than the first one did.
        val edge = player.timeshiftEdgeSec
        val start = (player.target as TimeshiftTarget).startUtcMs
        assertTrue("$start", edge - start in 30L..31L)

        // Held: each repeat moves the preview 30 s further back; let go, it plays there.
        for (repeat in 0..3) player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT, repeat))
        assertTrue(player.remoteTimeshiftLeftHeld)
        val dragged = player.timeshiftDragSec
        assertTrue("$dragged", dragged in edge - 30 - 4 * 30 - 5..edge - 30 - 4 * 30 + 5)
        player.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))
        runUntil { player.target == TimeshiftTarget(101L, dragged) }
        assertTrue(dragged >= player.timeshiftWindowStartSec)

        // Right up to the live edge returns to the live channel.
        for (repeat in 0..8) player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT, repeat))
        assertEquals(player.timeshiftEdgeSec, player.timeshiftDragSec)
        player.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        runUntil { player.target == LiveTarget(101L) && player.candidates.any { "/live/101/" in it } }
    }

    @Test
    fun streamStalledOnItsLastAddressIsTriedAgainFromTheFirst() {
        // A playlist whose segment never arrives: the player keeps buffering without moving.
        val stalling = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            executor = Executors.newCachedThreadPool()
            createContext("/index.m3u8") { exchange ->
                val body = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXTINF:6.0,\nseg0.ts\n#EXT-X-ENDLIST\n".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
            createContext("/seg0.ts") { exchange -> Thread.sleep(10_000); exchange.close() }
            start()
        }
        try {
            val base = "http://127.0.0.1:${stalling.address.port}/index.m3u8"
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            PlayerActivity.launchPlayer(host, app.content.MovieTarget(9L), "Film", base, "$base?line=2")
            val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
            // Not started within 5 s: the backup; 20 s without progress there: the first address again after 2 s.
            for (step in 0 until 300) {
                if (player.playSessionSeq > 2) break
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            }
            assertEquals(3L, player.playSessionSeq)
            assertEquals(0, player.edgeIdx)
            assertEquals(base, player.currentPlaybackSource)
        } finally {
            stalling.stop(0)
        }
    }

    @Test
    fun lockedCategoryOfTheChannelListOpensOnlyWithItsPassword() {
        val player = open(LiveTarget(101L))
        runUntil { player.channelsLoaded }
        key(player, KeyEvent.KEYCODE_DPAD_CENTER)
        val column = player.b.linearLayout3
        val locked = (0 until column.childCount).map { column.getChildAt(it) as TextView }.single { it.text == "Private" }
        locked.performClick()
        assertEquals(View.VISIBLE, player.b.inlinePasswordPanel.visibility)
        assertFalse(player.channelAdapter.items.any { it.id == 106L })
        // The field takes the keys once it is laid out.
        runUntil { player.b.inlinePasswordInput.isLaidOut && player.b.inlinePasswordInput.isFocused }

        // A wrong password of full length says so in the status line's hint colour, until the input is shorter.
        val status = player.b.textView56
        for (digit in "1234") key(player, KeyEvent.KEYCODE_0 + (digit - '0'))
        assertEquals(player.getString(R.string.live_category_password_hint), status.text.toString())
        assertEquals(player.getColor(R.color.player_status_hint), status.currentTextColor)
        key(player, KeyEvent.KEYCODE_DEL)
        assertEquals("", status.text.toString())
        assertEquals(player.statusDefaultTextColor, status.currentTextColor)

        // The right one opens the category: its channels, and no password on the next click.
        repeat(3) { key(player, KeyEvent.KEYCODE_DEL) }
        for (digit in "8888") key(player, KeyEvent.KEYCODE_8)
        assertEquals(View.GONE, player.b.inlinePasswordPanel.visibility)
        assertEquals(listOf(106L), player.channelAdapter.items.map { it.id })
        locked.performClick()
        assertEquals(View.GONE, player.b.inlinePasswordPanel.visibility)
    }

    @Test
    fun lineupRefreshGivesTheFocusBackToTheChosenCategory() {
        val player = open(LiveTarget(101L))
        runUntil { player.channelsLoaded }
        key(player, KeyEvent.KEYCODE_DPAD_CENTER)
        val column = player.b.linearLayout3
        val sports = (0 until column.childCount).map { column.getChildAt(it) as TextView }.single { it.text == "Sports" }
        sports.performClick()
        sports.requestFocus()
        // The refreshed lineup rebuilds the column; its new Sports chip takes the focus.
        player.rebuildCategoryColumn()
        runUntil { column.findFocus() is TextView }
        assertEquals("Sports", (column.findFocus() as TextView).text.toString())
        assertFalse(sports.isAttachedToWindow)
    }

    private fun key(player: PlayerActivity, keyCode: Int) {
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        player.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
    }

    /** Signs in against a fresh stand-in and opens the player on [target] until its sources are known. */
    @Test
    fun liveSettingsPickThePictureRatioAndTheMenuStyle() {
        val player = open(LiveTarget(101L))
        player.openItvLiveSettingsPanel()
        val panel = player.b.itvLiveSettingsPanel
        // The ratio dialog: its fill row takes that ratio and closes it.
        player.showLiveRatioDialog()
        val ratios = ShadowDialog.getLatestDialog() as AlertDialog
        val fill = ArrayList<View>()
        ratios.window!!.decorView.findViewsWithText(fill, player.getString(R.string.player_ratio_fill), View.FIND_VIEWS_WITH_TEXT)
        fill.single().performClick()
        assertEquals(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL, player.b.playerView1.resizeMode)
        assertFalse(ratios.isShowing)
        // The style row: the chosen style is kept in the player's settings.
        panel.getChildAt(4).performClick()
        val styles = ShadowDialog.getLatestDialog() as AlertDialog
        styles.listView.performItemClick(null, 1, 1L)
        assertEquals(1, player.getSharedPreferences("player_settings", Context.MODE_PRIVATE).getInt("menu_style", -1))
        assertFalse(styles.isShowing)
    }

    @Test
    fun heldSeekOnAnEpisodeShowsTheSpriteFramesOfThePositionItReaches() {
        val player = open(EpisodeTarget(5005L, 50051L))
        val preview = player.b.vodSpritePreviewView1
        // The stand-in's 18 s episode has four frames, one every 4 s, a 1x1 sheet each.
        runUntil { (player.player?.duration ?: 0L) > 0L && preview.sprite != null }
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        // While the key is held a frame re-posts the next one: run a few of them one by one.
        repeat(8) { shadowOf(android.os.Looper.getMainLooper()).runOneTask() }
        assertTrue(player.vodSeekTargetMs > 0L)
        assertEquals(View.VISIBLE, preview.visibility)
        val frame = preview.sprite!!.getPosition(player.vodSeekTargetMs)!!.frame
        assertEquals(frame, preview.currentFrame)
        player.onKeyUp(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(View.GONE, preview.visibility)
        // The frame's sheet came from the stand-in.
        runUntil { preview.bitmapCache.get(frame) != null }
    }

    private fun open(target: PlaybackTarget): PlayerActivity {
        val app = RuntimeEnvironment.getApplication()
        val stub = startBackendFor(app).also { backend = it }
        signInOverHttp(stub.baseUrl(), "screen-test")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, target, "Test")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runUntil { player.candidates.isNotEmpty() || player.b.textView56.text.isNotEmpty() }
        return player
    }
}
