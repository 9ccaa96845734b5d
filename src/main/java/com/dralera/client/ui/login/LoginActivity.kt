package com.dralera.client.ui.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.dralera.client.ui.BaseActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import app.api.model.AppContainer
import app.api.model.BootstrapResp
import app.api.model.Channel
import app.api.model.HumanVerificationDialog
import app.api.model.NoticeItem
import app.api.model.SessionStore
import app.api.model.SourceConfig
import app.api.model.TrialActivateResp
import app.api.model.parseHttpsUri
import app.api.model.validateSha256Hex
import app.auth.tasks.AuthRepository
import app.auth.tasks.EmailAction
import app.auth.tasks.LoginActionCallback
import app.auth.tasks.LoginEmailCallback
import app.auth.tasks.LoginSpinnerListener
import app.auth.tasks.LoginTextWatcher
import app.auth.tasks.StartupSessionRetry
import app.auth.tasks.LoginLayoutRunnable
import app.box.HttpApiException
import app.content.LiveTarget
import app.listener.CallbackRunnable
import app.listener.LoginClickListener
import app.listener.LoginNoticeRefresh
import app.listener.LoginPrecheckTask
import app.listener.LoginRedirectTask
import app.listener.LoginRunnable
import app.listener.ResolveDisplayFlagTask
import app.listener.UpgradeDialogDismissListener
import app.listener.renderAboutUsAfterLogin
import app.upgrade.DelayedRunner
import app.upgrade.PeriodicChecker
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import app.upgrade.UpgradeChecker
import block.BlockReason
import com.dralera.client.ui.block.BlockingActivity
import app.player.LoginViewBinding
import com.dralera.client.R
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.live.PlayerActivity
import app.config.RemoteConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The launcher screen: tabs switch between its forms (LoginClickListener): account and password
 * (A6), free trial (A8), recovery code (A10), recharge card (A13), recovery by e-mail (A11) and the
 * server environment (A4; its tab shows on first start, else after five taps on the title or the
 * device label). On start it signs in again with the stored session or credentials (A7). The trial
 * takes an e-mailed code or a human-verification pass, and a referral code; e-mail codes are asked
 * for behind the human verification and go through the view model [vm] (AuthRepository). The
 * system notices scroll in a marquee (refreshed each minute, CallbackRunnable). Boot autostart,
 * logout and the block screens come back here.
 */
class LoginActivity : BaseActivity() {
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

    val vm: AuthRepository by viewModels {
        viewModelFactory {
            initializer {
                (LoginActionCallback(this@LoginActivity, 4).invoke(this) as AuthRepository)
                    .apply { api = AppContainer.from(this@LoginActivity).accountRepository }
            }
        }
    }

    /** The form shown (one of the binding's sections). */
    private lateinit var modeSection: View

    private var secretTaps = 0
    private var lastSecretTapAt = 0L

    /** A recovery code was e-mailed to the address in the e-mail form (editing it forgets that). */
    @JvmField
    var emailCodeSent = false

    @JvmField
    var emailActionState: EmailAction? = null

    /** The address a trial code is being sent to. */
    @JvmField
    var pendingTrialEmailRequest: String? = null

    @JvmField
    var trialEmailCodeSent = false

    /** Set while the trial with the e-mailed code is being activated (UiCallback 1 clears it on a refusal). */
    @JvmField
    var trialEmailSubmissionInFlight = false

    /** The address the trial code went to. */
    @JvmField
    var trialEmailCodeTarget = ""

    @JvmField
    var trialEmailCodeDraft = ""

    /** Set while LoginTextWatcher rewrites the referral field to its normal form. */
    @JvmField
    var referralTextAdjusting = false

    /** Shown by runSetStatusAction (LoginRunnable kind 1). */
    private var pendingStatus: String? = null

    @JvmField
    val noticeHandler = Handler(Looper.getMainLooper())

    @JvmField
    val noticePoll = PeriodicChecker()

    private val noticeTicker = CallbackRunnable(this)

    /** A sent trial code stops being valid after [TRIAL_EMAIL_CODE_VALID_MS]: the code field goes. */
    @JvmField
    val trialEmailCodeExpiryRunnable = Runnable {
        trialEmailCodeSent = false
        trialEmailCodeTarget = ""
        store.setPendingTrialEmailCodeSent(false)
        trialEmailCodeInput.visibility = View.GONE
        trialEmailCodeInput.setText("")
        setStatus(getString(R.string.login_status_trial_code_expired))
        updatePrimaryActionLabel()
    }

    private val upgradeController by lazy { UpgradeChecker(this, false) }

    val trialEmailInput: EditText
        get() = b.trialEmailInput

    val trialEmailCodeInput: EditText
        get() = b.trialEmailCodeInput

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
        val mac = AppContainer.from(this).device.getInfo().mac
        b.deviceLabel.text = getString(R.string.login_device_mac, mac)
        b.trialDeviceLabel.text = getString(R.string.login_device_mac, mac)
        b.loginTitle.setOnClickListener(LoginClickListener(this, 0))
        b.deviceLabel.setOnClickListener(LoginClickListener(this, 1))
        b.trialDeviceLabel.setOnClickListener(LoginClickListener(this, 2))
        b.tabAccount.setOnClickListener(LoginClickListener(this, 3))
        b.tabTrial.setOnClickListener(LoginClickListener(this, 4))
        b.tabCode.setOnClickListener(LoginClickListener(this, 5))
        b.tabCard.setOnClickListener(LoginClickListener(this, 6))
        b.tabEmail.setOnClickListener(LoginClickListener(this, 7))
        b.tabServer.setOnClickListener(LoginClickListener(this, 8))
        b.loginButton.setOnClickListener(LoginClickListener(this, 9))
        b.recoverButton.setOnClickListener { onRecoverButton(this, it) }
        b.cardLoginButton.setOnClickListener { onCardLoginButton(this, it) }
        b.trialCodeButton.setOnClickListener { onTrialCodeButton(this, it) }
        b.trialButton.setOnClickListener { onTrialButton(this, it) }
        b.emailRecoverCodeButton.setOnClickListener { onEmailRecoverCodeButton(this, it) }
        b.emailInput.addTextChangedListener(LoginTextWatcher(this, 0))
        b.accountInput.addTextChangedListener(LoginTextWatcher(this, 1))
        b.referralInput.addTextChangedListener(LoginTextWatcher(this, 2))
        b.trialEmailInput.addTextChangedListener(LoginTextWatcher(this, 3))
        b.trialEmailCodeInput.addTextChangedListener(LoginTextWatcher(this, 4))
        b.trialEmailInput.setText(store.pendingTrialEmail.orEmpty())
        // The server tab is there on first start; later it takes the secret taps.
        if (backendUrl.isBlank()) b.tabServer.visibility = View.VISIBLE
        modeSection = b.sectionAccount
        // The tabs keep this order (the server tab last) once the row is laid out.
        b.modeTabs.post(LoginLayoutRunnable(b.modeTabs, listOf(b.tabAccount, b.tabTrial, b.tabCode, b.tabCard, b.tabEmail, b.tabServer), 1))
        updatePrimaryActionLabel()
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { vm.events.collect { onViewModelEvent(it) } } }
        lifecycleScope.launch { renderAboutUsAfterLogin(this@LoginActivity) }
        // The trial e-mail submission state is followed while started (UiCallback 1).
        lifecycleScope.launch { app.listener.launchLoginWhenStarted(this@LoginActivity) }
        lifecycleScope.launch { LoginNoticeRefresh(1, this@LoginActivity).run() }
        autoLogin()
    }

    override fun onResume() {
        super.onResume()
        noticeHandler.post(LoginRunnable(this, 2))
        b.root.post(LoginRunnable(this, 0))
        noticeHandler.removeCallbacks(noticeTicker)
        noticeTicker.run()
    }

    override fun onPause() {
        noticeHandler.removeCallbacks(noticeTicker)
        super.onPause()
    }

    override fun onDestroy() {
        noticeHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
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
                    loginInFlight = false
                } catch (e: Exception) {
                    loginInFlight = false
                    // A stored session the server refuses falls back to the stored credentials.
                    if (e is HttpApiException && e.code == 4017 && !username.isNullOrBlank() && !password.isNullOrBlank()) {
                        store.setToken(null)
                        login(username, password)
                    } else if (e is java.io.IOException || (e is HttpApiException && e.httpStatus >= 500)) {
                        // The server can't be reached: the stored session opens home offline.
                        LoginRedirectTask(this@LoginActivity, homeActivityClass()).run()
                        // Once the server answers again the session is signed in and watched in the background.
                        val container = AppContainer.from(this@LoginActivity)
                        container.scope.launch {
                            StartupSessionRetry.run(applicationContext, container, { container.api.getProfile(); true }, homeActivityClass())
                        }
                    } else {
                        showLoginError(e)
                    }
                }
            }
        } else if (!username.isNullOrBlank() && !password.isNullOrBlank()) {
            login(username, password)
        }
    }

    /** A6: logs in through the view model with this device's model and system version; the account operations store the session. */
    fun login(username: String, password: String) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        vm.login(username, password, Build.MODEL ?: "android", Build.VERSION.RELEASE ?: "?")
    }

    /** A10: restores the account of a recovery code on this device (LoginActionCallback kind 3). */
    fun recoverByCode(code: String) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        LoginActionCallback(this, 3).invoke(code)
    }

    /**
     * A13: redeems a recharge card on this device; the answer's token signs in. Without a token the
     * device already has an account, which the card renewed.
     */
    fun loginByCard(cardNumber: String, cardPassword: String) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        vm.loginByCard(cardNumber, cardPassword, Build.MODEL ?: "android", Build.VERSION.RELEASE ?: "?")
    }

    /**
     * A8: activates the free trial of this device, with a human-verification pass or with the
     * pending trial email and the code it received, and the referral code when one is typed. The
     * generated account is shown, then home opens.
     */
    fun doTrial(hvPass: String?) {
        if (loginInFlight) return
        loginInFlight = true
        setStatus(getString(R.string.login_status_signing_in))
        val email = store.pendingTrialEmail
        val emailCode = b.trialEmailCodeInput.text.toString().trim()
        if (hvPass == null && !email.isNullOrBlank()) {
            trialEmailSubmissionInFlight = true
            vm.activateTrialByEmail(store.appApiKey, Build.MODEL ?: "android", email, emailCode)
        } else {
            vm.activateTrial(store.appApiKey, Build.MODEL ?: "android", hvPass.orEmpty(), normalizeReferralCode(b.referralInput.text.toString()).ifEmpty { null })
        }
    }

    /** The activated trial: its account and password are shown; OK opens home. */
    private fun showTrialAccount(resp: TrialActivateResp) {
        noticeHandler.removeCallbacks(trialEmailCodeExpiryRunnable)
        trialEmailCodeSent = false
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.login_trial_title, resp.trialDays))
            .setMessage(getString(R.string.login_trial_credentials, resp.username.orEmpty(), resp.passwordPlain.orEmpty(), resp.recoveryCode.orEmpty()))
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> lifecycleScope.launch { completeLogin() } }
            .show()
    }

    /** A11: sends a recovery code to the account's email (with a human-verification pass when there is one). */
    fun doEmailRecover(hvPass: String?) {
        vm.requestEmailCode(b.emailInput.text.toString().trim(), hvPass)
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

    private fun showLoginError(e: Exception) = showRequestError((e as? HttpApiException)?.code, e.message)

    /** A refusal: 4012 is the device authorization status, a trial refusal (4080–4089) a modal; the form stays. */
    private fun showRequestError(code: Int?, message: String?) {
        if (code != null && code in 4080..4089) {
            AlertDialog.Builder(this)
                .setTitle(R.string.login_trial_refused_title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
            setStatus(getString(R.string.login_trial_refused_title))
            return
        }
        val text = if (code == 4012) getString(R.string.login_status_device_authorization, code) else message ?: getString(R.string.login_status_failed)
        setStatus(getString(R.string.login_status_error, text))
    }

    private fun setStatus(text: String) {
        b.statusText.text = text
    }

    /** Shows one form: its section, the tab's selected state, and the D-pad focus on its first field. */
    private fun showMode(section: View, tab: View) {
        listOf(b.sectionAccount, b.sectionServer, b.sectionCode, b.sectionCard, b.sectionTrial, b.sectionEmail)
            .forEach { it.visibility = if (it === section) View.VISIBLE else View.GONE }
        listOf(b.tabAccount, b.tabTrial, b.tabCode, b.tabCard, b.tabEmail, b.tabServer).forEach { it.isSelected = it === tab }
        modeSection = section
        requestInitialDpadFocus(this)
    }

    /**
     * The trial's primary button says which way it goes: with the e-mailed code once one was sent to
     * the typed address and typed in, else by human verification. The e-mail form's button offers
     * to send the code again once it was sent.
     */
    fun updatePrimaryActionLabel() {
        val withCode = trialEmailCodeSent && trialEmailCodeDraft.isNotBlank()
        b.trialButton.setText(if (withCode) R.string.login_trial_with_code else R.string.login_trial_button)
        b.emailRecoverCodeButton.setText(if (emailCodeSent) R.string.login_email_resend_button else R.string.login_email_recover_code_button)
    }

    /** A referral code as the server knows it: upper case, letters and digits only. */
    fun normalizeReferralCode(text: String): String =
        text.uppercase(java.util.Locale.ROOT).filter { it in 'A'..'Z' || it in '0'..'9' }

    /** The trial code is on its way to [pendingTrialEmailRequest]: the button waits. */
    fun startTrialEmailSending() {
        b.trialCodeButton.isEnabled = false
        setStatus(getString(R.string.login_status_email_sending, pendingTrialEmailRequest.orEmpty()))
    }

    /** Asks for the code e-mailed to [email]; OK hands it to [onCode]. */
    fun showVerifyEmailDialog(email: String, onCode: kotlin.jvm.functions.Function1<Any?, Any?>) {
        val input = EditText(this).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            hint = getString(R.string.login_email_code_hint)
        }
        val dialog = AlertDialog.Builder(this)
            .setTitle(R.string.login_verify_email_title)
            .setMessage(getString(R.string.login_status_email_code_sent, email))
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val code = input.text.toString().trim()
                if (code.isNotEmpty()) onCode.invoke(code)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog.setOnDismissListener(UpgradeDialogDismissListener(this, 0, dialog))
        dialog.show()
    }

    /**
     * The view model's answers: an e-mail code was sent (the trial code's field shows, valid 10
     * minutes), a trial was activated, an account signed in here, or a request was refused.
     */
    private suspend fun onViewModelEvent(event: Any?) {
        when (event) {
            is ResultSuccess<*> -> when (val data = event.data) {
                Unit -> onEmailCodeSent()
                is TrialActivateResp -> {
                    loginInFlight = false
                    trialEmailSubmissionInFlight = false
                    showTrialAccount(data)
                }
                else -> {
                    completeLogin()
                    loginInFlight = false
                }
            }
            is ResultError -> {
                loginInFlight = false
                trialEmailSubmissionInFlight = false
                emailActionState = null
                pendingTrialEmailRequest = null
                b.trialCodeButton.isEnabled = true
                showRequestError(event.code, event.message)
            }
        }
    }

    private fun onEmailCodeSent() {
        val trialEmail = pendingTrialEmailRequest
        if (emailActionState == EmailAction.SEND_CODE && trialEmail != null) {
            emailActionState = null
            pendingTrialEmailRequest = null
            b.trialCodeButton.isEnabled = true
            trialEmailCodeSent = true
            trialEmailCodeTarget = trialEmail
            store.setPendingTrialEmail(trialEmail)
            store.setPendingTrialEmailCodeSent(true)
            store.setPendingTrialEmailCodeSentAtMs(System.currentTimeMillis())
            b.trialEmailCodeInput.visibility = View.VISIBLE
            noticeHandler.removeCallbacks(trialEmailCodeExpiryRunnable)
            noticeHandler.postDelayed(trialEmailCodeExpiryRunnable, TRIAL_EMAIL_CODE_VALID_MS)
            setStatus(getString(R.string.login_status_email_code_sent, trialEmail))
        } else {
            emailCodeSent = true
            setStatus(getString(R.string.login_status_email_code_sent, b.emailInput.text.toString().trim()))
        }
        updatePrimaryActionLabel()
    }

    /** Starts the notice poll (LoginNoticeRefresh kind 0); CallbackRunnable calls this each minute. */
    fun refreshSystemNoticeMarquee() {
        noticePoll.startPolling(this, DelayedRunner { LoginNoticeRefresh(0, this).run() })
    }

    /** The notices' texts, one after another in the marquee; without any, the marquee hides. */
    fun renderSystemNoticeMarquee(notices: List<*>) {
        val content = notices.filterIsInstance<NoticeItem>().map { it.body.orEmpty().trim() }.filterNot { it.isBlank() }
            .joinToString("    ")
        if (content.isBlank()) {
            b.noticeMarquee.text = ""
            b.noticeMarquee.visibility = View.GONE
            return
        }
        b.noticeMarquee.text = content
        b.noticeMarquee.visibility = View.VISIBLE
        // A TextView marquee scrolls only while selected.
        b.noticeMarquee.isSelected = true
        b.noticeMarquee.post { applyMarqueeGradient(b.noticeMarquee) }
    }

    /**
     * The upgrade check's answer: a newer required build is reported ("notified"/force) and opens the
     * upgrade block page; a newer optional one with an HTTPS download and its checksum is reported
     * ("notified"/optional) and offered in the upgrade dialog.
     */
    fun handleUpgradePolicy(info: BootstrapResp) {
        val latest = info.latestApkVersionCode ?: 0
        if (latest <= UpgradeChecker.getVersionCode(this)) return
        if (info.forceUpgrade) {
            lifecycleScope.launch { app.listener.ForceNoticeSender(latest, this@LoginActivity).run() }
            BlockingActivity.start(this, BlockReason.UPGRADE, null, info.releaseNotes, info.apkDownloadUrl, info.apkSha256)
            return
        }
        val apkUrl = info.apkDownloadUrl
        val apkSha256 = validateSha256Hex(info.apkSha256)
        if (apkUrl.isNullOrBlank() || parseHttpsUri(apkUrl) == null || apkSha256 == null) return
        lifecycleScope.launch { app.listener.OptionalNoticeSender(latest, this@LoginActivity).run() }
        upgradeController.showOptionalUpgradeDialog(this, info, apkUrl, apkSha256, latest)
    }

    /** The "about us" text of the remote config (key about_us) under the form; hidden without one. */
    fun renderAboutUs() {
        val text = RemoteConfig.getString("about_us", "").trim()
        b.aboutUsText.text = text
        b.aboutUsText.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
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

        /** The line test of the login screen (SourceTestClickDispatcher kind 1): as on the home. */
        @JvmStatic
        fun onSourceTestClick(
            activity: LoginActivity, primary: String?, backup: String?, lineInUse: Int, status: TextView, progress: android.widget.ProgressBar,
            primaryResult: TextView, backupResult: TextView, summary: TextView, view: View,
        ) = com.dralera.client.ui.MainActivity.onSourceTestClick(activity, primary, backup, lineInUse, status, progress, primaryResult, backupResult, summary, view)


        /** How long an e-mailed trial code is taken. */
        const val TRIAL_EMAIL_CODE_VALID_MS = 10 * 60_000L

        /** Five taps within 3 s between them on the title or a device label show the server tab. */
        private fun secretTap(a: LoginActivity) {
            val now = SystemClock.uptimeMillis()
            a.secretTaps = if (now - a.lastSecretTapAt <= 3000) a.secretTaps + 1 else 1
            a.lastSecretTapAt = now
            if (a.secretTaps >= 5) {
                a.secretTaps = 0
                a.b.tabServer.visibility = View.VISIBLE
                a.showMode(a.b.sectionServer, a.b.tabServer)
            }
        }

        @JvmStatic
        fun onSecretAppNameTap(a: LoginActivity, view: View?) = secretTap(a)

        @JvmStatic
        fun onSecretMacTap(a: LoginActivity, view: View?) = secretTap(a)

        /** The trial form's device label: a tap also copies the MAC (support asks for it). */
        @JvmStatic
        fun onSecretMacTapSecondary(a: LoginActivity, view: View?) {
            a.getSystemService(ClipboardManager::class.java)
                ?.setPrimaryClip(ClipData.newPlainText("mac", AppContainer.from(a).device.getInfo().mac))
            secretTap(a)
        }

        @JvmStatic
        fun onModeTabPressed(a: LoginActivity, view: View?) = a.showMode(a.b.sectionAccount, a.b.tabAccount)

        @JvmStatic
        fun onModeTabFocused(a: LoginActivity, view: View?) = a.showMode(a.b.sectionTrial, a.b.tabTrial)

        @JvmStatic
        fun onModeTabActivated(a: LoginActivity, view: View?) = a.showMode(a.b.sectionCode, a.b.tabCode)

        @JvmStatic
        fun onModeTabSelected(a: LoginActivity, view: View?) = a.showMode(a.b.sectionCard, a.b.tabCard)

        @JvmStatic
        fun onModeTabReleased(a: LoginActivity, view: View?) = a.showMode(a.b.sectionEmail, a.b.tabEmail)

        @JvmStatic
        fun onModeTabHovered(a: LoginActivity, view: View?) = a.showMode(a.b.sectionServer, a.b.tabServer)

        /** The remote's focus starts on the first field of the form shown. */
        @JvmStatic
        fun requestInitialDpadFocus(a: LoginActivity) {
            val section = a.modeSection as? ViewGroup ?: return
            (0 until section.childCount).map { section.getChildAt(it) }
                .firstOrNull { it.visibility == View.VISIBLE && it.isFocusable }?.requestFocus()
        }

        /** The verify dialog is gone: the remote's focus goes back to the form. */
        @JvmStatic
        fun onTrialEmailDialogDismiss(a: LoginActivity, dialog: androidx.appcompat.app.AppCompatDialog, dialogInterface: android.content.DialogInterface) {
            requestInitialDpadFocus(a)
        }

        /** The optional-upgrade prompt is gone (DismissListener 0): the remote's focus goes back to the form. */
        @JvmStatic
        fun onOptionalUpgradeDismiss(a: LoginActivity, dialog: android.content.DialogInterface) {
            requestInitialDpadFocus(a)
        }

        @JvmStatic
        fun runSetStatusAction(a: LoginActivity) {
            val status = a.pendingStatus ?: return
            a.pendingStatus = null
            a.setStatus(status)
        }

        /**
         * Back on the screen, a trial code sent less than 10 minutes ago (the store keeps it) is taken
         * again: its field shows and its expiry runs for the time left.
         */
        @JvmStatic
        fun onResumeTrialActivation(a: LoginActivity) {
            val email = a.store.pendingTrialEmail
            val sent = a.store.prefs.getBoolean("pending_trial_email_code_sent", false)
            val left = a.store.prefs.getLong("pending_trial_email_code_sent_at_ms", 0L) + TRIAL_EMAIL_CODE_VALID_MS - System.currentTimeMillis()
            if (email.isNullOrBlank() || !sent || a.trialEmailCodeSent) return
            if (left <= 0) {
                a.store.setPendingTrialEmailCodeSent(false)
                return
            }
            a.trialEmailCodeSent = true
            a.trialEmailCodeTarget = email
            a.b.trialEmailCodeInput.visibility = View.VISIBLE
            a.noticeHandler.postDelayed(a.trialEmailCodeExpiryRunnable, left)
            a.pendingStatus = a.getString(R.string.login_status_email_code_sent, email)
            a.noticeHandler.post(LoginRunnable(a, 1))
            a.updatePrimaryActionLabel()
        }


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
                .filterIsInstance<Channel>()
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

        /** The trial code is e-mailed after the human verification (LoginEmailCallback kind 0). */
        @JvmStatic
        fun onTrialCodeButton(a: LoginActivity, view: View?) {
            val email = a.b.trialEmailInput.text.toString().trim()
            if (email.isEmpty()) {
                a.setStatus(a.getString(R.string.login_status_email_required))
                return
            }
            HumanVerificationDialog.showHumanVerification(a, "trial_email", LoginEmailCallback(a, email, 0))
        }

        /** With the e-mailed code typed the trial starts with it; else after the human verification. */
        @JvmStatic
        fun onTrialButton(a: LoginActivity, view: View?) {
            if (a.trialEmailCodeSent && a.trialEmailCodeDraft.isNotBlank()) {
                a.doTrial(null)
            } else {
                HumanVerificationDialog.showHumanVerification(a, "trial_activate", LoginActionCallback(a, 1))
            }
        }

        /** A recovery code is e-mailed after the human verification; the verify dialog takes it (LoginEmailCallback). */
        @JvmStatic
        fun onEmailRecoverCodeButton(a: LoginActivity, view: View?) {
            val email = a.b.emailInput.text.toString().trim()
            if (email.isEmpty()) {
                a.setStatus(a.getString(R.string.login_status_email_required))
                return
            }
            HumanVerificationDialog.showHumanVerification(a, "email_recover", LoginEmailCallback(a, email, 3))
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

        /** The label's marquee runs (TextViewActionTask 5). */
        @JvmStatic
        fun updateSystemNoticeMarquee(view: android.widget.TextView) {
            view.isSelected = true
        }

        @JvmStatic
        fun requestFocusOnView(view: android.widget.TextView) {
            view.requestFocus()
        }

        /** The label's text fades from white to the accent colour (TextViewActionTask 7). */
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

        /** An option row of a login dialog chosen (ActivityClickListener's LoginActivity kind): it shows as chosen and the dialog closes. */
        @JvmStatic
        fun onDialogItemClick(row: TextView, activity: LoginActivity, index: Int, dialog: AlertDialog, view: View) {
            row.isSelected = true
            dialog.dismiss()
        }

        /**
         * The optional-upgrade prompt shown (UpgradeDialogListener 1): with keys its title takes the
         * focus frame once laid out (FocusHighlightTask 1); by touch its texts give the focus up and its
         * buttons show no frame.
         */
        @JvmStatic
        fun onOptionalUpgradeShown(
            activity: LoginActivity, title: TextView, message: TextView, touchInputMode: Ref.BooleanRef,
            dialog: AlertDialog, first: View, second: View, dialogInterface: android.content.DialogInterface,
        ) {
            if (!touchInputMode.element) {
                dialog.window?.decorView?.post(app.playback.FocusHighlightTask(title, first, message, 1))
                return
            }
            title.clearFocus()
            message.clearFocus()
            first.setBackgroundResource(android.R.color.transparent)
            second.setBackgroundResource(android.R.color.transparent)
        }
    }
}
