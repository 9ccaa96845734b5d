package com.dralera.client.ui.login

import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.model.AppContainer
import app.api.model.SessionStore
import app.auth.tasks.ItvLoginClickListener
import app.box.HttpApiException
import app.listener.AutoLoginCheck
import app.listener.CachedLoginJob
import app.listener.LoginStatusCheck
import app.listener.LoginSubscriptionCheck
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import databinding.ItvLoginBinding
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * The ITV-style login screen (written from its listeners and coroutines): account and password
 * login (A6) and, on start, the auto-login with the stored credentials or the stored session (A7);
 * recovery by device or code (A10) and login by a scanned share code (A12).
 * Its buttons go through ItvLoginClickListener (0 login, 1 recover, 3 paste code, other exit).
 */
class ItvLoginActivity : AppCompatActivity() {
    lateinit var store: SessionStore
    lateinit var binding: ItvLoginBinding

    /** Set while a login request runs, so a second click does not start another. */
    var loginInFlight = false

    /** The QR scanner (A12): another device shows "MAC:<id>\nCODE:<share code>". */
    private val scanLauncher = registerForActivityResult(ScanContract()) { result ->
        val code = result.contents?.lineSequence()?.firstOrNull { it.startsWith("CODE:") }?.removePrefix("CODE:")?.trim()
        if (code.isNullOrEmpty()) {
            showLoginForm(getString(R.string.itv_login_code_empty))
        } else {
            submitRecoveryCode(code, viaShareCode = true)
        }
    }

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
        binding.accountInput.setText(store.username.orEmpty())
        // Auto-login: a stored session is checked first; otherwise the stored credentials log in again.
        showLoadingProgress()
        val ready = CompletableDeferred<Any?>(true)
        lifecycleScope.launch {
            if (store.hasJwtFormat()) {
                LoginStatusCheck(ready, this@ItvLoginActivity).execute()
            } else {
                AutoLoginCheck(ready, this@ItvLoginActivity).execute()
            }
        }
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
                val accounts = AppContainer.from(this@ItvLoginActivity).syncManager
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

    fun homeActivityClass(): Class<*> = MainActivity::class.java

    fun completeProgressAndOpenHome() {
        binding.progressBar.progress = binding.progressBar.max
        stopLoadingProgressAnimation()
        openHome()
    }

    fun openHome() {
        val intent = Intent(this, homeActivityClass())
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    private fun showLoadingProgress() {
        binding.loginForm.visibility = View.INVISIBLE
        binding.progressBar.progress = 0
        binding.progressBar.visibility = View.VISIBLE
    }

    fun stopLoadingProgressAnimation() {
        binding.progressBar.visibility = View.GONE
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

        @JvmStatic
        fun onScanCodeClick(a: ItvLoginActivity, view: View?) {
            a.scanLauncher.launch(
                ScanOptions().setCaptureActivity(DeviceMobileCaptureActivity::class.java)
                    .setDesiredBarcodeFormats(ScanOptions.QR_CODE).setBeepEnabled(false).setOrientationLocked(false)
            )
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

        @JvmStatic
        fun onExitClick(a: ItvLoginActivity, view: View?) {
            a.finish()
        }

    }
}
