package com.dralera.client.ui.login

import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.model.AppContainer
import app.api.model.SessionStore
import app.auth.tasks.ItvLoginClickListener
import app.auth.tasks.ItvTextWatcher
import app.box.HttpApiException
import app.listener.AutoLoginCheck
import app.listener.CachedLoginJob
import app.listener.LoginStatusCheck
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import databinding.ItvLoginBinding
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * The ITV-style login screen (written from its listeners and coroutines): account and password
 * login (A6) and, on start, the auto-login with the stored credentials or the stored session (A7).
 * Its buttons go through ItvLoginClickListener (0 login, 1 recover, 3 paste code, other exit).
 */
class ItvLoginActivity : AppCompatActivity() {
    lateinit var store: SessionStore
    lateinit var binding: ItvLoginBinding

    /** Set while a login request runs, so a second click does not start another. */
    var loginInFlight = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = AppContainer.from(this).sessionStore
        binding = ItvLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.loginButton.setOnClickListener(ItvLoginClickListener(this, 0))
        binding.recoverButton.setOnClickListener(ItvLoginClickListener(this, 1))
        binding.pasteCodeButton.setOnClickListener(ItvLoginClickListener(this, 3))
        binding.exitButton.setOnClickListener(ItvLoginClickListener(this, 4))
        binding.accountInput.addTextChangedListener(ItvTextWatcher(this, 0))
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

    /** Shows the form again, with [message] (an error) under it when given. */
    fun showLoginForm(message: String? = null) {
        stopLoadingProgressAnimation()
        binding.loginForm.visibility = View.VISIBLE
        binding.statusText.text = message.orEmpty()
    }

    /** The account's subscription has expired when the server refuses the profile with 4013. */
    suspend fun checkSubscriptionExpired(): Boolean = try {
        AppContainer.from(this).api.getProfile()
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
        }

        @JvmStatic
        fun onScanCodeClick(a: ItvLoginActivity, view: View?) {
        }

        @JvmStatic
        fun onPasteCodeClick(a: ItvLoginActivity, view: View?) {
        }

        @JvmStatic
        fun onExitClick(a: ItvLoginActivity, view: View?) {
            a.finish()
        }
    }
}
