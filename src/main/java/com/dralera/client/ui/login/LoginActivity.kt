package com.dralera.client.ui.login

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.api.model.AppContainer
import app.api.model.Channel2
import app.api.model.LoginResp
import app.api.model.SessionStore
import app.api.model.SourceConfig
import app.auth.tasks.LoginSpinnerListener
import app.box.HttpApiException
import app.content.LiveTarget
import app.listener.LoginPrecheckTask
import app.listener.LoginRedirectTask
import app.listener.ResolveDisplayFlagTask
import app.player.LoginViewBinding
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.live.PlayerActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The launcher screen: the login form with the server environment (A4) and account/password (A6).
 * On start it signs in again with the stored session or credentials (A7). Also the free trial (A8)
 * and the recovery by email (A11), both with a code sent by email. Boot autostart, logout
 * and the block screens come back here.
 */
class LoginActivity : AppCompatActivity() {
    lateinit var b: LoginViewBinding

    val binding: LoginViewBinding
        get() = b

    lateinit var store: SessionStore

    /** Set when a content call after login answers 4013 (the subscription has expired). */
    @JvmField
    var subscriptionExpiredDetected = false

    /** Set while a login request runs, so a second click does not start another. */
    private var loginInFlight = false

    // The spinner's items follow SourceConfig's order, the manual entry last: listeners use the
    // position as an index into the same list.
    private val environments = SourceConfig.defaultSources + SourceConfig.manualSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        store = AppContainer.from(this).sessionStore
        b = LoginViewBinding.inflate(layoutInflater)
        setContentView(b.root)
        b.envSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, environments.map { it.label })
        // The stored environment is shown: a preset whose URL is stored, else the manual entry with
        // the stored URL.
        val backendUrl = store.backendUrl
        val preset = environments.indexOfFirst { !it.backendUrl.isBlank() && it.backendUrl == backendUrl }
        b.envSpinner.setSelection(if (preset >= 0) preset else environments.size - 1, false)
        // The selection made here is not the user's: the listener skips it once.
        b.envSpinner.onItemSelectedListener = LoginSpinnerListener(this, Ref.BooleanRef().apply { element = true }, ArrayList(environments))
        b.backendUrlInput.setText(backendUrl)
        b.accountInput.setText(store.username.orEmpty())
        b.loginButton.setOnClickListener { onManualLoginButton(this, it) }
        b.recoverButton.setOnClickListener { onRecoverButton(this, it) }
        b.cardLoginButton.setOnClickListener { onCardLoginButton(this, it) }
        b.emailInput.setText(store.pendingTrialEmail.orEmpty())
        b.trialCodeButton.setOnClickListener { onTrialCodeButton(this, it) }
        b.trialButton.setOnClickListener { onTrialButton(this, it) }
        b.emailRecoverCodeButton.setOnClickListener { onEmailRecoverCodeButton(this, it) }
        b.emailRecoverButton.setOnClickListener { onEmailRecoverButton(this, it) }
        autoLogin()
    }

    /**
     * A7: a stored token is checked against the server; else stored credentials (not logged out by
     * the user) log in again. Otherwise the form stays.
     */
    private fun autoLogin() {
        if (store.prefs.getBoolean("logged_out_by_user", false)) return
        val username = store.username
        val password = store.passwordPlain
        if (store.hasAccountIdentity()) {
            loginInFlight = true
            setStatus(getString(R.string.login_status_checking))
            lifecycleScope.launch {
                try {
                    AppContainer.from(this@LoginActivity).api.getProfile()
                    completeLogin()
                } catch (e: Exception) {
                    loginInFlight = false
                    // A stored session the server refuses falls back to the stored credentials.
                    if (e is HttpApiException && e.code == 4017 && !username.isNullOrBlank() && !password.isNullOrBlank()) {
                        store.setToken(null)
                        login(username, password)
                    } else if (e is java.io.IOException || (e is HttpApiException && e.httpStatus >= 500)) {
                        // The server can't be reached: the stored session opens home offline.
                        LoginRedirectTask(this@LoginActivity, homeActivityClass()).run()
                    } else {
                        showLoginError(e)
                    }
                }
            }
        } else if (!username.isNullOrBlank() && !password.isNullOrBlank()) {
            login(username, password)
        }
    }

    /** A6: logs in through the app's client with this device's profile and stores the session. */
    fun login(username: String, password: String) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        lifecycleScope.launch {
            try {
                val container = AppContainer.from(this@LoginActivity)
                val resp = container.api.login(username, password, container.device.buildDeviceIdentity())
                saveSession(resp, username, password)
                completeLogin()
            } catch (e: Exception) {
                showLoginError(e)
            } finally {
                loginInFlight = false
            }
        }
    }

    /** A10: restores the account of a recovery code on this device. */
    fun recoverByCode(code: String) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        lifecycleScope.launch {
            try {
                val container = AppContainer.from(this@LoginActivity)
                val resp = container.api.recoverByCode(store.appApiKey, code, container.device.buildDeviceIdentity(), false)
                store.setToken(resp.token)
                store.setUsername(resp.username)
                store.setPasswordPlain(null)
                store.setInstanceKey(null)
                store.setRecoveryCode(resp.recoveryCode)
                store.prefs.edit().putString("end_user_id", resp.endUserId.toString()).apply()
                completeLogin()
            } catch (e: Exception) {
                showLoginError(e)
            } finally {
                loginInFlight = false
            }
        }
    }

    /**
     * A13: redeems a recharge card on this device; the answer's token signs in. Without a token the
     * device already has an account, which the card renewed.
     */
    fun loginByCard(cardNumber: String, cardPassword: String) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        lifecycleScope.launch {
            try {
                val container = AppContainer.from(this@LoginActivity)
                val resp = container.api.redeemCard(cardNumber, cardPassword, store.appApiKey, container.device.buildDeviceIdentity())
                val token = resp.token
                if (token.isNullOrBlank()) {
                    setStatus("该设备已有账号，续期成功，请用账号/试用登录")
                } else {
                    store.setToken(token)
                    store.setUsername(resp.username)
                    store.setPasswordPlain(null)
                    store.setInstanceKey(null)
                    store.prefs.edit().putString("end_user_id", resp.endUserId.toString()).apply()
                    completeLogin()
                }
            } catch (e: Exception) {
                showLoginError(e)
            } finally {
                loginInFlight = false
            }
        }
    }

    /** A8: the trial email code goes to [email]; the address waits in the store for the code. */
    fun sendTrialEmailCode(email: String, hvPass: String?) {
        lifecycleScope.launch {
            try {
                AppContainer.from(this@LoginActivity).accountRepository.requestTrialEmail(email, hvPass)
                store.setPendingTrialEmail(email)
                store.setPendingTrialEmailCodeSent(true)
                store.setPendingTrialEmailCodeSentAtMs(System.currentTimeMillis())
                setStatus(getString(R.string.login_status_email_code_sent, email))
            } catch (e: Exception) {
                showLoginError(e)
            }
        }
    }

    /**
     * A8: activates the free trial of this device, with a human-verification pass or with the
     * pending trial email and the code it received. The generated account is shown, then home opens.
     */
    fun doTrial(hvPass: String?) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        val email = store.pendingTrialEmail
        val emailCode = b.emailCodeInput.text.toString().trim().takeIf { hvPass == null && !email.isNullOrBlank() }
        lifecycleScope.launch {
            try {
                val resp = AppContainer.from(this@LoginActivity).accountRepository.registerDevice(
                    store.appApiKey, Build.MODEL ?: "android", Build.VERSION.RELEASE ?: "?",
                    email = email.takeIf { emailCode != null }, emailCode = emailCode, hvPass = hvPass
                )
                store.setInstanceKey(resp.instanceKey)
                store.setPendingTrialEmail(null)
                store.setPendingTrialEmailCodeSent(false)
                AlertDialog.Builder(this@LoginActivity)
                    .setTitle(getString(R.string.login_trial_title, resp.trialDays))
                    .setMessage(getString(R.string.login_trial_credentials, resp.username.orEmpty(), resp.passwordPlain.orEmpty(), resp.recoveryCode.orEmpty()))
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok) { _, _ -> lifecycleScope.launch { completeLogin() } }
                    .show()
            } catch (e: Exception) {
                val code = (e as? HttpApiException)?.code
                if (code != null && code in 4080..4089) {
                    // This device can't claim a trial: a modal, the form stays.
                    AlertDialog.Builder(this@LoginActivity)
                        .setTitle(R.string.login_trial_refused_title)
                        .setMessage(e.message)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                    setStatus(getString(R.string.login_trial_refused_title))
                } else {
                    showLoginError(e)
                }
            } finally {
                loginInFlight = false
            }
        }
    }

    /** A11: sends a recovery code to the account's email (with a human-verification pass when there is one). */
    fun doEmailRecover(hvPass: String?) {
        val email = b.emailInput.text.toString().trim()
        lifecycleScope.launch {
            try {
                AppContainer.from(this@LoginActivity).accountRepository.requestEmailRecovery(email, hvPass)
                setStatus(getString(R.string.login_status_email_code_sent, email))
            } catch (e: Exception) {
                showLoginError(e)
            }
        }
    }

    /** A11: the email and the code it received restore the account on this device. */
    fun confirmEmailRecovery(email: String, code: String) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        lifecycleScope.launch {
            try {
                AppContainer.from(this@LoginActivity).accountRepository
                    .fetchAccountInfo(email, code, Build.MODEL ?: "android", Build.VERSION.RELEASE ?: "?")
                store.setPasswordPlain(null)
                store.setInstanceKey(null)
                completeLogin()
            } catch (e: Exception) {
                showLoginError(e)
            } finally {
                loginInFlight = false
            }
        }
    }

    private fun saveSession(resp: LoginResp, username: String, password: String) {
        store.setToken(resp.token)
        store.setUsername(resp.username ?: username)
        store.setPasswordPlain(password)
        store.setRecoveryCode(resp.recoveryCode)
        store.setInstanceKey(resp.instanceKey)
        store.prefs.edit().putString("end_user_id", resp.endUserId.toString()).apply()
    }

    /**
     * After a login: an expired subscription keeps the form with the expired notice, otherwise the
     * heartbeat starts and home opens.
     */
    private suspend fun completeLogin() {
        subscriptionExpiredDetected = false
        resolveVodDisplayContentFlagWithCache()
        if (subscriptionExpiredDetected) {
            setStatus(getString(R.string.login_status_expired))
            return
        }
        AppContainer.from(this).sessionMonitor.start()
        LoginRedirectTask(this, homeActivityClass()).run()
    }

    private fun showLoginError(e: Exception) {
        val message = if (e is HttpApiException && e.code == 4012) {
            getString(R.string.login_status_device_authorization, e.code)
        } else {
            e.message ?: getString(R.string.login_status_failed)
        }
        setStatus(getString(R.string.login_status_error, message))
    }

    private fun setStatus(text: String) {
        b.statusText.text = text
    }

    fun homeActivityClass(): Class<*> = MainActivity::class.java

    /** Whether the VOD lists have content (the home shows VOD then); a 4013 throws. */
    suspend fun resolveVodDisplayContentFlagFromApi(): Boolean = LoginPrecheckTask(this).run()

    /** The flag from the API; when that fails, the last flag resolved in this process. */
    suspend fun resolveVodDisplayContentFlagWithCache(): Boolean? {
        val flag = ResolveDisplayFlagTask(this).run()
        if (flag != null) {
            cachedVodDisplayContentFlag = flag
            return flag
        }
        return cachedVodDisplayContentFlag
    }

    /**
     * The live-only start (A17): opens home underneath and the player on the remembered channel,
     * else channel 1, else the lowest id. False when there is no channel, so normal navigation follows.
     */
    suspend fun startLiveOnlyPlaybackFromLogin(fromLogin: Boolean): Boolean {
        var channelId = getSharedPreferences("live_channel_memory", 0).getLong("last_channel_id", 0L)
        if (channelId <= 0L) {
            channelId = pickDefaultChannel(this, emptyList<Any>()) ?: return false
        }
        startActivity(
            Intent(this, homeActivityClass()).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("extra_skip_direct_live_on_start", true)
        )
        PlayerActivity.launchPlayer(this, LiveTarget(channelId), "直播", returnToItvHome = false)
        return true
    }

    companion object {
        private var cachedVodDisplayContentFlag: Boolean? = null

        /** Lines the views of [group] up in the order of [items] (views of the group not listed keep their place after them). */
        @JvmStatic
        fun arrangeViews(group: ViewGroup, items: List<*>) {
            items.filterIsInstance<View>().filter { it.parent === group }.forEachIndexed { index, view ->
                if (group.indexOfChild(view) != index) {
                    group.removeView(view)
                    group.addView(view, index)
                }
            }
        }

        /** Channel 1 of the channels (the lineup when none are given), else the lowest id; null when there is none. */
        @JvmStatic
        @JvmName("startLiveOnlyPlaybackFromLogin\$pickDefaultChannel")
        suspend fun pickDefaultChannel(a: LoginActivity, channels: List<*>): Long? {
            val list = channels.ifEmpty { AppContainer.from(a).api.getChannels(1, 200, false).first }
                .filterIsInstance<Channel2>()
            return (list.firstOrNull { it.channelNo == 1 } ?: list.minByOrNull { it.id })?.id
        }

        /** The login button: the manual entry writes the typed backend URL, then the account logs in. */
        @JvmStatic
        fun onManualLoginButton(a: LoginActivity, view: View?) {
            val username = a.b.accountInput.text.toString().trim()
            val password = a.b.passwordInput.text.toString()
            if (username.isEmpty() || password.isEmpty()) {
                a.setStatus(a.getString(R.string.login_status_fields_required))
                return
            }
            if (a.b.envSpinner.selectedItemPosition == a.environments.size - 1) {
                val typed = a.b.backendUrlInput.text.toString().trim()
                if (typed.isNotEmpty() && typed != a.store.backendUrl) {
                    a.store.setBackendUrl(typed)
                }
            }
            a.login(username, password)
        }

        @JvmStatic
        fun onRecoverButton(a: LoginActivity, view: View?) {
            val code = a.b.recoveryCodeInput.text.toString().trim()
            if (code.isEmpty()) {
                a.setStatus(a.getString(R.string.login_status_code_required))
                return
            }
            a.recoverByCode(code)
        }

        @JvmStatic
        fun onTrialCodeButton(a: LoginActivity, view: View?) {
            val email = a.b.emailInput.text.toString().trim()
            if (email.isEmpty()) {
                a.setStatus(a.getString(R.string.login_status_email_required))
                return
            }
            a.sendTrialEmailCode(email, null)
        }

        @JvmStatic
        fun onTrialButton(a: LoginActivity, view: View?) {
            if (a.store.pendingTrialEmail.isNullOrBlank() || a.b.emailCodeInput.text.isNullOrBlank()) {
                a.setStatus(a.getString(R.string.login_status_email_code_required))
                return
            }
            a.doTrial(null)
        }

        @JvmStatic
        fun onEmailRecoverCodeButton(a: LoginActivity, view: View?) {
            if (a.b.emailInput.text.isNullOrBlank()) {
                a.setStatus(a.getString(R.string.login_status_email_required))
                return
            }
            a.doEmailRecover(null)
        }

        @JvmStatic
        fun onEmailRecoverButton(a: LoginActivity, view: View?) {
            val email = a.b.emailInput.text.toString().trim()
            val code = a.b.emailCodeInput.text.toString().trim()
            if (email.isEmpty() || code.isEmpty()) {
                a.setStatus(a.getString(R.string.login_status_email_code_required))
                return
            }
            a.confirmEmailRecovery(email, code)
        }

        @JvmStatic
        fun onCardLoginButton(a: LoginActivity, view: View?) {
            val cardNumber = a.b.cardNumberInput.text.toString().trim()
            val cardPassword = a.b.cardPasswordInput.text.toString().trim()
            if (cardNumber.isEmpty() || cardPassword.isEmpty()) {
                a.setStatus(a.getString(R.string.login_status_card_required))
                return
            }
            a.loginByCard(cardNumber, cardPassword)
        }

        // The primary/backup source entries (FocusChangeDispatcher / TouchDispatcher kind 1).
        @JvmStatic
        fun onSourceFocusChange(touchInputMode: kotlin.jvm.internal.Ref.BooleanRef, primary: android.view.View, backup: android.view.View, view: android.view.View, hasFocus: Boolean) {
            app.playback.FocusChangeDispatcher(touchInputMode, primary, backup, 4).onFocusChange(view, hasFocus)
        }

        @JvmStatic
        fun onSourceTouch(
            touchInputMode: kotlin.jvm.internal.Ref.BooleanRef, primaryLabel: android.widget.TextView, backupLabel: android.widget.TextView,
            primary: android.view.View, backup: android.view.View, view: android.view.View, event: android.view.MotionEvent,
        ): Boolean = app.playback.TouchDispatcher(touchInputMode, primaryLabel, backupLabel, primary, backup, 4).onTouch(view, event)

        /** The label's marquee runs (ViewActionTask2 5). */
        @JvmStatic
        fun updateSystemNoticeMarquee(view: android.widget.TextView) {
            view.isSelected = true
        }

        @JvmStatic
        fun requestFocusOnView(view: android.widget.TextView) {
            view.requestFocus()
        }

        /** The label's text fades from white to the accent colour (ViewActionTask2 7). */
        @JvmStatic
        fun applyMarqueeGradient(view: android.widget.TextView) {
            val width = view.paint.measureText(view.text.toString()).coerceAtLeast(1f)
            view.paint.shader = android.graphics.LinearGradient(0f, 0f, width, 0f, android.graphics.Color.WHITE, 0xFF90CAF9.toInt(), android.graphics.Shader.TileMode.CLAMP)
            view.invalidate()
        }

        /** The optional-upgrade dialog's title and message take the focus frame of the login (FocusHighlightTask 1). */
        @JvmStatic
        fun focusUpgradeButton(title: android.widget.TextView, highlight: android.view.View, subtitle: android.widget.TextView) {
            com.dralera.client.ui.live.PlayerActivity.applyFocusHighlight(title, highlight, subtitle)
        }

        /** An input dialog's OK (DialogClickListener's default kind): the typed text, trimmed, goes to the callback. */
        @JvmStatic
        fun onInputConfirmed(input: android.widget.EditText, activity: LoginActivity, callback: (String) -> Unit, dialog: android.content.DialogInterface, which: Int) {
            callback(input.text.toString().trim())
        }
    }
}
