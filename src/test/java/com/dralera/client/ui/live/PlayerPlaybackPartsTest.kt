package com.dralera.client.ui.live

import android.app.Activity
import android.view.KeyEvent
import android.view.View
import app.content.EpisodeTarget
import app.content.LiveTarget
import com.dralera.client.signInOverHttp
import kotlinx.coroutines.runBlocking
import app.content.PlaybackTarget
import app.content.TimeshiftTarget
import android.widget.TextView
import com.dralera.client.R
import org.robolectric.shadows.ShadowDialog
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
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntil as runUntil

/** The player's parts of the playback area, driven from the player as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class PlayerPlaybackPartsTest {
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun leftOnATimeshiftChannelLoadsItsWindowAndPlaysBehindTheLiveEdge() {
        val player = openSignedIn(LiveTarget(101L))
        // The channel's details (number, name) land first, so they don't overwrite the timeshift label later.
        runUntil { player.player?.currentMediaItem != null && player.currentLiveChannelNo == 1 }
        assertTrue(player.isTimeshift)

        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        player.onKeyUp(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT))
        runUntil { player.target is TimeshiftTarget }
        // Channel 101 keeps four hours; the seek lands 30 s behind the edge, inside the window's playlist.
        val window = player.timeshiftWindowStartSec
        assertEquals(4 * 3600L, player.timeshiftEdgeSec - window)
        // The seek's own window request may see the live edge a second later than the first one did.
        val shifted = player.target as TimeshiftTarget
        assertEquals(101L, shifted.channelId)
        assertTrue(player.timeshiftEdgeSec - shifted.startUtcMs in 30L..31L)
        assertEquals(listOf(backend!!.baseUrl() + "/hls/timeshift/101/$window/index.m3u8"), player.candidates)
        assertEquals((shifted.startUtcMs - window) * 1000L, player.pendingStartPositionMs)
        assertTrue(player.b.textView58.text.startsWith("时移"))
    }

    @Test
    fun leftOnAChannelWithoutTimeshiftKeepsPlayingLive() {
        val player = openSignedIn(LiveTarget(102L))
        runUntil { player.player?.currentMediaItem != null }
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT))
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertEquals(LiveTarget(102L), player.target)
        assertTrue(player.timeshiftWindowReadyCallbacks.isEmpty())
    }

    @Test
    fun startedChannelShowsItsLineupLabelAndNumberAndAZapRefreshesThem() {
        val player = openSignedIn(LiveTarget(101L))
        runUntil { player.currentLiveChannelNo == 1 }
        assertEquals("News One", player.b.textView58.text.toString())
        assertEquals(View.VISIBLE, player.b.textView58.visibility)

        player.onKeyDown(KeyEvent.KEYCODE_3, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3))
        runUntil { player.currentLiveChannelNo == 3 }
        assertEquals("Sport One", player.b.textView58.text.toString())
    }

    @Test
    fun aChannelTheLineupLacksTakesItsNumberFromTheFullChannelList() {
        val player = openSignedIn(LiveTarget(104L)) { it.dropFromLineup(104L) }
        runUntil { player.currentLiveChannelNo == 4 }
    }

    @Test
    fun thePlayersUpgradeCheckOffersANewerOptionalBuild() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2026112812
        val player = openSignedIn(LiveTarget(101L)) {
            it.publishRelease("6.3.0", 2026113000, 0, "https://downloads.example/app.apk", "ab".repeat(32))
        }
        // The check runs after a random delay of up to 10 s.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertTrue(player.lastUpgradeCheckAtMs > 0)
        fun offer() = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById<TextView>(R.id.upgrade_title) }
        runUntil { offer() != null }
        assertEquals(player.getString(R.string.upgrade_optional_title, "6.3.0"), offer()!!.text.toString())
    }

    @Test
    fun theSystemNoticesRunInThePlayersMarquee() {
        val player = openSignedIn(LiveTarget(101L)) { it.publishNotice(7, "Maintenance", "Maintenance tonight.") }
        runUntil { player.b.textSystemNotice.text.contains("Maintenance tonight.") }
        assertEquals(View.VISIBLE, player.b.textSystemNotice.visibility)
        assertEquals(0, player.noticeFailures)
    }

    @Test
    fun theChannelListShowsTheCachedLineupWhenTheBackendCannotBeReached() {
        val first = openSignedIn(LiveTarget(101L))
        runUntil { first.channelsLoaded }
        val channels = first.channelAdapter.items.map { it.id }
        backend!!.stop()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, LiveTarget(102L), "News")
        val second = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runUntil { second.channelsLoaded }
        assertEquals(channels, second.channelAdapter.items.map { it.id })
        // The silent refresh failed: the preload may start again.
        runUntil { !second.channelsPreloadStarted }
    }

    @Test
    fun downZapsToTheNextChannelOfTheLineupLoadingItFirst() {
        val player = openSignedIn(LiveTarget(101L))
        // As if the lineup were not loaded yet: the zap loads it, then moves on one channel.
        player.channelsLoaded = false
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(player.loadingChannelsForZap)
        runUntil { player.target != LiveTarget(101L) }
        val lineup = player.allChannels.map { it.id }
        assertEquals(101L, lineup.first())
        assertEquals(LiveTarget(lineup[1]), player.target)
        assertTrue(!player.loadingChannelsForZap)
        // Up goes back; from the first channel it goes round to the last, Night Club of the locked
        // category Private, which asks for its code first.
        player.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        assertEquals(LiveTarget(101L), player.target)
        player.onKeyDown(KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CHANNEL_UP))
        assertEquals(106L, lineup.last())
        assertEquals(LiveTarget(101L), player.target)
        assertEquals(View.VISIBLE, player.b.inlinePasswordPanel.visibility)
    }

    @Test
    fun theLiveSettingsPanelShowsTheAccountAndItsDaysLeft() {
        val player = openSignedIn(LiveTarget(101L))
        player.openItvLiveSettingsPanel()
        runUntil { player.b.textView33.text.isNotEmpty() }
        assertEquals("demo", player.b.textView33.text.toString())
        // The stand-in's demo account runs for 365 days from now.
        assertEquals(player.getString(R.string.itv_days_left, 365L), player.b.textView34.text.toString())
        assertTrue(player.b.textView34.parent === player.b.itvLiveSettingsPanel)
    }

    @Test
    fun eachEpisodeLoadFlipsTheOrderAndKeepsTheEntryOpen() {
        val player = openSignedIn(EpisodeTarget(5005L, 50051L))
        runBlocking { app.playback.VodEpisodesLoader(player, 5005L).load() }
        assertEquals(listOf(50051L, 50052L), player.vodEpisodeItemsCache[5005L]!!.take(2).map { it.id })
        assertTrue(player.vodEpisodeDescending && player.vodEpisodeEntryPinned)
        assertEquals(player.getString(R.string.feedback_ask_sort_desc), player.b.textView56.text.toString())
        runBlocking { app.playback.VodEpisodesLoader(player, 5005L).load() }
        assertEquals(player.getString(R.string.feedback_ask_sort_asc), player.b.textView56.text.toString())
        // Another series' episodes are cached, and the entry of the one playing is left alone.
        player.vodEpisodeEntryPinned = false
        runBlocking { app.playback.VodEpisodesLoader(player, 5002L).load() }
        assertTrue(!player.vodEpisodeEntryPinned && player.vodEpisodeItemsCache.containsKey(5002L))
    }

    @Test
    fun aFailedEpisodeLoadLeavesNoEmptyListInTheCache() {
        val player = openSignedIn(EpisodeTarget(5005L, 50051L))
        // The backend is gone, so episodes of a series never fetched before (none cached) can't be
        // had; a later load tries again.
        backend!!.stop()
        backend = null
        runBlocking { app.playback.VodEpisodesLoader(player, 5999L).load() }
        assertTrue(!player.vodEpisodeItemsCache.containsKey(5999L))
    }

    @Test
    fun theLineChoiceTimesBothLinesAndSaysWhichIsFaster() {
        val player = openSignedIn(LiveTarget(101L))
        player.openSourceSelect()
        val texts = ArrayList<TextView>()
        fun collect(view: View) {
            if (view is TextView) texts += view
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
        }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        texts.first { it.text == player.getString(R.string.player_source_test) }.performClick()
        runUntil { texts.any { it.text == player.getString(R.string.source_test_done) } }
        // The stand-in answers on both lines; the summary names the faster one or says it is the line in use.
        assertEquals(2, texts.count { it.text.matches(Regex("\\d+ ms")) })
        assertTrue(texts.any { it.text == player.getString(R.string.source_test_in_use_faster) || it.text.contains("faster (") })
    }

    /** Signs in against a fresh stand-in and opens the player on [target] until its sources are known. */
    private fun openSignedIn(target: PlaybackTarget, prepare: (BackendStub) -> Unit = {}): PlayerActivity {
        val stub = BackendStub.start().also { backend = it }
        prepare(stub)
        signInOverHttp(stub.baseUrl(), "parts-test")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerActivity.launchPlayer(host, target, "News")
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        runUntil { player.candidates.isNotEmpty() || player.b.textView56.text.isNotEmpty() }
        return player
    }

    @Test
    fun theLiveBottomBarShowsTheGuidesProgrammeNowAndNext() {
        val player = openSignedIn(LiveTarget(101L))
        runUntil { player.currentLiveChannelNo == 1 }
        PlayerActivity.onPlayerViewClick(player, player.b.root)
        // EpgRefreshTask: the channel's guide (cached per channel) gives the running programme and the next one.
        runUntil { player.bottomMenuProgramsCache[101L]?.isNotEmpty() == true }
        val now = System.currentTimeMillis() / 1000L
        val programs = player.bottomMenuProgramsCache[101L]!!
        val index = programs.indexOfFirst { now >= it.start && now < it.end }
        assertTrue(player.b.textBottomPrograms.text.startsWith(player.getString(R.string.player_now_next, programs[index].title, programs[index + 1].title)))
    }
}
