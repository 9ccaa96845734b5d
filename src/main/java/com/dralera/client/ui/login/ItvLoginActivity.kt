package com.dralera.client.ui.login

import android.Manifest
import android.animation.ValueAnimator
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.dralera.client.ui.BaseActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.api.model.AppContainer
import app.api.model.SessionStore
import app.auth.tasks.ItvAnimatorUpdateListener
import app.auth.tasks.ItvDialogClickListener
import app.auth.tasks.ItvLoginClickListener
import app.auth.tasks.ItvResultCallback
import app.auth.tasks.LoginLayoutRunnable
import app.box.HttpApiException
import app.listener.AutoLoginCheck
import app.listener.CachedLoginJob
import app.listener.LoginStatusCheck
import app.listener.LoginSubscriptionCheck
import app.listener.PostLoginUiUpdate
import app.listener.RecoveryCodeCheck
import app.listener.resumeLastChannelCoroutine
import app.upgrade.AppSettings
import app.config.RemoteConfig
import app.listener.geoComplianceNoticeLoop
import app.upgrade.MessageConfig
import app.upgrade.Notice
import com.dralera.client.R
import com.dralera.client.ui.itv.IfunstvHomeActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import databinding.ItvLoginBinding
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The ITV-style login screen (written from its listeners and coroutines): account and password
 * login (A6) and, on start, the auto-login with the stored credentials or the stored session (A7);
 * recovery by device or code (A10) and login by a share code (A12), scanned with the camera or read
 * from a picked image. Its buttons go through ItvLoginClickListener (0 login, 1 recover, 2 scan,
 * 3 paste code, other exit), its activity results through ItvResultCallback (0 picked image, 1 scan,
 * 2 camera permission), the exit dialog through ItvDialogClickListener, the loading progress and its
 * pulse through ItvAnimatorUpdateListener. A geo notice left by the start-time check shows here too (B6).
 */
class ItvLoginActivity : BaseActivity() {
    lateinit var store: SessionStore
    lateinit var binding: ItvLoginBinding

    /** Set while a login request runs, so a second click does not start another. */
    var loginInFlight = false

    /** The QR scanner (A12): another device shows "MAC:<id>\nCODE:<share code>". */
    @Suppress("UNCHECKED_CAST")
    private val scanLauncher = registerForActivityResult(ScanContract(), ItvResultCallback(this, 1) as ActivityResultCallback<ScanIntentResult>)

    /** An image of that QR code, picked from the device's files. */
    @Suppress("UNCHECKED_CAST")
    private val pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), ItvResultCallback(this, 0) as ActivityResultCallback<Uri?>)

    @Suppress("UNCHECKED_CAST")
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ItvResultCallback(this, 2) as ActivityResultCallback<Boolean>)

    /** B6: the geo notice has been shown here; a check (GeoComplianceNoticeLoop) is running. */
    var geoComplianceNoticeShown = false
    var geoComplianceNoticeChecking = false

    private var progressAnimator: ValueAnimator? = null
    private var pulseAnimator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = AppContainer.from(this).sessionStore
        binding = ItvLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loginButton.setOnClickListener(ItvLoginClickListener(this, 0))
        binding.recoverButton.setOnClickListener(ItvLoginClickListener(this, 1))
        binding.scanCodeButton.setOnClickListener(ItvLoginClickListener(this, 2))
        binding.pasteCodeButton.setOnClickListener(ItvLoginClickListener(this, 3))
        binding.exitButton.setOnClickListener(ItvLoginClickListener(this, 4))
        binding.pickImageButton.setOnClickListener { pickImageLauncher.launch("image/*") }
        // The code buttons keep the order of the list (scan, image, paste) once the row is laid out.
        binding.codeButtonRow.post(
            LoginLayoutRunnable(binding.codeButtonRow, listOf(binding.scanCodeButton, binding.pickImageButton, binding.pasteCodeButton), 0)
        )
        binding.accountInput.addTextChangedListener(app.auth.tasks.ItvEmptyHintWatcher(this))
        binding.accountInput.setText(store.username.orEmpty())
        binding.registerButton.setOnClickListener {
            AlertDialog.Builder(this).setMessage(RemoteConfig.getString("register", "").trim())
                .setPositiveButton(android.R.string.ok, null).show()
        }
        // Auto-login waits for the remote config's refresh (RecoveryCodeCheck: true once it changed); then a stored
        // session is checked first, otherwise the stored credentials log in again.
        showLoadingProgress()
        val ready = lifecycleScope.async { RecoveryCodeCheck(this@ItvLoginActivity).execute() }
        lifecycleScope.launch {
            if (store.hasJwtFormat()) {
                LoginStatusCheck(ready, this@ItvLoginActivity).execute()
            } else {
                AutoLoginCheck(ready, this@ItvLoginActivity).execute()
            }
        }
        lifecycleScope.launch { PostLoginUiUpdate(ready, this@ItvLoginActivity).execute() }
    }

    override fun onResume() {
        super.onResume()
        // The start-time geo check may leave a notice for this viewer: one loop waits for it.
        if (!geoComplianceNoticeShown && !geoComplianceNoticeChecking && !MessageConfig.disabled.get()) {
            geoComplianceNoticeChecking = true
            lifecycleScope.launch { geoComplianceNoticeLoop(this@ItvLoginActivity) }
        }
    }

    /** The viewer's geo notice; exit turns notices off and leaves the app, a notice that allows entry also has OK. */
    fun showGeoComplianceDialog(notice: Notice) {
        val builder = AlertDialog.Builder(this)
            .setMessage(notice.message)
            .setCancelable(false)
            .setNegativeButton(R.string.itv_login_exit) { _, _ ->
                MessageConfig.disable()
                finishAffinity()
            }
        if (notice.allowEntry) builder.setPositiveButton(android.R.string.ok, null)
        builder.show()
    }

    /** The register button shows while the remote config holds the registration notice ("register"); a click shows it. */
    fun applyRegisterButtonVisibility() {
        binding.registerButton.visibility = if (RemoteConfig.getString("register", "").isBlank()) View.GONE else View.VISIBLE
    }

    /** The "about us" text of the remote config (key about_us) under the form; hidden without one. */
    fun renderAboutUs() {
        val text = RemoteConfig.getString("about_us", "").trim()
        binding.aboutUsText.text = text
        binding.aboutUsText.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Fills the account field with the stored username when the user has not typed one. */
    fun updateUsernameFieldDefaults() {
        if (binding.accountInput.text.isNullOrEmpty()) {
            binding.accountInput.setText(store.username.orEmpty())
        }
    }

    fun login(username: String, password: String, showErrors: Boolean) {
        if (loginInFlight) return
        loginInFlight = true
        showLoadingProgress()
        lifecycleScope.launch {
            try {
                CachedLoginJob(this@ItvLoginActivity, username, password, showErrors).execute()
            } finally {
                loginInFlight = false
            }
        }
    }

    /** Restores the account of [code] (a recovery code), or with null the account bound to this device (A10). */
    fun submitRecoveryCode(code: String?, viaShareCode: Boolean = false) {
        if (loginInFlight) return
        loginInFlight = true
        showLoadingProgress()
        lifecycleScope.launch {
            try {
                // The account manager stores the session (a shared device keeps no owner secrets).
                val accounts = AppContainer.from(this@ItvLoginActivity).accountRepository
                if (code == null) {
                    accounts.loginWithDevice(Build.MODEL ?: "android", Build.VERSION.RELEASE ?: "?")
                } else {
                    accounts.verifyTrialEmail(code, Build.MODEL ?: "android", Build.VERSION.RELEASE ?: "?", viaShareCode)
                }
                LoginSubscriptionCheck.run(this@ItvLoginActivity)
            } catch (e: HttpApiException) {
                // 4091 is a wrong code, 4092 too many tries; the server's message says which. A
                // share code of a disabled account shows the device authorization status.
                if (viaShareCode && e.code == 4012) {
                    showDeviceAuthorizationStatus(4012)
                } else {
                    showLoginForm(e.message ?: getString(R.string.itv_login_failed))
                }
            } finally {
                loginInFlight = false
            }
        }
    }

    /** Shows the form again, with [message] (an error) under it when given. */
    fun showLoginForm(message: String? = null) {
        stopLoadingProgressAnimation()
        binding.loginForm.visibility = View.VISIBLE
        binding.statusText.text = message.orEmpty()
    }

    /** The account's subscription has expired when the server refuses content with 4013 (the profile stays open to it). */
    suspend fun checkSubscriptionExpired(): Boolean = try {
        AppContainer.from(this).api.getVodCategories()
        false
    } catch (e: HttpApiException) {
        e.code == 4013
    }

    fun showDeviceAuthorizationStatus(code: Int) {
        showLoginForm(getString(R.string.itv_login_device_status, code))
    }

    /** This build logs in by account and password; device-only, recovery-code-only and mobile logins are other builds' modes. */
    fun isDeviceOnlyLogin(): Boolean = false

    fun isRecoveryCodeOnlyLogin(): Boolean = false

    fun isCorexMobileLogin(): Boolean = false

    /**
     * The ITV login opens the ITV grid home: its first-commit frames start this class with the ITV home's
     * own extra (extra_skip_direct_live_on_start), and the first commit's inlined home style is
     * ifunstv_grid (ItvHomeActivity's cross-screen button, PlaybackStore), whose home is the one that
     * BackPressCallback returns to from the tabbed home.
     */
    fun homeActivityClass(): Class<*> = IfunstvHomeActivity::class.java

    fun completeProgressAndOpenHome() {
        binding.progressBar.progress = binding.progressBar.max
        stopLoadingProgressAnimation()
        // The direct live start (A17) opens the home with the player on the remembered channel over it.
        if (AppSettings.isDirectLiveOnStart(this)) {
            lifecycleScope.launch { resumeLastChannelCoroutine(this@ItvLoginActivity) }
        } else {
            openHome()
        }
    }

    fun openHome() {
        val intent = Intent(this, homeActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    /** Hides the form; the bar runs up to 90 % in 3 s and pulses until the answer comes. */
    fun showLoadingProgress() {
        binding.loginForm.visibility = View.INVISIBLE
        binding.progressBar.progress = 0
        binding.progressBar.visibility = View.VISIBLE
        stopAnimators()
        progressAnimator = ValueAnimator.ofInt(0, binding.progressBar.max * 9 / 10).apply {
            duration = 3000
            addUpdateListener(ItvAnimatorUpdateListener(this@ItvLoginActivity, 0))
            start()
        }
        pulseAnimator = ValueAnimator.ofFloat(1f, 0.4f).apply {
            duration = 600
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener(ItvAnimatorUpdateListener(this@ItvLoginActivity, 1))
            start()
        }
    }

    fun stopLoadingProgressAnimation() {
        stopAnimators()
        binding.progressBar.alpha = 1f
        binding.progressBar.visibility = View.GONE
    }

    private fun stopAnimators() {
        progressAnimator?.cancel()
        pulseAnimator?.cancel()
        progressAnimator = null
        pulseAnimator = null
    }

    override fun onDestroy() {
        stopAnimators()
        super.onDestroy()
    }

    /** The share code of a scanned or pictured QR ("MAC:<id>\nCODE:<share code>"), or null. */
    private fun shareCodeOf(contents: String?): String? =
        contents?.lineSequence()?.firstOrNull { it.startsWith("CODE:") }?.removePrefix("CODE:")?.trim()?.ifEmpty { null }

    private fun submitShareCode(code: String?) {
        if (code == null) {
            showLoginForm(getString(R.string.itv_login_code_empty))
        } else {
            submitRecoveryCode(code, viaShareCode = true)
        }
    }

    /** Decodes the QR code in the image at [uri] (run off the main thread); its share code, or null. */
    fun readRecoveryCodeFromImage(uri: Uri): String? {
        val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            shareCodeOf(QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text)
        } catch (e: ReaderException) {
            null
        }
    }

    companion object {
        @JvmStatic
        fun onLoginClick(a: ItvLoginActivity, view: View?) {
            val username = a.binding.accountInput.text.toString().trim()
            val password = a.binding.passwordInput.text.toString()
            if (username.isEmpty() || password.isEmpty()) {
                a.showLoginForm(a.getString(R.string.itv_login_fields_required))
                return
            }
            a.login(username, password, true)
        }

        @JvmStatic
        fun onRecoverClick(a: ItvLoginActivity, view: View?) {
            a.submitRecoveryCode(null)
        }

        /** The camera scans once it may be used; else its permission is asked first. */
        @JvmStatic
        fun onScanCodeClick(a: ItvLoginActivity, view: View?) {
            if (ContextCompat.checkSelfPermission(a, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startScan(a)
            } else {
                a.cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }

        private fun startScan(a: ItvLoginActivity) {
            a.scanLauncher.launch(
                ScanOptions().setCaptureActivity(DeviceMobileCaptureActivity::class.java)
                    .setDesiredBarcodeFormats(ScanOptions.QR_CODE).setBeepEnabled(false).setOrientationLocked(false)
            )
        }

        @JvmStatic
        fun onPermissionResult(a: ItvLoginActivity, granted: Boolean) {
            if (granted) {
                startScan(a)
            } else {
                a.showLoginForm(a.getString(R.string.itv_login_camera_denied))
            }
        }

        @JvmStatic
        fun onLaunchResult(a: ItvLoginActivity, result: ScanIntentResult) {
            a.submitShareCode(a.shareCodeOf(result.contents))
        }

        /** The picked image's recovery code restores its account (A10, handleRecoveryLinkUri); no pick leaves the form as it is. */
        @JvmStatic
        fun onImagePicked(a: ItvLoginActivity, uri: Uri?) {
            uri ?: return
            a.lifecycleScope.launch { app.listener.handleRecoveryLinkUri(a, uri) }
        }

        @JvmStatic
        fun onProgressAnimationUpdate(a: ItvLoginActivity, animator: ValueAnimator) {
            a.binding.progressBar.progress = animator.animatedValue as Int
        }

        @JvmStatic
        fun onPulseAnimationUpdate(a: ItvLoginActivity, animator: ValueAnimator) {
            a.binding.progressBar.alpha = animator.animatedValue as Float
        }

        /** Lines the views of [group] up in the order of [items] (views of the group not listed keep their place after them). */
        @JvmStatic
        fun arrangeViews(group: ViewGroup, items: List<*>) = LoginActivity.arrangeViews(group, items)

        /** The exit dialog's confirm: the app closes. */
        @JvmStatic
        fun onDialogConfirm(a: ItvLoginActivity, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            a.finish()
        }

        /** The exit dialog's cancel: the form stays, the login button takes the focus. */
        @JvmStatic
        fun onDialogCancel(a: ItvLoginActivity, dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
            a.binding.loginButton.requestFocus()
        }

        @JvmStatic
        fun onPasteCodeClick(a: ItvLoginActivity, view: View?) {
            val clipboard = a.getSystemService(ClipboardManager::class.java)
            val code = clipboard?.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(a)?.toString()?.trim()
            if (code.isNullOrEmpty()) {
                a.showLoginForm(a.getString(R.string.itv_login_code_empty))
            } else {
                a.submitRecoveryCode(code)
            }
        }

        /** Exit asks first (ItvDialogClickListener: 0 confirm, 1 cancel). */
        @JvmStatic
        fun onExitClick(a: ItvLoginActivity, view: View?) {
            AlertDialog.Builder(a)
                .setMessage(R.string.itv_login_exit_confirm)
                .setPositiveButton(R.string.itv_login_exit, ItvDialogClickListener(a, 0))
                .setNegativeButton(android.R.string.cancel, ItvDialogClickListener(a, 1))
                .show()
        }

        /** OK of a code input dialog (DialogChoiceListener's ItvLoginActivity kind): the typed code logs in; none keeps the form. */
        @JvmStatic
        fun onInputDialogClick(a: ItvLoginActivity, input: android.widget.EditText, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            val code = input.text.toString().trim()
            if (code.isEmpty()) a.showLoginForm(a.getString(R.string.itv_login_code_empty)) else a.submitRecoveryCode(code)
        }
    }
}
