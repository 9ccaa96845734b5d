/*
 * Drives ItvLoginActivity against a BackendStub started for each test, and checks where each login
 * path leads: the home activity, the blocking page, or the form with a status. Requests run on
 * OkHttp threads, so tests poll with idleUntil, which idles the main looper until a condition
 * holds or ten seconds pass. Tests then read the next started intent, SessionStore, or shared
 * preferences. Some tests write state first (stored credentials, MessageConfig flags, remote
 * config params, the direct-live setting) because the activity reads it while it is being set up.
 */
package com.dralera.client.ui.login

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.io.File
import java.time.Duration
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import app.api.model.AppContainer
import app.api.model.SessionStore
import app.api.model.VodUtils
import app.history.HistoryItem
import app.upgrade.MessageConfig
import app.upgrade.Notice
import block.BlockReason
import com.dralera.client.reportPlayPosition
import com.dralera.client.startBackendFor
import com.dralera.client.ui.block.BlockingActivity
import com.dralera.client.ui.itv.IfunstvHomeActivity
import com.google.zxing.client.android.Intents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendStub

/** The ITV login screen against the backend stand-in: A6 account login, A7 auto-login, A12 share code scanned or pictured. */
@RunWith(RobolectricTestRunner::class)
class ItvLoginActivityTest {
    private lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = startBackendFor(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopBackend() = backend.stop()

    /** Runs the main looper until [done] holds (the requests run on OkHttp's threads). */
    private fun idleUntil(done: () -> Boolean) {
        // The deadline is on the wall clock because the network threads run in real time; idling
        // the looper alone does not wait for them. At the deadline the loop just returns, and the
        // caller's next assertion reports the failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // Runs the callbacks the network threads posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            // Sleeps briefly so the background threads can make progress between idles.
            Thread.sleep(20)
        }
    }

    /**
     * Waits for the form to be visible, so every test types into a form that is actually showing.
     */
    private fun formShown(): ItvLoginActivity {
        val activity = Robolectric.buildActivity(ItvLoginActivity::class.java).setup().get()
        idleUntil { activity.binding.loginForm.visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun rightPasswordStoresTheSessionAndOpensHome() {
        val activity = formShown()
        // Another device of the account has watched VOD 5001.
        val container = AppContainer.from(activity)
        // Logs the same account in through the API directly to get a separate token.
        val other = runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        // Reports a position of 30 for VOD 5001 under that other token, so the account's cloud
        // history holds one entry before this device logs in.
        reportPlayPosition(backend.baseUrl(), other.token, 5001L, 30)
        activity.binding.accountInput.setText("demo")
        activity.binding.passwordInput.setText("demo123")
        activity.binding.loginButton.performClick()
        // The activity finishes once it has started the next screen, so isFinishing marks the end
        // of the login.
        idleUntil { activity.isFinishing }
        assertEquals(IfunstvHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // A non-empty token shows the session was stored.
        assertFalse(SessionStore.create(activity).token.isNullOrEmpty())
        // The login synced the account's cloud history before home.
        assertEquals(listOf(5001L), (VodUtils.loadPlayHistory(activity) as List<HistoryItem>).map { it.vodId })
    }

    @Test
    fun theAccountHintShowsOnlyWhileTheAccountFieldIsEmpty() {
        val activity = formShown()
        // The text watcher runs synchronously on setText, so no idle is needed before each check.
        activity.binding.accountInput.setText("")
        assertEquals(View.VISIBLE, activity.binding.emptyHint.visibility)
        activity.binding.accountInput.setText("demo")
        assertEquals(View.GONE, activity.binding.emptyHint.visibility)
    }

    @Test
    fun expiredSubscriptionOpensTheExpiredBlockPage() {
        val activity = formShown()
        activity.binding.accountInput.setText("expired")
        activity.binding.passwordInput.setText("expired123")
        activity.binding.loginButton.performClick()
        idleUntil { activity.isFinishing }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BlockingActivity::class.java.name, next.component!!.className)
        // The block page gets the reason as the enum's name in the "reason" extra.
        assertEquals(BlockReason.EXPIRED.name, next.getStringExtra("reason"))
    }

    @Test
    fun aRefusedLoginShowsTheFormAgainWithTheReason() {
        val activity = formShown()
        // The account's only device slot is taken (4016).
        activity.binding.accountInput.setText("single")
        activity.binding.passwordInput.setText("single123")
        activity.binding.loginButton.performClick()
        // Waits for any status text, then checks that the form is still visible and the activity
        // did not finish.
        idleUntil { activity.binding.statusText.text.isNotEmpty() }
        assertEquals(View.VISIBLE, activity.binding.loginForm.visibility)
        // The status text is passed as the assertion message, so a failure shows what the form
        // actually said.
        assertTrue(activity.binding.statusText.text.toString(), activity.binding.statusText.text.startsWith("4016"))
        assertFalse(activity.isFinishing)
        // A refused login stores no token.
        assertTrue(SessionStore.create(activity).token.isNullOrEmpty())
    }

    @Test
    fun recoverRestoresOnlyTheAccountBoundToThisDevice() {
        val activity = formShown()
        // Before this account has signed in on this device, recovery fails with a status that
        // starts with 4040.
        activity.binding.recoverButton.performClick()
        idleUntil { activity.binding.statusText.text.isNotEmpty() }
        assertTrue(activity.binding.statusText.text.toString(), activity.binding.statusText.text.startsWith("4040"))
        // Once the account has signed in on this device, the same button restores it.
        val container = AppContainer.from(activity)
        // Logging in through the API with this device's identity is what lets the recover button
        // find the account afterwards.
        runBlocking { container.api.login("demo", "demo123", container.device.buildDeviceIdentity()) }
        activity.binding.recoverButton.performClick()
        idleUntil { activity.isFinishing }
        assertEquals(IfunstvHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("demo", SessionStore.create(activity).username)
    }

    @Test
    fun storedCredentialsLogInAgainOnStart() {
        // Written with commit, which is synchronous, before the activity is built, because the
        // stored credentials are read during setup. The migrated flag is set to true alongside
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit()
            .putBoolean("legacy_itv_credentials_migrated", true)
            .putString("username", "demo").putString("password_plain", "demo123").commit()
        val activity = Robolectric.buildActivity(ItvLoginActivity::class.java).setup().get()
        idleUntil { activity.isFinishing }
        assertEquals(IfunstvHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun scannedShareCodeSignsInAsASharedDevice() {
        val activity = formShown()
        // Without the camera permission the scan asks for it; refused, the form says so.
        activity.binding.scanCodeButton.performClick()
        // lastRequestedPermission records the permission request that the click made.
        val ask = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), ask.requestedPermissions.toList())
        // Feeds a denial back through the activity's result callback, as the system would.
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(activity.getString(com.dralera.client.R.string.itv_login_camera_denied), activity.binding.statusText.text.toString())
        // Granted on the application shadow, so the next click launches the scanner without asking
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // A QR without a share code only brings the form back.
        activity.binding.scanCodeButton.performClick()
        // Each click starts the scanner for a result. Passing its intent back to receiveResult
        // routes the answer to that request.
        val wrong = shadowOf(activity).nextStartedActivityForResult
        // The scanned text has a MAC line but no CODE line.
        shadowOf(activity).receiveResult(wrong.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "MAC:02:00:00:00:00:01"))
        assertEquals(activity.getString(com.dralera.client.R.string.itv_login_code_empty), activity.binding.statusText.text.toString())
        activity.binding.scanCodeButton.performClick()
        val scan = shadowOf(activity).nextStartedActivityForResult
        // The scan is done by DeviceMobileCaptureActivity.
        assertEquals(DeviceMobileCaptureActivity::class.java.name, scan.intent.component!!.className)
        // The other device's QR: its MAC and the share code of its account.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, "MAC:02:00:00:00:00:01\nCODE:DEMO2345"))
        idleUntil { activity.isFinishing }
        assertEquals(IfunstvHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        val store = SessionStore.create(activity)
        // The device signs in as the account that owns the share code.
        assertEquals("demo", store.username)
        // A shared device keeps none of the owner's secrets.
        assertNull(store.recoveryCode)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun pictureOfTheRecoveryCodeRestoresTheAccount() {
        val activity = formShown()
        // A picture without a code only brings the form back with the reason.
        val blank = File(activity.cacheDir, "blank.png")
        // A 64×64 all-white PNG, so the picked image holds no code to decode.
        blank.outputStream().use { Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.binding.pickImageButton.performClick()
        val none = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(none.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(blank)))
        val reason = activity.getString(com.dralera.client.R.string.login_activity_string7)
        // The image is decoded asynchronously, so the test waits for the status before asserting
        // it.
        idleUntil { activity.binding.statusText.text.toString() == reason }
        assertEquals(reason, activity.binding.statusText.text.toString())
        // The other device's QR, saved as an image and picked from the files.
        val matrix = QRCodeWriter().encode("MAC:02:00:00:00:00:01\nCODE:DEMO2345", BarcodeFormat.QR_CODE, 240, 240)
        val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        // Copies the BitMatrix into the bitmap pixel by pixel: black where a module is set, white
        // elsewhere.
        for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        val file = File(activity.cacheDir, "qr.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        activity.binding.pickImageButton.performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        // The picker is opened with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picked file comes back as the result's data URI, as a picker returns it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idleUntil { activity.isFinishing }
        assertEquals(IfunstvHomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("demo", SessionStore.create(activity).username)
        // Restored by its recovery code, the account keeps it on this device (a shared device does not).
        assertEquals("DEMO2345", SessionStore.create(activity).recoveryCode)
    }

    @Test
    fun exitAsksFirst() {
        val activity = formShown()
        activity.binding.exitButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idles so the work posted by the dialog button runs before isFinishing is read. The
        // negative button leaves the activity open.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        activity.binding.exitButton.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Same again for the positive button, which finishes the activity.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadingBarStopsShortOfTheEndUntilTheAnswer() {
        val activity = formShown()
        activity.showLoadingProgress()
        // After five seconds of looper time the bar stands at 90% of its maximum. With integer
        // division, a max of 100 gives 90 and a max of 1000 gives 900.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(activity.binding.progressBar.max * 9 / 10, activity.binding.progressBar.progress)
        assertEquals(View.VISIBLE, activity.binding.progressBar.visibility)
        // Showing the form hides the bar.
        activity.showLoginForm()
        assertEquals(View.GONE, activity.binding.progressBar.visibility)
    }

    @Test
    fun aPendingGeoNoticeShowsOnceWithItsExit() {
        // MessageConfig holds static flags shared by every test in the process, so all three are
        // set before the activity starts.
        MessageConfig.consumed.set(false)
        MessageConfig.disabled.set(false)
        // The pending notice is not a forced one, since its second argument is false.
        MessageConfig.pending.set(Notice("Service notice for viewers in CN.", false))
        val activity = formShown()
        // The loop looks once a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Service notice for viewers in CN.", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        // The activity records that the notice was shown.
        assertTrue(activity.geoComplianceNoticeShown)
        // The negative button is the notice's exit: it sets the disabled flag and finishes the
        // activity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(MessageConfig.disabled.get())
        assertTrue(activity.isFinishing)
        // Resets the shared flag so later tests do not start with notices disabled.
        MessageConfig.disabled.set(false)
    }

    @Test
    fun theRegistrationNoticeAndAboutUsOfTheRemoteConfigShowOnTheForm() {
        val activity = formShown()
        // Before the config has these params, the register button stays hidden.
        assertEquals(View.GONE, activity.binding.registerButton.visibility)
        // Param values are JSON-encoded strings, hence the inner quotes.
        backend.setConfigParam("register", "\"Call 400-800-1234 to open an account.\"")
        backend.setConfigParam("about_us", "\"About this service\"")
        // The login refreshes the remote config itself before it renders them (RecoveryCodeCheck).
        val next = Robolectric.buildActivity(ItvLoginActivity::class.java).setup().get()
        idleUntil { next.binding.registerButton.visibility == View.VISIBLE }
        assertEquals("About this service", next.binding.aboutUsText.text.toString())
        next.binding.registerButton.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Call 400-800-1234 to open an account.", dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun theDirectLiveStartOpensThePlayerOverTheHome() {
        // Committed before the form is built, so the login reads the setting when it decides what
        // to open.
        RuntimeEnvironment.getApplication().getSharedPreferences("me_app_settings", 0).edit()
            .putBoolean("direct_live_on_start", true).commit()
        val activity = formShown()
        activity.binding.accountInput.setText("demo")
        activity.binding.passwordInput.setText("demo123")
        activity.binding.loginButton.performClick()
        idleUntil { activity.isFinishing }
        // The player starts last, over the home.
        val player = shadowOf(activity).nextStartedActivity
        assertEquals(com.dralera.client.ui.live.PlayerActivity::class.java.name, player.component!!.className)
        val homeIntent = shadowOf(activity).nextStartedActivity
        assertEquals(IfunstvHomeActivity::class.java.name, homeIntent.component!!.className)
        // Without a remembered channel the lineup's first one is taken and remembered.
        val remembered = activity.getSharedPreferences("live_channel_memory", 0).getLong("last_channel_id", 0L)
        assertTrue(remembered > 0L)
        // The player is opened on the remembered channel, passed in its "id" extra.
        assertEquals(remembered, player.getLongExtra("id", -1L))
        // The home under the player is no direct-live host (the skip extra); opened without it, it would be.
        val home = Robolectric.buildActivity(IfunstvHomeActivity::class.java, homeIntent).setup().get()
        assertEquals(View.VISIBLE, home.binding.priviLorButton.visibility)
        // A home built with no extras serves as the comparison.
        val plain = Robolectric.buildActivity(IfunstvHomeActivity::class.java).setup().get()
        assertEquals(View.GONE, plain.binding.priviLorButton.visibility)
    }
}
