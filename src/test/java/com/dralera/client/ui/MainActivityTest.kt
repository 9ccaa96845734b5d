/*
 * Robolectric tests of MainActivity, the tabbed home, run against a BackendStub started before
 * each test. Most tests call signIn, which logs in through AppContainer's api and stores token and
 * instance key, then build the activity and wait with idleUntil for its background loads. They
 * cover the top menu, exit handling, retry after a refused menu load, the phone-remote and
 * login-QR dialogs, the notice marquee, the top actions, direct live start, scheduled logout,
 * reaction to a changed remote config, the line test and pages opened from ITV homes. Tests that
 * replace RemoteConfig.snapshot restore the previous value in finally, because that snapshot is
 * shared with every later test.
 */
package com.dralera.client.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.api.model.AppContainer
import app.config.RemoteConfig
import app.config.RemoteConfigSnapshot
import app.privilor.PriviLorController
import app.privilor.PriviLorHomeDialog
import com.dralera.client.R
import com.dralera.client.startBackendFor
import com.dralera.client.ui.itv.ItvAppsActivity
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.ktv.KtvHomeActivity
import com.dralera.client.ui.live.LiveFragment
import com.dralera.client.ui.live.PlayerActivity
import com.dralera.client.ui.login.LoginActivity
import com.dralera.client.ui.me.MeFragment
import com.dralera.client.ui.search.SearchActivity
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import com.dralera.client.idleUntil

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = startBackendFor(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopBackend() {
        // Stops the PriviLorHomeDialog after every test, not only after the one that opens it.
        PriviLorHomeDialog.stop()
        backend.stop()
    }

    /** A stand-in account is signed in, as the login screen leaves it. */
    private fun signIn(account: String = "demo", password: String = "demo123") {
        val container = AppContainer.from(RuntimeEnvironment.getApplication())
        val login = runBlocking { container.api.login(account, password, container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
    }

    @Test
    fun afterLoginTheTopMenuListsTheVodBundlesAndOpensLive() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.backendUrlInput.setText(backend.baseUrl())
        login.binding.accountInput.setText("demo")
        login.binding.passwordInput.setText("demo123")
        login.binding.loginButton.performClick()
        var home: Intent? = null
        // home is assigned inside the condition; it holds the intent the login started, and the
        // home is built from it so it sees the same extras.
        idleUntil { home = shadowOf(login).peekNextStartedActivity(); home != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        val menu = activity.binding.topMenu
        // The VOD bundles arrive after the activity starts, so the test waits until at least six
        // entries exist.
        idleUntil { menu.childCount >= 6 }
        val titles = (0 until menu.childCount).map { (menu.getChildAt(it) as TextView).text.toString() }
        // The remote config's sales page comes before "me".
        assertEquals(listOf("Live", "Catch-up", "Films", "Series", "Offers", "Me"), titles)
        assertTrue(activity.currentFragmentInHost() is LiveFragment)
    }

    @Test
    fun theTabbedHomeShowsTheClockAndTheNetworkState() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val clock = activity.binding.clockText as TextView
        // The clock text must be two-digit hours and minutes.
        assertTrue(clock.text.toString(), Regex("\\d{2}:\\d{2}").matches(clock.text))
        assertNotNull(activity.binding.networkIcon.drawable)
    }

    @Test
    fun backAsksToExitAndExitLeavesTheApp() {
        // exit_confirm set to true makes back open a confirm dialog instead of leaving at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("me_app_settings", 0).edit()
            .putBoolean("exit_confirm", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = activity.exitConfirmDialog as AlertDialog
        assertTrue(dialog.isShowing)
        // "Exit" takes the focus and shows the focus frame.
        shadowOf(Looper.getMainLooper()).idle()
        val exit = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(exit.isFocused)
        assertEquals(R.drawable.itv_exit_button_focus, shadowOf(exit.background).createdFromResId)
        // The negative button cancels and clears exitConfirmDialog to null, so the next back
        // builds a new dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.exitConfirmDialog)
        activity.onBackPressedDispatcher.onBackPressed()
        (activity.exitConfirmDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutTheConfirmASecondBackWithinOneAndAHalfSecondsExits() {
        RuntimeEnvironment.getApplication().getSharedPreferences("me_app_settings", 0).edit()
            .putBoolean("exit_confirm", false).putString("exit_app_behavior", "double_back").commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10))
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(activity.getString(R.string.itv_press_back_again), ShadowToast.getTextOfLatestToast())
        // 2000 ms is past the 1.5 s window, so this press only counts as a new first press; the
        // following one 1000 ms later is inside it and exits.
        ShadowSystemClock.advanceBy(Duration.ofMillis(2000))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(!activity.isFinishing)
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusedVodMenuLoadOffersARetryThatLoadsTheBundles() {
        // The expired account has its VOD menu load refused, which puts a retry view on screen.
        signIn("expired", "expired123")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var retry: View? = null
        // findText searches the whole view tree for a TextView showing the retry string.
        idleUntil { retry = findText(activity.window.decorView, activity.getString(R.string.retry)); retry != null }
        // The account is renewed; the retry loads the bundles into the top menu.
        signIn()
        retry!!.performClick()
        // Index 2 is "Films" because the menu starts with Live and Catch-up, as in the first test.
        idleUntil { activity.binding.topMenu.childCount >= 5 }
        assertEquals("Films", (activity.binding.topMenu.getChildAt(2) as TextView).text.toString())
    }

    /**
     * Depth-first search in child order; returns the first TextView whose text equals text, or
     * null when none matches.
     */
    private fun findText(view: View, text: String): View? =
        if (view is TextView && view.text.toString() == text) view
        else (view as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).firstNotNullOfOrNull { findText(group.getChildAt(it), text) }
        }

    @Test
    fun thePhoneRemoteButtonOpensItsQrDialogAndThePhoneLoginButtonThenOpensTheRemote() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // While no phone is connected, the login button is hidden for a signed-in account.
        assertEquals(View.GONE, activity.binding.loginButton.visibility)
        activity.binding.priviLorButton.performClick()
        val dialog = activity.priviLorDialog!!
        assertTrue(dialog.isShowing)
        assertNotNull(dialog.findViewById<ImageView>(R.id.var_frame_legacy)!!.drawable)
        // A phone opens the remote's page; LoginStatusUpdater polls the server each second.
        URL("http://127.0.0.1:${PriviLorController.server!!.port}/").readText()
        // One second of looper time lets the one-second status poll see the connection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.priviLorConnected)
        assertEquals(activity.getString(R.string.cross_screen_connected), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.binding.loginButton.visibility)
        assertEquals(activity.getString(R.string.cross_screen_menu_title), activity.binding.loginButton.text.toString())
        dialog.dismiss()
        activity.binding.loginButton.performClick()
        // After the connection the login button is relabelled and opens a new remote dialog
        // instead of reshowing the dismissed one.
        assertTrue(activity.priviLorDialog !== dialog && activity.priviLorDialog!!.isShowing)
    }

    @Test
    fun withTheShareConfigThePhoneLoginButtonShowsTheLoginQr() {
        signIn()
        AppContainer.from(RuntimeEnvironment.getApplication()).sessionStore.setUsername("demo")
        // getAndSet keeps the previous snapshot for restoring; a "setshare" entry makes the login
        // button open the login QR dialog, and no remote dialog is created.
        val config = RemoteConfig.snapshot.getAndSet(RemoteConfigSnapshot("cfg-1", JSONObject().put("setshare", JSONObject())))
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertEquals(View.VISIBLE, activity.binding.loginButton.visibility)
            activity.binding.loginButton.performClick()
            assertTrue(activity.iosLoginDialog!!.isShowing)
            assertNull(activity.priviLorDialog)
        } finally {
            RemoteConfig.snapshot.set(config)
        }
    }

    @Test
    fun theMarqueeShowsANewNoticeAfterItsPoll() {
        signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val marquee = activity.binding.noticeMarquee
        // The first notices are fetched after the home starts; the two are joined into one line
        // separated by four spaces.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        idleUntil { marquee.text.isNotEmpty() }
        assertEquals("Welcome to the service.    Maintenance on Sunday 02:00-03:00.", marquee.text.toString())
        shadowOf(Looper.getMainLooper()).idle()
        // The marquee is selected, which a TextView needs to scroll, and its paint carries a
        // shader.
        assertTrue(marquee.isSelected && marquee.paint.shader != null)
        backend.publishNotice(3, "New", "New channels this week.")
        // NoticeMarqueeTicker polls again a minute later; that poll waits 10 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(71))
        idleUntil { marquee.text.contains("New channels") }
        assertTrue(marquee.text.toString(), marquee.text.endsWith("New channels this week."))
    }

    @Test
    fun theTopActionsOpenSearchHistoryKaraokeAppsAndSettings() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val actions = activity.binding.topActions
        // Each of the first four actions starts an activity; nextStartedActivity removes it from
        // the queue, so the next click is read alone.
        val opened = (0 until 4).map {
            actions.getChildAt(it).performClick()
            shadowOf(activity).nextStartedActivity.component!!.className
        }
        assertEquals(
            listOf(SearchActivity::class.java.name, "com.dralera.client.ui.history.HistoryFavoriteActivity",
                KtvHomeActivity::class.java.name, ItvAppsActivity::class.java.name),
            opened,
        )
        // The fifth action switches the page in the host to the Me page instead of starting an
        // activity.
        actions.getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.currentFragmentInHost() is MeFragment)
    }

    @Test
    fun withDirectLiveOnStartTheHomeHandsOverToThePlayerOnTheLowestChannelAndAnExpiredAccountIsBlocked() {
        val app = RuntimeEnvironment.getApplication()
        // direct_live_on_start makes the home hand over to the player and finish.
        app.getSharedPreferences("me_app_settings", 0).edit().putBoolean("direct_live_on_start", true).commit()
        signIn()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { home.isFinishing }
        assertEquals(PlayerActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // The lowest channel of the lineup, 101, is saved as the last channel in
        // "live_channel_memory".
        assertEquals(101L, app.getSharedPreferences("live_channel_memory", 0).getLong("last_channel_id", 0L))
        // The lineup answers 4013 to an expired account: the block page opens instead.
        signIn("expired", "expired123")
        val expired = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { expired.isFinishing }
        val blocked = shadowOf(expired).nextStartedActivity
        assertEquals(BlockingActivity::class.java.name, blocked.component!!.className)
        assertEquals("EXPIRED", blocked.getStringExtra("reason"))
    }

    @Test
    fun theConfiguredLogoutTimeSendsTheStartedHomeBackToTheLogin() {
        signIn()
        val container = AppContainer.from(RuntimeEnvironment.getApplication())
        container.sessionStore.setUsername("demo")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The config holds "logout" as "1"; scheduleLogout runs before and after 1.1 s of real
        // time, and the looper is idled so the home's reaction runs before the config is restored.
        val config = RemoteConfig.snapshot.getAndSet(RemoteConfigSnapshot("cfg-test", JSONObject().put("logout", "1")))
        try {
            container.scheduledLogout.scheduleLogout()
            Thread.sleep(1100)
            container.scheduledLogout.scheduleLogout()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            RemoteConfig.snapshot.set(config)
        }
        // The started home finishes and hands over to LoginActivity.
        assertTrue(home.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun aChangedRemoteConfigReopensTheSelectedEntryButLeavesAnExternalSettingsPage() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        val config = RemoteConfig.snapshot.get()
        /** The page before and after a resume that finds the remote config changed (cfg-0 -> cfg-1). */
        fun pagesAcrossAResume(intent: Intent): Pair<Any?, Any?> {
            // Each run starts from cfg-0, so the resume finds a different version once cfg-1
            // arrives.
            RemoteConfig.snapshot.set(RemoteConfigSnapshot("cfg-0", JSONObject()))
            // Only create and start run here, so before is the page chosen ahead of the first
            // resume.
            val controller = Robolectric.buildActivity(MainActivity::class.java, intent).create().start()
            shadowOf(Looper.getMainLooper()).idle()
            val before = controller.get().currentFragmentInHost()
            controller.resume()
            idleUntil { RemoteConfig.snapshot.get().version == "cfg-1" }
            shadowOf(Looper.getMainLooper()).idle()
            val after = controller.get().currentFragmentInHost()
            // The activity is torn down so the second run starts with a fresh one.
            controller.pause().stop().destroy()
            return before to after
        }
        try {
            val settings = pagesAcrossAResume(Intent(app, MainActivity::class.java).putExtra(MainActivity.EXTRA_OPEN_SETTINGS_MENU, true))
            // With EXTRA_OPEN_SETTINGS_MENU the same MeFragment instance stays, while the default
            // Live page is replaced by a new LiveFragment.
            assertTrue(settings.first is MeFragment && settings.second === settings.first)
            val live = pagesAcrossAResume(Intent(app, MainActivity::class.java))
            assertTrue(live.first is LiveFragment && live.second is LiveFragment && live.second !== live.first)
        } finally {
            RemoteConfig.snapshot.set(config)
        }
    }

    @Test
    fun theLineTestTimesBothAddressesAndNamesTheFasterWhenItIsNotInUse() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val views = List(4) { TextView(activity) }
        val progress = android.widget.ProgressBar(activity)
        val button = View(activity)
        // The backup line is in use and its address refuses connections.
        MainActivity.onSourceTestClick(activity, backend.baseUrl(), "http://127.0.0.1:1/", 1, views[0], progress, views[1], views[2], views[3], button)
        // While the test runs, the button is disabled and the progress visible.
        assertTrue(!button.isEnabled && progress.visibility == View.VISIBLE)
        // The button is enabled again only when both timings are done.
        idleUntil { button.isEnabled }
        assertEquals(activity.getString(R.string.source_test_done), views[0].text.toString())
        assertTrue(views[1].text.toString(), views[1].text.endsWith(" ms"))
        assertEquals(activity.getString(R.string.source_test_failed), views[2].text.toString())
        assertTrue(views[3].text.toString(), views[3].text.startsWith(activity.getString(R.string.player_source_primary) + " is faster"))
        assertEquals(View.GONE, progress.visibility)
    }

    @Test
    fun anItvHomeCategoryTileOpensTheBundleNamedByItsTargetAsACategoryPlaylist() {
        signIn()
        val itvHome = Robolectric.buildActivity(com.dralera.client.ui.itv.HaoyangHomeActivity::class.java).setup().get()
        // Drains the activities the ITV home started on its own, so the next entry is the tile's
        // intent.
        while (shadowOf(itvHome).nextStartedActivity != null) Unit
        // The fallback "series" tile: its target names the bundle in three languages.
        com.dralera.client.ui.itv.ItvHomeAction(itvHome, 6).invoke()
        val intent = shadowOf(itvHome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        var page: com.dralera.client.ui.vod.VodCategoryPlaylistFragment? = null
        idleUntil { page = activity.currentFragmentInHost() as? com.dralera.client.ui.vod.VodCategoryPlaylistFragment; page != null }
        val series = activity.topMenus.first { it.title == "Series" }
        // The playlist page's bundle_id must equal the bundleId of the "Series" top menu entry.
        assertEquals(series.bundleId, page!!.requireArguments().getLong("bundle_id"))
    }

    @Test
    fun theSettingsOfTheItvLoginsHomeGoBackToThatHome() {
        signIn()
        val itvHome = Robolectric.buildActivity(com.dralera.client.ui.itv.IfunstvHomeActivity::class.java).setup().get()
        while (shadowOf(itvHome).nextStartedActivity != null) Unit
        // The settings tile opens the tabbed home on its Me page; back there, as the task's root, starts that home again.
        com.dralera.client.ui.itv.ItvHomeAction(itvHome, 4).invoke()
        val activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(itvHome).nextStartedActivity).setup().get()
        idleUntil { activity.currentFragmentInHost() is com.dralera.client.ui.me.MeFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back from the Me page finishes the home and starts the ITV home that opened it.
        assertTrue(activity.isFinishing)
        assertEquals(com.dralera.client.ui.itv.IfunstvHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
