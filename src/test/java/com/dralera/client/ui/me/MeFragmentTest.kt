/*
 * Drives the Me page inside MainActivity against a backend stub that is started before and stopped
 * after each test. Each test signs in through the API, storing the token and instance key. openMe
 * then refreshes remote config, builds the home, switches to the Me tab and waits until the
 * username shows. The fragment gets server data asynchronously, so server-dependent checks go
 * through waitFor, which alternates idling the main looper with real sleeps. Results are checked
 * on screen and also by reading back through the API or shared preferences.
 */
package com.dralera.client.ui.me

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.api.model.AppContainer
import app.api.model.DeviceProfile
import app.api.model.VodUtils
import app.upgrade.AppSettings
import app.upgrade.BackExitMode
import app.upgrade.DecoderOption
import com.dralera.client.ClientApp
import com.dralera.client.R
import com.dralera.client.startBackendFor
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.common.UpgradeDownloadService
import com.dralera.client.ui.login.LoginActivity
import app.ui.launch.TopMenuType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendStub
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.time.Duration

/** E1, E2, E4, E5 (e-mail bind with A9 challenge, referral), E7, E9, A16 (log out): the "Me" page hosted in the tabbed home, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MeFragmentTest {
    private lateinit var backend: BackendStub
    /**
     * Read afresh on each use; the cast requires the test application to be a ClientApp.
     */
    private val app get() = RuntimeEnvironment.getApplication() as ClientApp

    @Before
    fun startBackend() {
        backend = startBackendFor(app)
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Logs in as the demo account with the given device identity and stores the returned token and
     * instance key. Called with two identities, it leaves both on the account, which the
     * device-removal test relies on.
     */
    private fun signIn(device: DeviceProfile = AppContainer.from(app).device.buildDeviceIdentity()) {
        val container = AppContainer.from(app)
        val login = runBlocking { container.api.login("demo", "demo123", device) }
        container.sessionStore.setToken(login.token)
        container.sessionStore.setInstanceKey(login.instanceKey)
    }

    private fun openMe(): MeFragment {
        // The home's resume refreshes the remote config and, when it changed, reopens the entry open at resume (Live);
        // fetched here first, it is unchanged then and leaves "me" open.
        runBlocking { AppContainer.from(app).remoteConfig.refreshConfig() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.selectMenu(activity.topMenus.indexOfFirst { it.kind == TopMenuType.ME })
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.currentFragmentInHost() as MeFragment
        // The username comes from the server after the fragment opens, so returning earlier would
        // let tests see empty fields.
        waitFor { fragment.binding.tvUsername.text.contains("Demo") }
        return fragment
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 s of real time). Sleeping lets work off the main
     * thread progress, and idling runs what that work posted to the main looper. If the condition
     * is still false at the end, the test fails with a message.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(200) {
            if (condition()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        // Checks the condition once more, so the state after the final idle and sleep still
        // counts.
        assertTrue("condition not met in time", condition())
    }

    @Test
    fun mePageShowsTheAccountAndStoresTheToggles() {
        signIn()
        val me = openMe()
        // The demo account is expected to report a device limit of 2.
        assertEquals(app.getString(R.string.me_device_limit, 2), me.binding.tvDeviceLimit.text.toString())
        assertFalse(app.getSharedPreferences("me_app_settings", 0).getBoolean("auto_start", false))
        // performClick toggles the switch, and the stored auto_start value must follow at once,
        // with no waiting.
        me.binding.swAutoStart.performClick()
        assertTrue(app.getSharedPreferences("me_app_settings", 0).getBoolean("auto_start", false))
    }

    @Test
    fun removingABoundDeviceDropsItFromTheAccount() {
        val own = AppContainer.from(app).device.buildDeviceIdentity()
        // A second identity with its own device id and UUID but the same build data, signed in
        // first so the account holds it besides the test's own device.
        signIn(DeviceProfile("stub-phone-0002", own.deviceModel, own.firmwareVersion, "uuid-2", null, own.signals,
            own.appPackageName, own.appVersionCode, own.appVersionName, own.appSignatureSha256, own.deviceBuild))
        signIn(own)
        val me = openMe()
        val list = me.binding.rvDevices
        // Waits for both the adapter count and the laid-out rows, since the rows are then read
        // through childCount.
        waitFor { list.adapter!!.itemCount == 2 && list.childCount == 2 }
        val other = (0 until list.childCount).map { list.getChildAt(it)!! }
            .single { it.findViewById<android.view.View>(R.id.btnDelete)!!.visibility == android.view.View.VISIBLE }
        assertFalse(other.defaultFocusHighlightEnabled)
        // Up from the first row goes back to the devices card.
        val delete = other.findViewById<android.view.View>(R.id.btnDelete)!!
        assertEquals(0, list.getChildAdapterPosition(other))
        assertTrue(delete.requestFocus())
        assertTrue(delete.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP)))
        assertTrue(me.binding.cardDevices.isFocused)
        other.findViewById<android.view.View>(R.id.btnDelete)!!.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        // Checks the server too, not only the list.
        assertEquals(1, runBlocking { AppContainer.from(app).api.getDevices() }.size)
    }

    @Test
    fun regeneratingTheRecoveryCodeShowsTheNewCode() {
        signIn()
        val me = openMe()
        assertEquals(app.getString(R.string.me_recovery_code, "DEMO2345"), me.binding.tvRecoveryCode.text.toString())
        me.binding.btnRegenerateRecovery.performClick()
        // Waits only for the old code to disappear; the new value is then read from the session
        // preferences instead of being predicted.
        waitFor { !me.binding.tvRecoveryCode.text.contains("DEMO2345") }
        // The regenerated code is stored under recovery_code in the session preferences, and the
        // shown text must match it.
        val stored = app.getSharedPreferences("session", 0).getString("recovery_code", null)!!
        assertNotEquals("DEMO2345", stored)
        assertEquals(app.getString(R.string.me_recovery_code, stored), me.binding.tvRecoveryCode.text.toString())
    }

    @Test
    fun theReferralCardShowsTheAccountsReferralCode() {
        signIn()
        val me = openMe()
        waitFor { me.binding.tvReferral.text.isNotEmpty() }
        // Formatted with DEMOREF and three zero counts as the string's arguments.
        assertEquals(app.getString(R.string.me_referral, "DEMOREF", 0, 0, 0), me.binding.tvReferral.text.toString())
    }

    @Test
    fun feedbackUploadsTheDiagnostics() {
        signIn()
        val me = openMe()
        me.binding.btnFeedback.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.me_feedback_sent) }
    }

    @Test
    fun clearCacheEmptiesTheCacheFolder() {
        signIn()
        val me = openMe()
        // A file written into the cache directory gives the clear-cache action something to
        // delete.
        val cached = File(app.cacheDir, "poster.jpg").apply { writeText("x") }
        me.binding.btnClearCache.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.me_cache_cleared) }
        assertFalse(cached.exists())
    }

    @Test
    fun logoutEndsTheSessionAndOpensTheLogin() {
        signIn()
        val me = openMe()
        me.binding.btnLogout.performClick()
        // peekNextStartedActivity looks at the application's queue without removing the intent, so
        // the poll can repeat.
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        // The stored token must be gone, not only the screen changed.
        assertEquals(null, AppContainer.from(app).sessionStore.token)
    }

    @Test
    fun bindingAnEmailOpensTheChallengeAndSendsThePass() {
        signIn()
        val me = openMe()
        me.binding.emailInput.setText("new@example.com")
        me.binding.btnEmailSubmit.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Collects a view and every view below it, depth first, starting with the root.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Finds the text of four digits separated by double spaces, which is the shown challenge,
        // and splits it into its digits. It is empty while no challenge is shown.
        fun sequence(): List<String> = views(dialog.window!!.decorView).filterIsInstance<TextView>()
            .map { it.text.toString() }.firstOrNull { Regex("\\d( {2}\\d){3}").matches(it) }?.split("  ") ?: emptyList()
        // Taps, in order, the single button labelled with each digit.
        fun tap(digits: List<String>) = digits.forEach { d ->
            views(dialog.window!!.decorView).filterIsInstance<Button>().single { it.text.toString() == d }.performClick()
        }
        waitFor { sequence().isNotEmpty() }
        // A wrong answer is refused: no pass, no bind, and a new challenge after the pause.
        val first = sequence()
        // Four digits from 1 to 9 that leave out the first shown digit, so the answer is wrong at
        // its first place; for a first digit of 3 it taps 1, 2, 4, 5.
        tap((1..9).map { it.toString() }.filter { it != first[0] }.take(4))
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.human_verification_generic_error) }
        assertEquals(null, backend.lastEmailCode("new@example.com"))
        // Input stays locked for 3 s of wall-clock time after a wrong answer.
        Thread.sleep(3000)
        // The sleep covers the wall-clock lock, and idleFor advances the looper's clock by the
        // same 3 s so delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // Requires both a new challenge and all buttons enabled again before answering.
        waitFor { sequence().isNotEmpty() && views(dialog.window!!.decorView).filterIsInstance<Button>().all { it.isEnabled } }
        tap(sequence())
        // A correct answer leads to a code being sent, which the stub records per address.
        waitFor { backend.lastEmailCode("new@example.com") != null }
        assertFalse(dialog.isShowing)
        // Waits for the code field, the fragment's flag that a code was sent, and no pending
        // submit request.
        waitFor { me.binding.emailCodeInput.visibility == View.VISIBLE && me.emailCodeSentForBind && !me.hasEmailSubmittingRequest() }

        // A wrong code is refused: its message shows, the code field stays and the e-mail is not bound.
        val code = backend.lastEmailCode("new@example.com")!!
        // Reversing the code gives a wrong one unless it reads the same both ways, in which case
        // 000000 is used; 123456 becomes 654321.
        me.binding.emailCodeInput.setText(code.reversed().let { if (it == code) "000000" else it })
        me.binding.btnEmailSubmit.performClick()
        // While the code is being checked the button is disabled.
        waitFor { me.isEmailVerifySubmitting }
        assertFalse(me.binding.btnEmailSubmit.isEnabled)
        // The button becomes enabled again once the check has ended.
        waitFor { me.binding.btnEmailSubmit.isEnabled }
        assertNotEquals("new@example.com", me.binding.emailHint.text.toString())
        assertEquals(View.VISIBLE, me.binding.emailCodeInput.visibility)
        // The profile still holds the original address.
        assertEquals("demo@example.com", runBlocking { AppContainer.from(app).api.getProfile() }.email)
        // The mailed code binds it.
        me.binding.emailCodeInput.setText(code)
        me.binding.btnEmailSubmit.performClick()
        // A hidden code field is taken as the sign the bind finished.
        waitFor { me.binding.emailCodeInput.visibility == View.GONE }
        val profile = runBlocking { AppContainer.from(app).api.getProfile() }
        assertEquals("new@example.com", profile.email)
        assertTrue(profile.emailVerified)
    }

    @Test
    fun theUpdateCheckStartsTheDownloadOnlyForAnHttpsRelease() {
        // The installed build reports its version code, so the stand-in answers with the release's URL.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 2026112812
        signIn()
        val me = openMe()
        // Drains every service start queued on the application and reports whether any was the
        // upgrade download. Because it drains the queue, a later call sees only new starts.
        fun upgradeServiceStarts() = generateSequence { shadowOf(app).nextStartedService }
            .any { it.component?.className == UpgradeDownloadService::class.java.name }
        // A newer release served over plain HTTP is announced but not downloaded.
        backend.publishRelease("6.3.0", 2026113000, 0, "http://downloads.example/app.apk", "ab".repeat(32))
        me.binding.btnAppUpdateCheck.performClick()
        // Waits for the button to be enabled again, taken as the end of the check.
        waitFor { me.binding.btnAppUpdateCheck.isEnabled }
        assertEquals(app.getString(R.string.me_app_update_unavailable), me.binding.tvAppUpdateStatus.text.toString())
        assertFalse(upgradeServiceStarts())

        backend.publishRelease("6.3.0", 2026113000, 0, "https://downloads.example/app.apk", "ab".repeat(32))
        me.binding.btnAppUpdateCheck.performClick()
        waitFor { upgradeServiceStarts() }
    }

    @Test
    fun keysMoveBetweenTheMeCardsAndTheirControls() {
        signIn()
        val me = openMe()
        val b = me.binding
        // Sends a key-down to whichever view in the page holds focus and returns whether it was
        // handled.
        fun press(keyCode: Int) = b.rootView.findFocus()!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        assertTrue(b.cardProfile.requestFocus())
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(b.cardPlan.isFocused)
        assertTrue(press(KeyEvent.KEYCODE_DPAD_UP))
        assertTrue(b.cardProfile.isFocused)
        // Up from the first card is not handled by the page.
        assertFalse(press(KeyEvent.KEYCODE_DPAD_UP))
        // Right enters a card; down from the header's button goes on to the next card, left returns to the card.
        assertTrue(press(KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(b.btnLogout.isFocused)
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(b.cardPlan.isFocused)
        assertTrue(b.btnSubscription.requestFocus())
        assertTrue(press(KeyEvent.KEYCODE_DPAD_LEFT))
        assertTrue(b.cardPlan.isFocused)
        // The footer keeps the focus at the end of the page.
        assertTrue(b.btnAbout.requestFocus())
        assertTrue(press(KeyEvent.KEYCODE_DPAD_DOWN))
        assertTrue(b.btnAbout.isFocused)
        // A touched card looks focused while the finger is down.
        fun touch(action: Int) = b.cardPlan.dispatchTouchEvent(android.view.MotionEvent.obtain(0L, 0L, action, 1f, 1f, 0))
        touch(android.view.MotionEvent.ACTION_DOWN)
        assertTrue(b.cardPlan.isActivated)
        touch(android.view.MotionEvent.ACTION_UP)
        assertFalse(b.cardPlan.isActivated)
        // A setting row: right turns it on (and stores it), left off.
        assertTrue(b.swAutoStart.requestFocus())
        assertTrue(press(KeyEvent.KEYCODE_DPAD_RIGHT))
        assertTrue(app.getSharedPreferences("me_app_settings", 0).getBoolean("auto_start", false))
        assertTrue(press(KeyEvent.KEYCODE_DPAD_LEFT))
        // The default here is true, so the check passes only if false was actually written.
        assertFalse(app.getSharedPreferences("me_app_settings", 0).getBoolean("auto_start", true))
    }

    @Test
    fun theChoiceDialogsStoreLanguageDecoderAndExitBehaviour() {
        signIn()
        val me = openMe()
        // Opens the dialog behind the button, picks the list item at index and checks the dialog
        // closed itself.
        fun choose(button: Button, index: Int) {
            button.performClick()
            val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
            shadowOf(dialog).clickOnItem(index)
            assertFalse(dialog.isShowing)
        }
        // The item order is taken to match the enum order, so an ordinal serves as the index.
        choose(me.binding.btnExitBehavior, BackExitMode.SINGLE_BACK.ordinal)
        assertEquals(BackExitMode.SINGLE_BACK, AppSettings.getExitAppBehavior(app))
        choose(me.binding.btnPlayerSettings, DecoderOption.entries.size - 1)
        assertEquals(DecoderOption.entries.last(), AppSettings.getDecoderMode(app))
        // Item 2 of the language list is expected to store en.
        choose(me.binding.btnLanguage, 2)
        assertEquals("en", app.getSharedPreferences("me_app_settings", 0).getString("language", null))
    }

    @Test
    fun aRechargeCardRenewsTheAccountAndAWrongPasswordIsRefused() {
        signIn()
        val me = openMe()
        val b = me.binding
        val before = runBlocking { AppContainer.from(app).api.getProfile() }.expiresAt
        b.cardNumberInput.setText("CARD0001")
        // Redeem stays disabled until both card number and password are filled.
        assertFalse(b.btnRedeem.isEnabled)
        b.cardPasswordInput.setText("000000")
        assertTrue(b.btnRedeem.isEnabled)
        b.btnRedeem.performClick()
        // The toast must equal the message VodUtils maps error code 4069 to, and the expiry must
        // stay unchanged.
        waitFor { ShadowToast.getTextOfLatestToast() == VodUtils.mapErrorCode(4069).message }
        assertEquals(before, runBlocking { AppContainer.from(app).api.getProfile() }.expiresAt)
        // Enter in the password field redeems the card.
        b.cardPasswordInput.setText("111111")
        // Sends both down and up of Enter, as a real key press does.
        b.cardPasswordInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        b.cardPasswordInput.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        waitFor { ShadowToast.getTextOfLatestToast() == "\u5145\u503c\u6210\u529f\uff0c+30\u5929" }
        val renewed = runBlocking { AppContainer.from(app).api.getProfile() }.expiresAt
        assertNotEquals(before, renewed)
        // The profile card shows the new expiry at once (the redeem's new token keeps the session).
        val shown = app.getString(R.string.me_expiry, SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(renewed!!.toLong() * 1000)))
        waitFor { b.tvExpiry.text.toString() == shown }
        // The username still shows, so the session survived the redeem.
        assertTrue(b.tvUsername.text.contains("Demo"))
    }
}
