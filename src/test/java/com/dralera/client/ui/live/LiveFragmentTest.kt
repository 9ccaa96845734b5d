/*
 * Robolectric tests of the live page in MainActivity and of PlayerActivity, run against a local
 * BackendStub. openLivePage starts a backend and keeps it in a field so @After can stop it, signs
 * in over HTTP, builds MainActivity and waits, through runUntil (the imported advanceUntil), until
 * the category chips exist. Tests then click chips and read the intent the activity started
 * through its shadow, and often build PlayerActivity from that intent to check what plays. The
 * tests cover category chips, the unlock code of a locked category, the all-channels memory, the
 * catch-up page, favourites, feedback and a refused lineup.
 */
package com.dralera.client.ui.live

import com.dralera.client.signInOverHttp
import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.epg.EpgActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import com.dralera.client.advanceUntil as runUntil

@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest {
    /**
     * Nullable because each test starts its own backend; stopBackend does nothing for a test that
     * started none.
     */
    private var backend: BackendStub? = null

    @After
    fun stopBackend() {
        backend?.stop()
    }

    @Test
    fun categoryChipOpensItsFirstChannelInThePlayer() {
        val (main, live) = openLivePage()
        // "全部" first, then the stand-in's four lineup categories.
        assertEquals(listOf("全部", "News", "Sports", "Movies", "Private"), chipLabels(live))

        chip(live, "Sports").performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, intent.component?.className)
        // The intent carries the category's first channel and the key of the category it was
        // opened from.
        assertEquals(103L, intent.getLongExtra("id", -1L))
        assertEquals("base:1:12", intent.getStringExtra("initial_category_key"))

        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        // Waits until the player has stream candidates or has put a message in textView56.
        runUntil { player.candidates.isNotEmpty() || player.b.textView56.text.isNotEmpty() }
        assertEquals(backend!!.baseUrl() + "/hls/live/103/index.m3u8", player.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun lockedCategoryOpensOnlyWithItsPassword() {
        val (main, live) = openLivePage()
        val private = chip(live, "Private")
        private.performClick()
        // The locked chip hosts its own code input. The visible accent marks the chip as locked.
        val input = private.findViewById<EditText>(R.id.category_unlock_input)!!
        assertEquals(View.VISIBLE, private.findViewById<View>(R.id.chip_accent)!!.visibility)

        // A wrong code of full length is rejected on the input, and no activity starts.
        input.setText("1234")
        assertEquals("密码错误", input.error?.toString())
        assertNull(shadowOf(main).nextStartedActivity)

        // The right code starts the category's channel, flags the intent as opened from a locked
        // category, and records the category as unlocked.
        input.setText("8888")
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(106L, intent.getLongExtra("id", -1L))
        assertTrue(intent.getBooleanExtra("initial_category_locked", false))
        assertEquals("premium:2:22", live.unlockedCategoryKey)
    }

    @Test
    fun anUnlockedCategoryAsksForItsCodeAgainOnceAnotherCategoryIsOpened() {
        val (main, live) = openLivePage()
        chip(live, "Private").performClick()
        val input = chip(live, "Private").findViewById<EditText>(R.id.category_unlock_input)!!
        // A code shorter than the password is not judged yet.
        input.setText("88")
        assertNull(input.error)
        input.setText("8888")
        assertEquals(106L, shadowOf(main).nextStartedActivity.getLongExtra("id", -1L))
        // While it is unlocked the chip opens at once.
        chip(live, "Private").performClick()
        assertEquals(106L, shadowOf(main).nextStartedActivity.getLongExtra("id", -1L))

        // Another category opened locks it again.
        chip(live, "News").performClick()
        assertEquals(101L, shadowOf(main).nextStartedActivity.getLongExtra("id", -1L))
        assertNull(live.unlockedCategoryKey)
        chip(live, "Private").performClick()
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(View.VISIBLE, chip(live, "Private").findViewById<View>(R.id.chip_accent)!!.visibility)
    }

    @Test
    fun theAllChipResumesTheRememberedChannelButNeverOneOfALockedCategory() {
        val (main, live) = openLivePage()
        val memory = main.getSharedPreferences("live_channel_memory", Context.MODE_PRIVATE)
        // The remembered channel is read from these preferences when the all-channels chip is
        // tapped.
        memory.edit().putLong("last_channel_id", 104L).commit()
        chip(live, "全部").performClick()
        assertEquals(104L, shadowOf(main).nextStartedActivity.getLongExtra("id", -1L))

        // "All" leaves out the locked category's channels: its first open channel plays instead.
        memory.edit().putLong("last_channel_id", 106L).commit()
        chip(live, "全部").performClick()
        assertEquals(101L, shadowOf(main).nextStartedActivity.getLongExtra("id", -1L))
    }

    @Test
    fun theCatchupMenuListsTheTimeshiftChannelsAndOneOpensItsEpg() {
        val (main, _) = openLivePage()
        main.selectMenu(1)
        // Runs the fragment switch now, so currentFragmentInHost returns the catch-up page.
        main.supportFragmentManager.executePendingTransactions()
        val catchup = main.currentFragmentInHost() as LiveFragment
        runUntil { catchup.b.chipRow.childCount > 0 }
        // Of the stand-in's lineup only 101 and 103 keep a timeshift window.
        assertEquals(listOf(101L, 103L), (0 until catchup.b.chipRow.childCount).map { catchup.b.chipRow.getChildAt(it).tag })

        catchup.b.chipRow.getChildAt(1).performClick()
        val epg = shadowOf(main).nextStartedActivity
        assertEquals(EpgActivity::class.java.name, epg.component?.className)
        assertEquals(103L, epg.getLongExtra("channel_id", -1L))
    }

    @Test
    fun longPressInThePlayersChannelListMakesAFavouriteThatTheLivePageShows() {
        val (main, live) = openLivePage()
        chip(live, "Sports").performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // OK opens the channel list of the category the player was opened from.
        player.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER))
        runUntil { player.channelAdapter.items.isNotEmpty() }
        assertEquals(listOf(103L, 104L), player.channelAdapter.items.map { it.id })

        // items[1] is channel 104. Its favourite flag is synced, then read back as
        // favoriteChannelIds.
        player.toggleChannelFavorite(player.channelAdapter.items[1])
        runUntil { player.favoriteChannelIds.isNotEmpty() }
        assertEquals(setOf(104L), player.favoriteChannelIds)
        assertEquals("已收藏: Sport Two", ShadowToast.getTextOfLatestToast())

        // The live tab opened again shows the synced favourite.
        main.selectMenu(0)
        main.supportFragmentManager.executePendingTransactions()
        val again = main.currentFragmentInHost() as LiveFragment
        runUntil { again.b.favoriteRow.childCount > 0 }
        // Favourite chips are tagged with their channel id, and the live page reloads the synced
        // favourites when shown again.
        assertEquals(104L, again.b.favoriteRow.getChildAt(0).tag)
    }

    @Test
    fun aLockedChannelOfTheFavouritesRowAsksForItsCodeInThePlayerBeforeItPlays() {
        val (main, live) = openLivePage()
        chip(live, "Private").performClick()
        chip(live, "Private").findViewById<EditText>(R.id.category_unlock_input)!!.setText("8888")
        val unlocked = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        runUntil { unlocked.channelsLoaded && unlocked.candidates.isNotEmpty() }
        // single(), because the unlocked category lists exactly one channel.
        unlocked.toggleChannelFavorite(unlocked.channelAdapter.items.single())
        runUntil { unlocked.favoriteChannelIds.isNotEmpty() }

        // The favourites row lists Night Club; opened from there, the player asks for Private's code and plays nothing.
        main.selectMenu(0)
        main.supportFragmentManager.executePendingTransactions()
        val again = main.currentFragmentInHost() as LiveFragment
        runUntil { again.b.favoriteRow.childCount > 0 }
        again.b.favoriteRow.getChildAt(0).performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // Opened from favourites, the player asks for the category's code inline and keeps its
        // candidates empty, so nothing plays.
        runUntil { player.b.inlinePasswordPanel.visibility == View.VISIBLE }
        assertTrue(player.candidates.isEmpty())
        player.b.inlinePasswordInput.setText("8888")
        // After the right code, the player's list holds only that category's channel.
        assertEquals(listOf(106L), player.channelAdapter.items.map { it.id })
    }

    @Test
    fun feedbackMenuReportsAProblemWithTheChannel() {
        val (main, live) = openLivePage()
        chip(live, "News").performClick()
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        runUntil { player.playbackFeedbackEnabled && player.candidates.isNotEmpty() }

        // The menu key opens the feedback list, and position 1 is picked.
        player.onKeyDown(KeyEvent.KEYCODE_MENU, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        val menu = player.feedbackDialog!!
        // The second reason is a stutter.
        menu.listView.performItemClick(null, 1, 1L)
        // Waits for the submission to finish before reading the toast and the reason shown in
        // textView56.
        runUntil { !player.feedbackSubmitting }
        assertEquals("反馈已提交，感谢您的反馈", ShadowToast.getTextOfLatestToast())
        assertEquals("播放卡顿", player.b.textView56.text.toString())
    }

    @Test
    fun refusedLineupShowsTheErrorInsteadOfChannels() {
        val stub = BackendStub.start().also { backend = it }
        // The stored token is one the server rejects, so the lineup request fails.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
            .putString("backend_url", stub.baseUrl()).putString("tenant_slug", "test").putString("token", "expired-token")
            .commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val live = main.currentFragmentInHost() as LiveFragment
        runUntil { live.b.empty.text.startsWith("拉取失败") }
        assertEquals(listOf("全部"), chipLabels(live))
        // The error text must include the server's code 4017. The text itself is the assertion
        // message, so a failure shows what was displayed.
        assertTrue(live.b.empty.text.toString(), live.b.empty.text.contains("4017"))
    }

    /** Signs in, opens the tabbed home (its first tab is the live page) and waits for the lineup. */
    private fun openLivePage(): Pair<MainActivity, LiveFragment> {
        // Stored in the field so stopBackend shuts it down after the test.
        val stub = BackendStub.start().also { backend = it }
        signIn(stub.baseUrl())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val live = main.currentFragmentInHost() as LiveFragment
        runUntil { live.b.chipRow.childCount > 0 }
        return main to live
    }

    private fun chipLabels(live: LiveFragment): List<String> =
        (0 until live.b.chipRow.childCount).map {
            live.b.chipRow.getChildAt(it).findViewById<TextView>(R.id.chip_text)!!.text.toString()
        }

    /**
     * first throws if no chip has that label.
     */
    private fun chip(live: LiveFragment, label: String): View =
        (0 until live.b.chipRow.childCount).map { live.b.chipRow.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.chip_text)!!.text.toString() == label }

    /** Signs the stand-in's demo account in over HTTP and stores the session as the app keeps it. */
    private fun signIn(baseUrl: String) = signInOverHttp(baseUrl, "live-test")
}
