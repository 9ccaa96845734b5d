/*
 * Tests LoginActivity, the launcher's login screen, against a BackendStub. It covers account,
 * recovery code, recharge card, email and trial sign-ins, stored-session and stored-credential
 * auto-login, and logout. @Before writes tenant_slug and app_api_key into the "session"
 * preferences, which every test also reads through prefs. Tests add backend_url, a token or
 * credentials there before building the activity. awaitOutcome and idleUntil poll the main looper
 * up to 200 times with 25 ms sleeps, because requests run on other threads. passHumanVerification
 * answers the verification dialog that the trial and email flows raise before a code is sent.
 */
package com.dralera.client.ui.login

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog as PlatformDialog
import app.api.model.AppContainer
import app.box.HttpApiException
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowDialog
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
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
import stubs.backend.BackendStub

/** A4 manual environment, A6 account login and A7 auto-login on the launcher, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var backend: BackendStub
    /**
     * A getter, so each use fetches the "session" preferences of the current application.
     */
    private val prefs get() = RuntimeEnvironment.getApplication().getSharedPreferences("session", 0)

    @Before
    fun startBackend() {
        backend = BackendStub.start()
        // Committed synchronously, so the values are there before any activity reads them.
        prefs.edit().putString("tenant_slug", "test").putString("app_api_key", "test-app-key").commit()
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper until the activity starts another one or shows a status that is no progress. */
    private fun awaitOutcome(activity: LoginActivity): Intent? {
        // At most 200 rounds with a 25 ms sleep each, about five seconds of sleeping plus idle
        // time.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Peeks rather than pops, so callers can still read the intent again with
            // nextStartedActivity.
            val next = shadowOf(activity).peekNextStartedActivity()
            if (next != null) return next
            // A status ending in "…" counts as still in progress. Any other non-empty status is a
            // final outcome with no started activity, so the method returns null.
            if (activity.binding.statusText.text.endsWith("…").not() && activity.binding.statusText.text.isNotEmpty()) return null
            Thread.sleep(25)
        }
        // Null also covers a timeout, so callers that expect null also check the status text.
        return null
    }

    private fun logIn(username: String, password: String): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The manual environment: the typed backend URL is written on login.
        activity.binding.backendUrlInput.setText(backend.baseUrl())
        activity.binding.accountInput.setText(username)
        activity.binding.passwordInput.setText(password)
        activity.binding.loginButton.performClick()
        return activity
    }

    @Test
    fun rightPasswordStoresTheTokenAndOpensHome() {
        val activity = logIn("demo", "demo123")
        val next = awaitOutcome(activity)
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertEquals(backend.baseUrl().trimEnd('/'), prefs.getString("backend_url", "")!!.trimEnd('/'))
        assertNotNull(prefs.getString("token", null))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wrongPasswordShowsTheErrorAndStays() {
        val activity = logIn("demo", "nope")
        assertNull(awaitOutcome(activity))
        assertTrue(activity.binding.statusText.text.toString(), activity.binding.statusText.text.contains("wrong username or password"))
        assertNull(prefs.getString("token", null))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun expiredSubscriptionDoesNotOpenHome() {
        val activity = logIn("expired", "expired123")
        assertNull(awaitOutcome(activity))
        assertEquals(activity.getString(com.dralera.client.R.string.login_status_expired), activity.binding.statusText.text.toString())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun disabledAccountShowsTheDeviceAuthorizationStatus() {
        val activity = logIn("disabled", "disabled123")
        assertNull(awaitOutcome(activity))
        // Builds the expected text the way the screen does: the device-authorization status for
        // 4012, wrapped in the error format.
        val status = activity.getString(R.string.login_status_device_authorization, 4012)
        assertEquals(activity.getString(R.string.login_status_error, status), activity.binding.statusText.text.toString())
        assertNull(prefs.getString("token", null))
    }

    @Test
    fun aStoredSessionTheServerRefusesFallsBackToTheStoredCredentials() {
        // Without stored credentials the refusal (4017) is shown and the form stays.
        prefs.edit().putString("backend_url", backend.baseUrl()).putString("token", "a.b.c").commit()
        val first = Robolectric.buildActivity(LoginActivity::class.java).setup()
        assertNull(awaitOutcome(first.get()))
        assertTrue(first.get().binding.statusText.text.toString(), first.get().binding.statusText.text.contains("4017"))
        // Runs the first activity through its lifecycle to destroy before the second one is built.
        first.pause().stop().destroy()
        // With them, the refused token is dropped and the account logs in again.
        prefs.edit().putString("username", "demo").putString("password_plain", "demo123").commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        // The refused token was replaced by the one from the new login.
        assertNotEquals("a.b.c", prefs.getString("token", null))
    }

    @Test
    fun storedCredentialsLogInOnStart() {
        prefs.edit().putString("backend_url", backend.baseUrl()).putString("username", "demo")
            .putString("password_plain", "demo123").commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
    }

    @Test
    fun storedSessionOpensHomeWhenTheServerIsUnreachable() {
        prefs.edit().putString("backend_url", backend.baseUrl()).putString("token", "a.b.c").commit()
        // The server is stopped before the activity is built, so the stored token cannot be
        // checked.
        backend.stop()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        // A fresh backend is assigned so the @After has a running one to stop.
        backend = BackendStub.start()
    }

    @Test
    fun anExpiredSessionOpenedOfflineIsBlockedOnceTheServerAnswers() {
        val app = RuntimeEnvironment.getApplication()
        val container = AppContainer.from(app)
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        // Logs the expired account in through the API to get a real token and instance key, then
        // stores them as the app's session.
        val session = runBlocking { container.api.login("expired", "expired123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(session.token)
        container.sessionStore.setInstanceKey(session.instanceKey)
        // No network and no server: the stored session opens home offline.
        val manager = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val connectivity = shadowOf(manager)
        @Suppress("DEPRECATION")
        val connected = manager.activeNetworkInfo
        // A null active network reads as offline.
        connectivity.setActiveNetworkInfo(null)
        // Points the stored URL at a loopback port the test starts nothing on.
        prefs.edit().putString("backend_url", "http://127.0.0.1:9").commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        // The network and the server come back: the background check finds the subscription expired.
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        connectivity.setActiveNetworkInfo(connected)
        var blocked: Intent? = null
        // Each nextStartedActivity call pops one intent. takeIf turns any intent other than
        // BlockingActivity into null, so polling goes on past the home intent.
        idleUntil { blocked = shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == com.dralera.client.ui.block.BlockingActivity::class.java.name }; blocked != null }
        assertEquals("EXPIRED", blocked?.getStringExtra("reason"))
    }

    @Test
    fun anExpiredStoredSessionLeavesTheFormFreeForTheNextLogin() {
        val container = AppContainer.from(RuntimeEnvironment.getApplication())
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        val session = runBlocking { container.api.login("expired", "expired123", container.device.buildDeviceIdentity()) }
        container.sessionStore.setToken(session.token)
        container.sessionStore.setInstanceKey(session.instanceKey)
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // With the server reachable, the expired session ends in a status and starts no activity.
        assertNull(awaitOutcome(activity))
        assertEquals(activity.getString(R.string.login_status_expired), activity.binding.statusText.text.toString())
        activity.binding.accountInput.setText("demo")
        activity.binding.passwordInput.setText("demo123")
        activity.binding.loginButton.performClick()
        // The same screen accepts a fresh login after the expired status.
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
    }

    @Test
    fun noAutoLoginAfterTheUserLoggedOut() {
        prefs.edit().putString("backend_url", backend.baseUrl()).putString("username", "demo")
            .putString("password_plain", "demo123").putBoolean("logged_out_by_user", true).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // One idle is enough to run anything posted at start. With logged_out_by_user set, nothing
        // is started.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).peekNextStartedActivity())
        // The stored username is still filled into the form.
        assertEquals("demo", activity.binding.accountInput.text.toString())
    }

    @Test
    fun recoveryCodeRestoresTheAccount() {
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The code is typed into the recovery field, and the restored account's name ends up in
        // prefs.
        activity.binding.recoveryCodeInput.setText("DEMO2345")
        activity.binding.recoverButton.performClick()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        assertEquals("demo", prefs.getString("username", null))
    }

    @Test
    fun rechargeCardSignsIn() {
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Card CARD0001 with its password signs in and stores a token.
        activity.binding.cardNumberInput.setText("CARD0001")
        activity.binding.cardPasswordInput.setText("111111")
        activity.binding.cardLoginButton.performClick()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        assertNotNull(prefs.getString("token", null))
    }

    @Test
    fun aRefusedRechargeCardDoesNotSignIn() {
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // This card is refused by the backend with code 4068.
        activity.binding.cardNumberInput.setText("CARD0003")
        activity.binding.cardPasswordInput.setText("333333")
        activity.binding.cardLoginButton.performClick()
        assertNull(awaitOutcome(activity))
        // The card's refusal (4068, disabled) shows the message of its code.
        assertTrue(activity.binding.statusText.text.toString(), activity.binding.statusText.text.contains(app.api.model.VodUtils.mapErrorCode(4068).message))
        assertNull(prefs.getString("token", null))
    }

    @Test
    fun directLiveStartOpensThePlayerOnChannelOne() {
        RuntimeEnvironment.getApplication().getSharedPreferences("me_app_settings", 0).edit()
            .putBoolean("direct_live_on_start", true).commit()
        val activity = logIn("demo", "demo123")
        // The player starts last, over the home.
        val player = awaitOutcome(activity)
        assertEquals(com.dralera.client.ui.live.PlayerActivity::class.java.name, player?.component?.className)
        // Channel id 101 is passed in the player's "id" extra.
        assertEquals(101L, player?.getLongExtra("id", -1L))
        // Pops the player intent that awaitOutcome only peeked, so the next read returns the home.
        shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** Runs the main looper until [done] holds (the requests run on other threads). */
    private fun idleUntil(done: () -> Boolean) {
        // After 200 rounds it returns silently, and the caller's next assertion reports the
        // timeout.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    /** Answers the human-verification dialog shown last: its digits tapped in the order it asks. */
    private fun passHumanVerification() {
        // The dialog is captured once; every later step works on this one instance.
        val dialog = ShadowDialog.getLatestDialog()
        // Flattens the view tree depth-first, with each parent before its children.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // Finds the first TextView whose whole text is four digits separated by two spaces. For
        // example "3  7  1  9" splits into ["3", "7", "1", "9"]; the list stays empty until that
        // text is shown.
        fun sequence(): List<String> = views(dialog.window!!.decorView).filterIsInstance<TextView>()
            .map { it.text.toString() }.firstOrNull { Regex("\\d( {2}\\d){3}").matches(it) }?.split("  ") ?: emptyList()
        idleUntil { sequence().isNotEmpty() }
        // For each digit in order, exactly one Button must carry that digit; single fails if none
        // does, or more than one.
        sequence().forEach { d -> views(dialog.window!!.decorView).filterIsInstance<Button>().single { it.text.toString() == d }.performClick() }
        // The dialog closes once the sequence is accepted.
        idleUntil { !dialog.isShowing }
    }

    private fun loginScreen(): LoginActivity {
        // A stored backend_url means the screen starts with a server set, which is why the server
        // tab starts hidden.
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    @Test
    fun modeTabsSwitchTheFormAndFiveTapsShowTheServer() {
        val activity = loginScreen()
        val b = activity.binding
        assertEquals(View.VISIBLE, b.sectionAccount.visibility)
        b.tabTrial.performClick()
        assertEquals(View.VISIBLE, b.sectionTrial.visibility)
        assertEquals(View.GONE, b.sectionAccount.visibility)
        assertTrue(b.tabTrial.isSelected)
        b.tabCard.performClick()
        assertEquals(View.VISIBLE, b.sectionCard.visibility)
        assertEquals(View.GONE, b.sectionTrial.visibility)
        // A stored server hides its tab until the title is tapped five times.
        assertEquals(View.GONE, b.tabServer.visibility)
        // Four taps on the title leave the tab hidden; one more tap, on deviceLabel, shows both
        // the tab and its section.
        repeat(4) { b.loginTitle.performClick() }
        assertEquals(View.GONE, b.tabServer.visibility)
        b.deviceLabel.performClick()
        assertEquals(View.VISIBLE, b.tabServer.visibility)
        assertEquals(View.VISIBLE, b.sectionServer.visibility)
    }

    @Test
    fun aReferralCodeIsNormalisedAsTyped() {
        val referral = loginScreen().binding.referralInput
        referral.setText(" demo-ref ")
        // " demo-ref " becomes "DEMOREF": the spaces and the hyphen are removed and the letters
        // upper-cased.
        assertEquals("DEMOREF", referral.text.toString())
        // The cursor is put at the end of the normalised text, 7 characters in.
        assertEquals(7, referral.selectionStart)
    }

    @Test
    fun trialByEmailCodeShowsTheNewAccountAndOpensHome() {
        val email = "new@example.com"
        val activity = loginScreen()
        val b = activity.binding
        b.tabTrial.performClick()
        b.trialEmailInput.setText(email)
        b.trialCodeButton.performClick()
        passHumanVerification()
        // The code field appears only after the code was sent; lastEmailCode reads what the
        // backend sent.
        idleUntil { b.trialEmailCodeInput.visibility == View.VISIBLE }
        assertNotNull(backend.lastEmailCode(email))
        // Another address forgets the code sent; back to the same one it is asked for again.
        b.trialEmailInput.setText("other@example.com")
        assertEquals(View.GONE, b.trialEmailCodeInput.visibility)
        b.trialEmailInput.setText(email)
        b.trialCodeButton.performClick()
        passHumanVerification()
        idleUntil { b.trialEmailCodeInput.visibility == View.VISIBLE }
        // Until a code is typed, the button keeps its plain trial label; typing one switches it to
        // the with-code label.
        assertEquals(activity.getString(R.string.login_trial_button), b.trialButton.text.toString())
        b.trialEmailCodeInput.setText(backend.lastEmailCode(email))
        assertEquals(activity.getString(R.string.login_trial_with_code), b.trialButton.text.toString())
        b.trialButton.performClick()
        // Waits for a dialog whose message mentions "Password", the one that shows the new
        // account.
        idleUntil { (ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.contains("Password") == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // The trial stores the new username, which the dialog must name.
        val username = prefs.getString("username", null)!!
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains(username))
        dialog.getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        assertNotNull(prefs.getString("password_plain", null))
        // The trial stays once per device: a second claim, here by human verification, is refused.
        prefs.edit().remove("token").remove("password_plain").remove("end_user_id").commit()
        val again = loginScreen()
        again.binding.tabTrial.performClick()
        // The second claim goes straight to the trial button, with no email.
        again.binding.trialButton.performClick()
        passHumanVerification()
        idleUntil { again.binding.statusText.text.toString() == again.getString(R.string.login_trial_refused_title) }
        assertEquals(again.getString(R.string.login_trial_refused_title), again.binding.statusText.text.toString())
        assertNull(prefs.getString("token", null))
    }

    @Test
    fun emailRecoveryRestoresTheAccount() {
        val activity = loginScreen()
        activity.binding.tabEmail.performClick()
        activity.binding.emailInput.setText("demo@example.com")
        activity.binding.emailRecoverCodeButton.performClick()
        passHumanVerification()
        // The verify dialog asks for the code at once.
        val verify = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        idleUntil { backend.lastEmailCode("demo@example.com") != null }
        // Walks the dialog's views breadth-first: generateSequence yields one tree level at a time
        // and stops at the first empty one. single then requires exactly one EditText.
        val input = generateSequence(listOf<View>(verify.window!!.decorView)) { level -> level.flatMap { v -> (v as? ViewGroup)?.let { g -> (0 until g.childCount).map(g::getChildAt) } ?: emptyList() }.ifEmpty { null } }
            .flatten().filterIsInstance<EditText>().single()
        input.setText(backend.lastEmailCode("demo@example.com"))
        // Focus is put on the button before confirming, so the check below shows that closing the
        // dialog moves focus to emailInput.
        activity.binding.emailRecoverCodeButton.requestFocus()
        verify.getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Gone, the dialog hands the focus back to the form's first field.
        assertTrue(activity.binding.emailInput.isFocused)
        // The peeked intent is left queued for the assertion that follows.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).peekNextStartedActivity()?.component?.className)
        assertEquals("demo", prefs.getString("username", null))
    }

    /** The text of a QR code drawn into [image]. */
    private fun decodeQr(image: android.widget.ImageView): String {
        // Expects a BitmapDrawable; any other drawable fails the cast.
        val bitmap = (image.drawable as android.graphics.drawable.BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // RGBLuminanceSource takes the ARGB ints, and HybridBinarizer binarises them for
        // QRCodeReader. The decode throws if no code is found.
        val source = com.google.zxing.RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return com.google.zxing.qrcode.QRCodeReader().decode(com.google.zxing.BinaryBitmap(com.google.zxing.common.HybridBinarizer(source))).text
    }

    @Test
    fun theHomesPhoneLoginButtonShowsTheCrossPlatformLoginQrCodes() {
        // The share array mixes text, a blank string and a number, to test how the panel filters
        // its entries.
        backend.setConfigParam("setshare", """{"qr1":"Get the app","qr1url":"https://example.com/app","qr2":"Scan to log in","share":["Step one"," ",3,"Step two"]}""")
        prefs.edit().putString("backend_url", backend.baseUrl()).commit()
        // Refreshes the remote config before the login, so the home sees the setshare param.
        runBlocking { AppContainer.from(RuntimeEnvironment.getApplication()).remoteConfig.refreshConfig() }
        // The home intent the login started is used to build MainActivity.
        val home = awaitOutcome(logIn("demo", "demo123"))
        val main = Robolectric.buildActivity(MainActivity::class.java, home).setup().get()
        idleUntil { main.binding.loginButton.visibility == View.VISIBLE }
        main.binding.loginButton.performClick()
        // Clicking the home's login button sets iosLoginDialog.
        val panel = main.iosLoginDialog!!
        val loginQr = panel.findViewById<android.widget.ImageView>(R.id.cross_login_qr2_image)!!
        val urlQr = panel.findViewById<android.widget.ImageView>(R.id.cross_login_qr1_image)!!
        // The QR images are drawn asynchronously, so the test waits for one before decoding.
        idleUntil { urlQr.drawable != null }
        assertEquals("Get the app", panel.findViewById<TextView>(R.id.cross_login_qr1_label)!!.text.toString())
        assertEquals("Scan to log in", panel.findViewById<TextView>(R.id.cross_login_qr2_label)!!.text.toString())
        // Blank and non-text share entries are dropped.
        assertEquals("Step one\nStep two", panel.findViewById<TextView>(R.id.cross_login_share_text)!!.text.toString())
        assertEquals("https://example.com/app", decodeQr(urlQr))
        // The login QR needs this device's MAC (none on a machine without eth0 or wlan0) and the account's recovery code.
        val mac = AppContainer.from(main).device.getInfo().mac.replace(":", "").uppercase(java.util.Locale.ROOT)
        // With no MAC the login QR is not drawn; otherwise it holds the MAC line and the stored
        // recovery_code line.
        if (mac.isEmpty()) assertNull(loginQr.drawable) else assertEquals("MAC:$mac\nCODE:${prefs.getString("recovery_code", null)}", decodeQr(loginQr))
    }

    @Test
    fun theSystemNoticesScrollInTheMarquee() {
        val activity = loginScreen()
        // Advances 16 seconds of looper time before waiting for the marquee.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(16))
        idleUntil { activity.binding.noticeMarquee.visibility == View.VISIBLE }
        assertTrue(activity.binding.noticeMarquee.text.toString(), activity.binding.noticeMarquee.text.contains("Welcome to the service."))
        // A TextView marquee scrolls only while the view is selected.
        assertTrue(activity.binding.noticeMarquee.isSelected)
    }

    @Test
    fun logoutEndsTheServerSessionAndTheAutoLogin() {
        val activity = logIn("demo", "demo123")
        assertEquals(MainActivity::class.java.name, awaitOutcome(activity)?.component?.className)
        // Pops the home intent so it does not stay queued for the later check.
        shadowOf(activity).nextStartedActivity
        val token = prefs.getString("token", null)!!
        val container = AppContainer.from(activity)
        // Logout clears the stored token and sets logged_out_by_user.
        runBlocking { container.accountRepository.logout() }
        assertNull(prefs.getString("token", null))
        assertTrue(prefs.getBoolean("logged_out_by_user", false))
        // The old token no longer opens the account on the server.
        prefs.edit().putString("token", token).commit()
        // runCatching keeps the exception the profile request throws, so its type can be checked.
        val refused = runCatching { runBlocking { container.api.getProfile() } }.exceptionOrNull()
        assertTrue(refused.toString(), refused is HttpApiException)
        // The password is stored again but the logged-out flag stays, so a new screen starts
        // nothing.
        prefs.edit().remove("token").putString("password_plain", "demo123").commit()
        val next = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(next).peekNextStartedActivity())
    }
}
