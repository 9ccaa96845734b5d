/*
 * Builds the account page: it renders the profile, referral, device list, e-mail binding and
 * settings from content states, and hands user actions to AccountViewModel or to task objects
 * launched in the view model's scope. Listeners are small classes built with the fragment or
 * binding plus a kind number, and the companion's static functions take the fragment or binding as
 * a parameter. Results come back through the render and handle methods, which read _b and return
 * early once the view is gone. Focus moves card by card: each visible card gets a key listener
 * with its index in a sorted node list, and controls inside a card send left or Back to their
 * card. Settings are kept in the me_app_settings preferences file, either written directly or
 * through AppSettings.
 */
package com.dralera.client.ui.me

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.account.AccountViewModel
import app.account.AppUpdateCheck
import app.account.ButtonOrderComparator
import app.account.CardFocusNode
import app.account.CardKeyListener
import app.account.ChildAttachListener
import app.account.DialogClickListener
import app.account.MeKeyListener
import app.account.RechargeTask
import app.account.RedrawTextWatcher
import app.account.TouchFeedbackListener
import app.task.FocusScaleTouchListener
import app.upgrade.BackExitMode
import kotlin.enums.EnumEntries
import app.account.CheckedChangeListener
import app.account.DelayedOfflineNotice
import app.account.EmailSubmitAction
import app.api.model.HumanVerificationDialog
import app.account.EmailTextWatcher
import app.account.GenerateRecoveryCodeTask
import app.account.HelpUrls
import app.account.ItemAdapter
import app.account.LogoutAndClear
import app.account.MeClickListener
import app.account.MeFocusListener
import app.account.MeFragmentRemoteConfigRefresh
import app.account.MeRunnable
import app.account.ObserveStartedState
import app.account.SubmitFormTask
import app.account.TargetClickListener
import app.account.VerifyEmail
import app.api.model.AppContainer
import app.api.model.DeviceItem
import app.api.model.MeResp
import app.api.model.RecoveryCodeRegenerateResp
import app.api.model.ReferralResp
import app.config.RemoteConfig
import app.player.binding.FragmentMeBinding
import app.upgrade.AppSettings
import app.upgrade.ContentState
import app.upgrade.DecoderOption
import app.upgrade.ContentLoading
import app.upgrade.LanguageOption
import app.upgrade.ResultError
import app.upgrade.ResultSuccess
import app.upgrade.UpgradeDownloadUi
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The "Me" page (written from its callers' uses): profile and plan, bound devices, recovery code
 * and login QR, e-mail binding and referral, the app settings of me_app_settings, and the entries
 * for subscription, help, diagnostics, clear cache and the update check.
 */
class MeFragment : Fragment() {

    @JvmField
    var _b: FragmentMeBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView, so only code that runs while the
     * view exists uses it.
     */
    val binding: FragmentMeBinding get() = _b!!

    /**
     * Created lazily on first access through a factory that takes the repository from
     * AppContainer. It is scoped to the fragment, not the view, so it and its viewModelScope
     * outlive a view being destroyed and rebuilt.
     */
    val vm: AccountViewModel by viewModels {
        viewModelFactory { initializer { AccountViewModel(AppContainer.from(requireContext()).accountRepository) } }
    }

    /**
     * Also reached from the device-list callbacks; it is nulled in onDestroyView, so
     * installDeviceFocusRouting then treats the list as empty.
     */
    @JvmField
    var deviceAdapter: ItemAdapter? = null

    /**
     * The e-mail form's phase: false means the button sends a code, true means it verifies the
     * typed code. handleEmailBindState sets it when a send succeeds and clears it when a verify
     * succeeds.
     */
    @JvmField
    var emailCodeSentForBind = false

    /**
     * The address the code was sent to. It is read from the input when the send succeeds, not when
     * it was submitted, and is shown in the hint.
     */
    @JvmField
    var bindEmailTarget = ""

    /**
     * Set while a send-code request runs. This file only clears it; together with
     * isEmailVerifySubmitting it disables the submit button and shows the animated label.
     */
    @JvmField
    var isEmailCodeSubmitting = false

    /**
     * Set by submitEmail before a verify request. handleEmailBindState reads it to tell a verify
     * success from a send success, so it must only be cleared after that read.
     */
    @JvmField
    var isEmailVerifySubmitting = false

    /**
     * The number of dots after the submitting label, 0 to 3, advanced by the ticker.
     */
    @JvmField
    var emailSubmittingDotCount = 0

    /**
     * A download UI owned by the page; onDestroyView cancels it and drops the reference.
     */
    var appUpdateDownloadUi: UpgradeDownloadUi? = null
    /**
     * Guards against a second update check while one runs. This file sets it but never clears it.
     */
    var appUpdateCheckInProgress = false

    /**
     * Non-null only after renderMe received a success. refreshLoginViews uses it to choose between
     * the sign-in and sign-out buttons.
     */
    private var profile: MeResp? = null

    /**
     * Repeats itself every 400 ms: the count goes 0, 1, 2, 3, 0 and so on, and the label is
     * rebuilt each time. After onDestroyView _b is null and the chain stops.
     */
    private val emailSubmittingTicker = object : Runnable {
        override fun run() {
            val b = _b ?: return
            // The modulo keeps the count within 0 to 3. For example, a count of 3 becomes (3 + 1)
            // % 4 = 0.
            emailSubmittingDotCount = (emailSubmittingDotCount + 1) % 4
            updateAccountPrimaryActionLabel()
            b.btnEmailSubmit.postDelayed(this, 400L)
        }
    }

    /**
     * Registered in a field initializer because registerForActivityResult has to be called before
     * the fragment is created. The result is passed to onProductSubscriptionResult.
     */
    private val subscriptionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onProductSubscriptionResult(this, it) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        val b = FragmentMeBinding.inflate(inflater, container, false)
        _b = b
        return b.rootView
    }

    /**
     * Installs every listener first, then sets up the device list, then draws the page from local
     * state. Only after that does it start the observers and load data, and it posts the start-up
     * runnable to run after the first layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding
        // Each button gets its own MeClickListener kind number; the kinds are what tell the
        // actions apart.
        b.btnLogin.setOnClickListener(MeClickListener(this, 0))
        b.btnLogout.setOnClickListener(MeClickListener(this, 1))
        b.tvDevicesTitle.setOnClickListener(MeClickListener(this, 2))
        b.btnSubscription.setOnClickListener(MeClickListener(this, 3))
        b.btnLanguage.setOnClickListener(MeClickListener(this, 4))
        b.btnPlayerSettings.setOnClickListener(MeClickListener(this, 5))
        b.btnHelp.setOnClickListener(MeClickListener(this, 6))
        b.btnAbout.setOnClickListener(MeClickListener(this, 7))
        b.btnRegenerateRecovery.setOnClickListener(MeClickListener(this, 8))
        b.btnClearCache.setOnClickListener(MeClickListener(this, 9))
        b.btnAppUpdateCheck.setOnClickListener(MeClickListener(this, 10))
        b.btnFeedback.setOnClickListener(MeClickListener(this, 11))
        b.btnEmailSubmit.setOnClickListener(MeClickListener(this, 14))
        // Clicking a card hands focus to a control inside it, using the card kind numbers 0 to 4.
        // The account card has no click listener here.
        b.cardProfile.setOnClickListener(TargetClickListener(b, 0))
        b.cardPlan.setOnClickListener(TargetClickListener(b, 1))
        b.cardDevices.setOnClickListener(TargetClickListener(b, 2))
        b.cardSupport.setOnClickListener(TargetClickListener(b, 3))
        b.cardInfo.setOnClickListener(TargetClickListener(b, 4))
        // All six cards share the same focus listener kind.
        for (card in listOf(b.cardProfile, b.cardPlan, b.cardDevices, b.cardAccount, b.cardSupport, b.cardInfo)) {
            card.onFocusChangeListener = MeFocusListener(this, 0)
        }
        b.emailInput.addTextChangedListener(EmailTextWatcher(b, this))
        // The e-mail code field uses redraw kind 0; both card fields share kind 1.
        b.emailCodeInput.addTextChangedListener(RedrawTextWatcher(this, 0))
        b.cardNumberInput.addTextChangedListener(RedrawTextWatcher(this, 1))
        b.cardPasswordInput.addTextChangedListener(RedrawTextWatcher(this, 1))
        b.btnRedeem.setOnClickListener { redeemCard() }
        // The exit behaviour dialog, kind 2. The labels are mapped from the same entries list so
        // the checked index and the chosen `which` point at the same mode.
        b.btnExitBehavior.setOnClickListener {
            val context = requireContext()
            showChoiceDialog(BackExitMode.entries, BackExitMode.entries.map { getString(exitBehaviorLabel(it)) }, AppSettings.getExitAppBehavior(context), 2)
        }
        b.rvDevices.addOnChildAttachStateChangeListener(ChildAttachListener(this))
        // Cards get touch feedback; every button below gets the focus-scale touch listener.
        for (card in cards(b)) card.setOnTouchListener(TouchFeedbackListener(0))
        for (button in listOf(b.btnLogin, b.btnLogout, b.btnSubscription, b.btnRegenerateRecovery, b.btnEmailSubmit, b.btnRedeem,
            b.btnLanguage, b.btnExitBehavior, b.btnPlayerSettings, b.btnHelp, b.btnFeedback, b.btnClearCache, b.btnAppUpdateCheck, b.btnAbout)) {
            button.setOnTouchListener(FocusScaleTouchListener(1))
        }
        // Keys of the controls inside the cards (MeKeyListener kinds): the profile card is the
        // page's header, the info card its footer.
        for (button in listOf(b.btnLogin, b.btnLogout)) button.setOnKeyListener(MeKeyListener(this, 0))
        // The info card's buttons. The kinds assigned below split the controls into header,
        // footer, account, plan, support, switch rows and text fields.
        for (button in listOf(b.btnAppUpdateCheck, b.btnAbout)) button.setOnKeyListener(MeKeyListener(this, 1))
        // The account card's action buttons.
        for (button in listOf(b.btnRegenerateRecovery, b.btnEmailSubmit, b.btnRedeem)) button.setOnKeyListener(MeKeyListener(this, 5))
        b.btnSubscription.setOnKeyListener(MeKeyListener(this, 6))
        for (button in listOf(b.btnLanguage, b.btnExitBehavior, b.btnPlayerSettings, b.btnHelp, b.btnFeedback, b.btnClearCache)) {
            button.setOnKeyListener(MeKeyListener(this, 7))
        }
        // The switch rows get the row kind, so left and right set them directly.
        for (row in listOf(b.swAutoStart, b.swDirectLive, b.swExitConfirm, b.swCrossScreen)) row.setOnKeyListener(MeKeyListener(this, 9))
        // The text fields get the field kind, so Enter triggers their form's button.
        for (field in listOf(b.emailInput, b.emailCodeInput, b.cardNumberInput, b.cardPasswordInput)) field.setOnKeyListener(MeKeyListener(this, 10))

        // A tap on a device row's item asks for confirmation before removing it. The cast assumes
        // every item in this adapter is a DeviceItem.
        val adapter = ItemAdapter { item -> confirmRemoveDevice(item as DeviceItem) }
        deviceAdapter = adapter
        b.rvDevices.layoutManager = LinearLayoutManager(requireContext())
        b.rvDevices.adapter = adapter

        // These render calls run before any data arrives, so the page starts out with stored
        // settings, remote config values and default labels.
        renderSettings()
        // Built after the listeners are in place and from the card visibility at this moment. It
        // has to run again whenever a card's visibility changes.
        rebuildCardFocusRouting()
        renderProductSubscriptionCardBody()
        applyHelpPageCardVisibility()
        renderCustomerCardContent()
        renderCrossPlatformLoginCard()
        updateAccountPrimaryActionLabel()

        // Both coroutines run in the view's lifecycle scope, so they are cancelled when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { ObserveStartedState(this@MeFragment).run() }
        viewLifecycleOwner.lifecycleScope.launch { MeFragmentRemoteConfigRefresh(this@MeFragment).invoke() }
        // Called after the observers are launched.
        vm.loadInitialData()
        // Posted, so it runs after the view is attached and laid out.
        view.post(MeRunnable(this, 0))
    }

    /**
     * The ticker is removed while _b still points at the button that holds it. The binding is
     * cleared before super so callbacks that arrive later see null and return early.
     */
    override fun onDestroyView() {
        _b?.btnEmailSubmit?.removeCallbacks(emailSubmittingTicker)
        appUpdateDownloadUi?.cancel()
        appUpdateDownloadUi = null
        deviceAdapter = null
        _b = null
        super.onDestroyView()
    }

    // ---------------------------------------------------------------- rendering

    /** The profile card: account, expiry, device limit; the account card: recovery code and e-mail. */
    fun renderMe(state: ContentState<*>) {
        // Success stores the profile and fills both cards. Error clears the profile and shows the
        // message where the name goes. Any other state, such as loading, only shows the loading
        // text and keeps the previous profile.
        val b = _b ?: return
        when (state) {
            is ResultSuccess<*> -> {
                val me = state.data as MeResp
                profile = me
                // A blank nickname falls back to the username. For example, a nickname of "  "
                // shows the username.
                b.tvUsername.text = getString(R.string.me_username, me.nickname?.takeIf { it.isNotBlank() } ?: me.username)
                b.tvExpiry.text = getString(R.string.me_expiry, formatExpiry(me.expiresAt))
                b.tvDeviceLimit.text = getString(R.string.me_device_limit, me.deviceLimit)
                // The plan card shows the same expiry text as the profile card.
                b.tvPlanStatus.text = getString(R.string.me_expiry, formatExpiry(me.expiresAt))
                b.tvRecoveryCode.text = getString(R.string.me_recovery_code, me.recoveryCode ?: "--")
                val email = me.email
                // No e-mail gives an empty status. An e-mail with emailVerified true shows as
                // bound, and one without shows as unverified.
                b.tvEmailStatus.text = when {
                    email.isNullOrBlank() -> ""
                    me.emailVerified -> getString(R.string.me_email_bound, email)
                    else -> getString(R.string.me_email_unverified, email)
                }
                // Replaces the recovery code text set a few lines above with the shared rendering,
                // which also turns a blank code into "--".
                renderCrossPlatformLoginCard()
            }
            is ResultError -> {
                profile = null
                b.tvUsername.text = state.message
                b.tvExpiry.text = ""
                b.tvDeviceLimit.text = ""
            }
            else -> b.tvUsername.text = getString(R.string.me_loading)
        }
        // Runs for every state, so the sign-in and sign-out buttons always follow the profile
        // field just set.
        refreshLoginViews(this)
    }

    /** The expiry as a local date: the server sends epoch seconds (or an ISO time, shown as sent). */
    private fun formatExpiry(expiresAt: String?): String {
        // A value that does not parse as a Long, such as an ISO time, is returned trimmed of
        // nothing, as sent; null or blank gives "--". Surrounding spaces are trimmed only for
        // parsing.
        val seconds = expiresAt?.trim()?.toLongOrNull() ?: return expiresAt?.takeIf { it.isNotBlank() } ?: "--"
        // The seconds are turned into milliseconds for Date, so 1700000000 becomes 1700000000000.
        // The result is formatted in the device's default locale and time zone.
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(seconds * 1000))
    }

    fun renderReferral(state: ContentState<*>) {
        val b = _b ?: return
        // Anything other than a success carrying a ReferralResp leaves the text empty.
        val referral = (state as? ResultSuccess<*>)?.data as? ReferralResp
        b.tvReferral.text = if (referral == null) {
            ""
        } else {
            getString(R.string.me_referral, referral.code ?: "--", referral.invitedCount, referral.pendingDays, referral.issuedDays)
        }
    }

    /** Called after the device list changed: the empty hint follows the list, the rows get the list's keys. */
    fun installDeviceFocusRouting() {
        val b = _b ?: return
        // A null adapter, which happens after onDestroyView, counts as empty.
        val empty = (deviceAdapter?.itemCount ?: 0) == 0
        b.tvDevicesEmpty.visibility = if (empty) View.VISIBLE else View.GONE
        // Posted so that it runs after the RecyclerView has laid out the new rows. Only rows
        // attached at that moment get the key listener.
        b.rvDevices.post {
            // _b is read again because the view may be destroyed before the post runs.
            val list = _b?.rvDevices ?: return@post
            for (i in 0 until list.childCount) {
                // Every focusable inside a row, including the row itself, gets the list-row key
                // kind 4. That lets up and down at the list's ends leave the list.
                list.getChildAt(i).getFocusables(View.FOCUS_FORWARD).forEach { it.setOnKeyListener(MeKeyListener(this, 4)) }
            }
        }
    }

    /** A device row shows the page's own focus style, not the system highlight. */
    fun disableDefaultFocusHighlight(view: View) {
        // The property only exists from API 26. Older versions skip the call.
        if (Build.VERSION.SDK_INT >= 26) view.defaultFocusHighlightEnabled = false
    }

    /** Up/down on a card move to the card above/below, right enters it (CardKeyListener per card, in page order). */
    fun rebuildCardFocusRouting() {
        val b = _b ?: return
        // Only cards visible right now take part. Each node keeps the card's own focusables
        // without the card itself, ordered by ButtonOrderComparator against the content column.
        val nodes = ArrayList(
            cards(b).filter { it.visibility == View.VISIBLE }
                .map { card -> CardFocusNode(card, card.getFocusables(View.FOCUS_FORWARD).filter { it !== card }) }
                .sortedWith(ButtonOrderComparator(b.content, 0)),
        )
        // Each card's listener gets its index in this sorted list plus the whole list. Up on the
        // first card or down on the last finds no neighbour, so the key is left to the system.
        nodes.forEachIndexed { index, node -> node.card.setOnKeyListener(CardKeyListener(this, index, b, nodes, b.content)) }
    }

    /** The redeem button is offered once a card number and its password are typed. */
    fun updateRedeemButtonLabel() {
        val b = _b ?: return
        // Blank input, such as spaces only, counts as empty. Both fields have to hold text for the
        // button to be enabled.
        b.btnRedeem.isEnabled = !b.cardNumberInput.text.isNullOrBlank() && !b.cardPasswordInput.text.isNullOrBlank()
    }

    /** A13 from the Me page: the card renews this device's account; the result shows as a toast. */
    private fun redeemCard() {
        val b = binding
        val number = b.cardNumberInput.text.toString().trim()
        val password = b.cardPasswordInput.text.toString().trim()
        // The trimmed values are checked again, because Enter on a field can reach this through
        // performClick.
        if (number.isEmpty() || password.isEmpty()) return
        // Disabled before the request so it cannot be sent twice.
        b.btnRedeem.isEnabled = false
        // Runs in the view model's scope, so the request continues even if the view is destroyed.
        vm.viewModelScope.launch {
            RechargeTask(vm, number, password, "", "").invoke()
            // Reads _b again: after onDestroyView it is null and the password is not cleared.
            _b?.cardPasswordInput?.setText("")
        }
    }

    /**
     * The checked row is the index of current in entries; a value not in entries gives -1, which
     * leaves no row checked. labels must follow entries' order, because the chosen index is used
     * to look up the entry.
     */
    private fun <T : Enum<T>> showChoiceDialog(entries: EnumEntries<T>, labels: List<String>, current: T, kind: Int) {
        val context = requireContext()
        AlertDialog.Builder(context)
            .setSingleChoiceItems(labels.toTypedArray(), entries.indexOf(current), DialogClickListener(entries, context, this, kind))
            .show()
    }

    /**
     * Loading returns before the flags are cleared, so the animation keeps running. Success, error
     * and null all clear both submitting flags and stop the animation.
     */
    fun handleEmailBindState(state: ContentState<*>?) {
        val b = _b ?: return
        when (state) {
            is ContentLoading -> return
            is ResultSuccess<*> -> {
                // The flag set by submitEmail separates a verify success, which ends the bind,
                // from a send success, which opens the code step.
                if (isEmailVerifySubmitting) {
                    // The code was accepted: the binding is done.
                    emailCodeSentForBind = false
                    bindEmailTarget = ""
                    b.emailCodeInput.setText("")
                    b.emailCodeInput.visibility = View.GONE
                    b.emailHint.visibility = View.GONE
                } else {
                    // The code step: the next press of the button verifies instead of sending.
                    emailCodeSentForBind = true
                    bindEmailTarget = b.emailInput.text?.toString()?.trim().orEmpty()
                    b.emailCodeInput.visibility = View.VISIBLE
                    b.emailHint.visibility = View.VISIBLE
                    b.emailHint.text = bindEmailTarget
                    b.emailCodeInput.requestFocus()
                }
            }
            is ResultError -> {
                // Errors leave the phase unchanged: a failed verify stays in the code step so the
                // user can type the code again.
                b.emailHint.text = state.message
                b.emailHint.visibility = View.VISIBLE
            }
        }
        // Cleared only after the when, because the success branch above still reads
        // isEmailVerifySubmitting.
        isEmailCodeSubmitting = false
        isEmailVerifySubmitting = false
        stopEmailSubmittingAnimation()
        updateAccountPrimaryActionLabel()
    }

    fun handleRecoveryCodeRegenerateState(state: ContentState<*>?) {
        val b = _b ?: return
        // Re-enabled on every call, whatever the state, since onShareClick disabled it before
        // requesting.
        b.btnRegenerateRecovery.isEnabled = true
        // Only a success carrying a RecoveryCodeRegenerateResp changes anything.
        val resp = (state as? ResultSuccess<*>)?.data as? RecoveryCodeRegenerateResp ?: return
        // Builds a new MeResp from the stored one with only the recovery code replaced. With no
        // profile loaded it stays null, and the card keeps showing "--".
        profile = profile?.let { MeResp(it.endUserId, it.username, it.nickname, it.expiresAt, it.deviceLimit, resp.recoveryCode, it.email, it.emailVerified) }
        renderCrossPlatformLoginCard()
    }

    /** The toggles show the stored app settings. */
    fun renderSettings() {
        val b = _b ?: return
        val context = requireContext()
        // auto_start is read straight from me_app_settings, the same file and key that
        // onSwitchToggled writes.
        val prefs = context.applicationContext.getSharedPreferences("me_app_settings", Context.MODE_PRIVATE)
        bindSwitch(b.swAutoStart, prefs.getBoolean("auto_start", false), 0)
        bindSwitch(b.swDirectLive, AppSettings.isDirectLiveOnStart(context), 1)
        bindSwitch(b.swExitConfirm, AppSettings.isExitConfirm(context), 2)
        bindSwitch(b.swCrossScreen, AppSettings.isAutoPriviLorOnStart(context), 3)
    }

    private fun bindSwitch(view: CompoundButton, checked: Boolean, kind: Int) {
        // The listener is removed before isChecked is set and put back afterwards. Otherwise
        // rendering a stored value would run the toggle handler and write the value back.
        view.setOnCheckedChangeListener(null)
        view.isChecked = checked
        view.setOnCheckedChangeListener(CheckedChangeListener(requireContext(), kind))
    }

    fun renderProductSubscriptionCardBody() {
        val b = _b ?: return
        // Enabled unconditionally on each render.
        b.btnSubscription.isEnabled = true
    }

    /** The help entry is shown only when the remote config names an http(s) help page. */
    fun applyHelpPageCardVisibility() {
        val b = _b ?: return
        // Checked only when called. It is called once from onViewCreated in this file.
        b.btnHelp.visibility = if (HelpUrls.helpUrl() != null) View.VISIBLE else View.GONE
    }

    fun renderCustomerCardContent() {
        val b = _b ?: return
        // An empty string when the remote config has no contactus value.
        b.tvAppUpdateHint.text = RemoteConfig.getString("contactus", "")
    }

    /** The account card's recovery code, which another device signs in with. */
    fun renderCrossPlatformLoginCard() {
        val b = _b ?: return
        // Shared by renderMe, the regenerate result and onViewCreated, so every path shows "--"
        // for a missing or blank code.
        b.tvRecoveryCode.text = getString(R.string.me_recovery_code, profile?.recoveryCode?.takeIf { it.isNotBlank() } ?: "--")
    }

    fun updateAccountPrimaryActionLabel() {
        val b = _b ?: return
        // Three labels. While a request runs the label is animated; once a code has been sent it
        // reads verify; otherwise it reads send code.
        b.btnEmailSubmit.text = if (hasEmailSubmittingRequest()) {
            buildEmailSubmittingLabel()
        } else if (emailCodeSentForBind) {
            getString(R.string.me_email_verify)
        } else {
            getString(R.string.me_email_send_code)
        }
        // Disabled while a request runs, which also stops onFieldKey, since that only clicks
        // enabled buttons.
        b.btnEmailSubmit.isEnabled = !hasEmailSubmittingRequest()
    }

    fun hasEmailSubmittingRequest(): Boolean = isEmailCodeSubmitting || isEmailVerifySubmitting

    /**
     * For example, a dot count of 2 gives the submitting string followed by "..".
     */
    fun buildEmailSubmittingLabel(): String = getString(R.string.me_email_submitting) + ".".repeat(emailSubmittingDotCount)

    fun startEmailSubmittingAnimation() {
        val b = _b ?: return
        // Any pending tick is removed first, so a second start does not run two tickers at once.
        b.btnEmailSubmit.removeCallbacks(emailSubmittingTicker)
        emailSubmittingDotCount = 0
        b.btnEmailSubmit.postDelayed(emailSubmittingTicker, 400L)
    }

    fun stopEmailSubmittingAnimation() {
        // Safe to call with no binding; the count is reset either way.
        _b?.btnEmailSubmit?.removeCallbacks(emailSubmittingTicker)
        emailSubmittingDotCount = 0
    }

    private fun confirmRemoveDevice(item: DeviceItem) {
        // The device's MAC address goes on its own line under the question. Cancel only closes the
        // dialog.
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.me_remove_device_confirm) + "\n" + item.macAddress)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                vm.viewModelScope.launch { DelayedOfflineNotice(vm, item.deviceId).invoke() }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * Two phases, chosen by emailCodeSentForBind: verify the typed code, or start a bind for the
     * typed address.
     */
    private fun submitEmail() {
        val b = binding
        if (emailCodeSentForBind) {
            val code = b.emailCodeInput.text?.toString()?.trim().orEmpty()
            // An empty code does nothing: no flag, animation or request.
            if (code.isEmpty()) return
            // The flag is set before the animation starts and the label is updated, so the button
            // shows the submitting label and is disabled before the request begins.
            isEmailVerifySubmitting = true
            startEmailSubmittingAnimation()
            updateAccountPrimaryActionLabel()
            vm.viewModelScope.launch { vm.VerifyEmail(code) }
            return
        }
        val email = b.emailInput.text?.toString()?.trim().orEmpty()
        // An empty address does nothing and no challenge is shown.
        if (email.isEmpty()) return
        // The bind needs the pass of the human-verification challenge (A9): its dialog hands the
        // pass to EmailSubmitAction, which sends the bind.
        HumanVerificationDialog.showHumanVerification(requireContext(), "email_bind", EmailSubmitAction(this, email, 1))
    }

    companion object {
        /** The remove ("kick") button of the device row at [position] takes the focus (PositionFocusTask kind 1). */
        @JvmStatic
        fun focusKickButtonAt(position: Int, list: androidx.recyclerview.widget.RecyclerView) {
            // A position whose row is not currently laid out has no view holder, so nothing
            // happens. A row without btnDelete focuses the row itself.
            val row = list.findViewHolderForAdapterPosition(position)?.itemView ?: return
            (row.findViewById<View>(R.id.btnDelete) ?: row).requestFocus()
        }

        /**
         * Does nothing when the host activity is not a BaseActivity.
         */
        @JvmStatic
        fun onLoginClick(fragment: MeFragment, view: View) {
            (fragment.activity as? BaseActivity)?.let { BaseActivity.returnToLoginAfterLogout(it) }
        }

        @JvmStatic
        fun onLogoutClick(fragment: MeFragment, view: View) {
            // Runs in the view's lifecycle scope. A failure shows its message as a toast, or the
            // exception's class name when it has no message.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                runCatching { LogoutAndClear(fragment).run() }.onFailure {
                    Toast.makeText(fragment.requireContext(), it.message ?: it.javaClass.simpleName, Toast.LENGTH_SHORT).show()
                }
            }
        }

        @JvmStatic
        fun onDevicesClick(fragment: MeFragment, view: View) {
            // Reloads the page data and moves focus into the list in the same click.
            fragment.vm.loadInitialData()
            fragment.binding.rvDevices.requestFocus()
        }

        @JvmStatic
        fun onSubscriptionClick(fragment: MeFragment, view: View) {
            // The result comes back through subscriptionLauncher to onProductSubscriptionResult.
            fragment.subscriptionLauncher.launch(Intent(fragment.requireContext(), SubscriptionPaymentActivity::class.java))
        }

        /** A paid subscription changes the expiry: the account is read again. */
        @JvmStatic
        fun onProductSubscriptionResult(fragment: MeFragment, result: ActivityResult) {
            // A cancelled or failed payment screen returns some other code, and nothing is
            // reloaded.
            if (result.resultCode == android.app.Activity.RESULT_OK) {
                fragment.vm.loadInitialData()
            }
        }

        @JvmStatic
        fun onLanguageClick(fragment: MeFragment, view: View) {
            val options = LanguageOption.entries
            // Each language is named in its own locale. Dialog kind 0.
            fragment.showChoiceDialog(options, options.map { it.toLocale().getDisplayName(it.toLocale()) }, AppSettings.getLanguage(fragment.requireContext()), 0)
        }

        @JvmStatic
        fun onPlayerSettingsClick(fragment: MeFragment, view: View) {
            val options = DecoderOption.entries
            // Decoder options are listed by their key. Dialog kind 1.
            fragment.showChoiceDialog(options, options.map { it.key }, AppSettings.getDecoderMode(fragment.requireContext()), 1)
        }

        @JvmStatic
        fun onLanguageChosen(entries: EnumEntries<*>, context: Context, fragment: MeFragment, dialog: DialogInterface, which: Int) {
            // The key is written with apply(), which updates the in-memory preferences at once.
            // Because of that, the recreated activity reads the new value even before the disk
            // write finishes.
            setting(context).edit().putString("language", (entries[which] as LanguageOption).key).apply()
            dialog.dismiss()
            // Rebuilds the host activity and this page after the language key is stored.
            fragment.activity?.recreate()
        }

        @JvmStatic
        fun onDecoderChosen(entries: EnumEntries<*>, context: Context, fragment: MeFragment, dialog: DialogInterface, which: Int) {
            // Stored through AppSettings rather than written here directly.
            AppSettings.setDecoderMode(context, entries[which] as DecoderOption)
            dialog.dismiss()
        }

        /** How Back leaves the homes (AppSettings.getExitAppBehavior). */
        @JvmStatic
        fun onExitBehaviorChosen(entries: EnumEntries<*>, context: Context, fragment: MeFragment, dialog: DialogInterface, which: Int) {
            // Stores the mode's key in me_app_settings under exit_app_behavior.
            setting(context).edit().putString("exit_app_behavior", (entries[which] as BackExitMode).key).apply()
            dialog.dismiss()
        }

        private fun setting(context: Context) = context.applicationContext.getSharedPreferences("me_app_settings", Context.MODE_PRIVATE)

        /**
         * Every mode other than DOUBLE_BACK is labelled as single back.
         */
        private fun exitBehaviorLabel(mode: BackExitMode) =
            if (mode == BackExitMode.DOUBLE_BACK) R.string.me_exit_double_back else R.string.me_exit_single_back

        /**
         * The cards in page order. focusCard and touch feedback use this order;
         * rebuildCardFocusRouting sorts its own copy.
         */
        private fun cards(b: FragmentMeBinding) = listOf(b.cardProfile, b.cardPlan, b.cardDevices, b.cardAccount, b.cardSupport, b.cardInfo)

        /** The card (a child of the page's column) that holds view. */
        private fun cardOf(fragment: MeFragment, view: View): View? {
            // Climbs from view to the ancestor whose parent is the content column. For example, a
            // button inside a row of cardAccount climbs twice and returns cardAccount. A view
            // outside the column reaches a parent that is not a View, and the result is null.
            val content = fragment._b?.content ?: return null
            var card: View = view
            while (card.parent !== content) card = card.parent as? View ?: return null
            return card
        }

        private fun focusCard(fragment: MeFragment, card: View?, step: Int): Boolean {
            // Moves by step within the cards that are visible now. The last visible card with step
            // 1 finds no target and returns false.
            val b = fragment._b ?: return false
            val visible = cards(b).filter { it.visibility == View.VISIBLE }
            val target = visible.getOrNull(visible.indexOf(card ?: return false) + step) ?: return false
            return target.requestFocus()
        }

        /** A card's keys: up/down to the card above/below, right into the card's first control. */
        @JvmStatic
        fun onDpadNavigationKey(fragment: MeFragment, index: Int, binding: FragmentMeBinding, nodes: ArrayList<*>, content: LinearLayout, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down acts, so each press moves once; key-up returns false. Its parameters
            // match the arguments CardKeyListener is built with in rebuildCardFocusRouting.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val target = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> (nodes.getOrNull(index - 1) as? CardFocusNode)?.card
                KeyEvent.KEYCODE_DPAD_DOWN -> (nodes.getOrNull(index + 1) as? CardFocusNode)?.card
                // Right picks the first of the card's controls that is shown and enabled at this
                // moment, so hidden or disabled controls are skipped. A card without one leaves
                // the key unhandled.
                KeyEvent.KEYCODE_DPAD_RIGHT -> (nodes.getOrNull(index) as? CardFocusNode)?.internals
                    ?.firstOrNull { it is View && it.isShown && it.isEnabled } as View?
                else -> null
            } ?: return false
            return target.requestFocus()
        }

        /** Any control inside a card: left or Back return to its card. */
        @JvmStatic
        fun handleDpadKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Every key other than left or Back, and every key-up, returns false so the system's
            // own focus search handles it.
            if (event.action != KeyEvent.ACTION_DOWN) return false
            if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT && keyCode != KeyEvent.KEYCODE_BACK) return false
            // Back from a control returns to its card instead of leaving the page.
            return cardOf(fragment, view)?.requestFocus() ?: false
        }

        /** The profile card's buttons: down goes on to the next card. */
        @JvmStatic
        fun onHeaderKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // The profile card's controls move down by card order, not by the system's
            // nearest-view search.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return focusCard(fragment, cardOf(fragment, view), 1)
            }
            return handleDpadKey(fragment, view, keyCode, event)
        }

        /** The info card's buttons end the page: down keeps the focus. */
        @JvmStatic
        fun onFooterKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Down-press is consumed so focus stays. Down-up falls through to handleDpadKey, which
            // returns false.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) return true
            return handleDpadKey(fragment, view, keyCode, event)
        }

        /** A device row: up from the first row goes back to the devices card, down from the last on to the next card. */
        @JvmStatic
        fun onListKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Climbs from the focused view to the row that is a direct child of the list.
            val list = fragment._b?.rvDevices ?: return false
            if (event.action != KeyEvent.ACTION_DOWN) return false
            var row = view
            while (row.parent !== list) row = row.parent as? View ?: return false
            // Rows in the middle of a layout change report -1, which matches neither end, so the
            // key goes to handleDpadKey.
            val position = list.getChildAdapterPosition(row)
            return when {
                keyCode == KeyEvent.KEYCODE_DPAD_UP && position == 0 -> fragment.binding.cardDevices.requestFocus()
                // With one row, position 0 is both the first and the last, so up returns to the
                // devices card and down goes to the next card. An empty list gives -1, which never
                // matches.
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN && position == (list.adapter?.itemCount ?: 0) - 1 ->
                    focusCard(fragment, fragment.binding.cardDevices, 1)
                else -> handleDpadKey(fragment, view, keyCode, event)
            }
        }

        /** A setting row (switch): right turns it on, left off. */
        @JvmStatic
        fun onRowKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only switch-like buttons are handled; any other view returns false.
            val row = view as? CompoundButton ?: return false
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val checked = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_RIGHT -> true
                KeyEvent.KEYCODE_DPAD_LEFT -> false
                else -> return handleDpadKey(fragment, view, keyCode, event)
            }
            // Setting isChecked runs the listener that bindSwitch installed, so the new value is
            // stored just as with a tap.
            if (row.isChecked != checked) row.isChecked = checked
            // Left and right are always consumed on a switch, so left does not return to the card.
            // Up, down and Back go to handleDpadKey.
            return true
        }

        /** A text field: Enter runs the action of its form (send/verify the e-mail, redeem the card). */
        @JvmStatic
        fun onFieldKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean {
            val b = fragment._b ?: return false
            if (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER) return false
            // Enter-down is consumed without acting, so the button is clicked once, on key-up.
            if (event.action != KeyEvent.ACTION_UP) return true
            // The two card fields trigger redeem; the e-mail and code fields trigger the e-mail
            // button.
            val action: Button = if (view === b.cardNumberInput || view === b.cardPasswordInput) b.btnRedeem else b.btnEmailSubmit
            // performClick runs the button's own click listener, so the same checks as a click
            // apply. A disabled button does nothing.
            if (action.isEnabled) action.performClick()
            return true
        }

        /** The account card's buttons (recovery code, e-mail, redeem). */
        @JvmStatic
        fun onPanelKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean = handleDpadKey(fragment, view, keyCode, event)

        /** The support card's buttons (language, exit, player, help, feedback, cache). */
        @JvmStatic
        fun onToolbarKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean = handleDpadKey(fragment, view, keyCode, event)

        /** The page has no sidebar, grid or tabs of its own: such keys take the rule of any control in a card. */
        @JvmStatic
        fun onSidebarKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean = handleDpadKey(fragment, view, keyCode, event)

        /**
         * Same rule as onSidebarKey.
         */
        @JvmStatic
        fun onGridKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean = handleDpadKey(fragment, view, keyCode, event)

        /**
         * Same rule as onSidebarKey.
         */
        @JvmStatic
        fun onTabKey(fragment: MeFragment, view: View, keyCode: Int, event: KeyEvent): Boolean = handleDpadKey(fragment, view, keyCode, event)

        /** A touched card looks like a focused one while the finger is down; the click still runs. */
        @JvmStatic
        fun onCardTouch(view: View, event: MotionEvent): Boolean {
            // Returning false lets the click and focus handling run as usual. On release or cancel
            // the activated state returns to what focus says.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> view.isActivated = true
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.isActivated = view.hasFocus()
            }
            return false
        }

        @JvmStatic
        fun onHelpClick(fragment: MeFragment, view: View) {
            // The help button is hidden when there is no URL, but the check is repeated here.
            val url = HelpUrls.helpUrl() ?: return
            HelpPageActivity.Companion.start(fragment.requireContext(), url)
        }

        @JvmStatic
        fun onAboutClick(fragment: MeFragment, view: View) {
            val context = fragment.requireContext()
            // A missing versionName, or a failing package lookup, shows "--".
            val version = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull() ?: "--"
            Toast.makeText(context, context.getString(R.string.me_about_text, version), Toast.LENGTH_LONG).show()
        }

        /** Regenerates the recovery code that the login QR carries. */
        @JvmStatic
        fun onShareClick(fragment: MeFragment, view: View) {
            // Disabled until handleRecoveryCodeRegenerateState gets the result.
            fragment.binding.btnRegenerateRecovery.isEnabled = false
            fragment.vm.viewModelScope.launch { GenerateRecoveryCodeTask(fragment.vm).invoke() }
        }

        @JvmStatic
        fun onClearCacheClick(fragment: MeFragment, view: View) {
            // The context is taken before the coroutine starts, so later steps do not call
            // requireContext.
            val context = fragment.requireContext()
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // The media caches (images, player) live in the cache folder.
                withContext(Dispatchers.IO) { context.cacheDir.listFiles()?.forEach { it.deleteRecursively() } }
                // Back on the main thread of the lifecycle scope. If the view is destroyed first,
                // the scope is cancelled and no toast shows.
                Toast.makeText(context, context.getString(R.string.me_cache_cleared), Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun onCheckUpdateClick(fragment: MeFragment, view: View) {
            // The flag and the disabled button both keep a second check from starting while one
            // runs.
            if (fragment.appUpdateCheckInProgress) return
            val b = fragment._b ?: return
            fragment.appUpdateCheckInProgress = true
            b.btnAppUpdateCheck.isEnabled = false
            fragment.viewLifecycleOwner.lifecycleScope.launch { AppUpdateCheck(fragment, b).run() }
        }

        /** Sends the device and network information as a diagnostics report. */
        @JvmStatic
        fun onFeedbackClick(fragment: MeFragment, view: View) {
            val context = fragment.requireContext()
            // Every value is a string: the device model, maker, SDK level and package name.
            val deviceInfo = mapOf(
                "model" to Build.MODEL,
                "manufacturer" to Build.MANUFACTURER,
                "sdk" to Build.VERSION.SDK_INT.toString(),
                "package" to context.packageName,
            )
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // With no active network the capabilities are null, and every entry below reads
            // "false".
            val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            val networkInfo = mapOf(
                "connected" to (capabilities != null).toString(),
                "wifi" to (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true).toString(),
                "ethernet" to (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true).toString(),
                "cellular" to (capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true).toString(),
            )
            fragment.vm.viewModelScope.launch {
                // Sent in the view model's scope with the success and failure texts already
                // resolved, so it does not need the fragment afterwards.
                SubmitFormTask(fragment.vm, deviceInfo, networkInfo, context.getString(R.string.me_feedback_sent), context.getString(R.string.me_feedback_failed)).invoke()
            }
        }

        @JvmStatic
        fun onThemeClick(fragment: MeFragment, view: View) {
            // Only recreates the host activity.
            fragment.activity?.recreate()
        }

        @JvmStatic
        fun onParentalClick(fragment: MeFragment, view: View) {
            // Opens the system settings screen.
            fragment.startActivity(Intent(Settings.ACTION_SETTINGS))
        }

        /** The account action: send the e-mail code, or verify the code once it was sent. */
        @JvmStatic
        fun onAccountClick(fragment: MeFragment, view: View) {
            fragment.submitEmail()
        }

        @JvmStatic
        fun onNetworkClick(fragment: MeFragment, view: View) {
            // Swallows the failure when no activity on the device handles wireless settings.
            runCatching { fragment.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }
        }

        /**
         * The card click handlers move focus to a fixed control inside each card.
         */
        @JvmStatic
        fun onProfileCardClick(binding: FragmentMeBinding, view: View) {
            binding.btnLogout.requestFocus()
        }

        @JvmStatic
        fun onPlanCardClick(binding: FragmentMeBinding, view: View) {
            binding.btnSubscription.requestFocus()
        }

        @JvmStatic
        fun onDeviceCardClick(binding: FragmentMeBinding, view: View) {
            // The device card hands focus to the list.
            binding.rvDevices.requestFocus()
        }

        @JvmStatic
        fun onSupportCardClick(binding: FragmentMeBinding, view: View) {
            binding.swAutoStart.requestFocus()
        }

        @JvmStatic
        fun onInfoCardClick(binding: FragmentMeBinding, view: View) {
            binding.btnAppUpdateCheck.requestFocus()
        }

        /**
         * Focus is shown through the activated state. When a card gains focus, MeRunnable kind 1
         * is posted to run after the focus change.
         */
        @JvmStatic
        fun onCardFocusChanged(fragment: MeFragment, view: View, hasFocus: Boolean) {
            view.isActivated = hasFocus
            if (hasFocus) view.post(MeRunnable(fragment, 1))
        }

        /**
         * Mirrors focus into the activated state for styling.
         */
        @JvmStatic
        fun onButtonFocusChanged(fragment: MeFragment, view: View, hasFocus: Boolean) {
            view.isActivated = hasFocus
        }

        /**
         * Mirrors focus into the activated state for styling.
         */
        @JvmStatic
        fun onRowFocusChanged(fragment: MeFragment, view: View, hasFocus: Boolean) {
            view.isActivated = hasFocus
        }

        /**
         * Writes one boolean to me_app_settings with apply(), so the in-memory value changes at
         * once.
         */
        private fun setting(context: Context, key: String, checked: Boolean) {
            context.applicationContext.getSharedPreferences("me_app_settings", Context.MODE_PRIVATE).edit().putBoolean(key, checked).apply()
        }

        /**
         * Uses the auto_start key that renderSettings reads back.
         */
        @JvmStatic
        fun onSwitchToggled(context: Context, button: CompoundButton, checked: Boolean) = setting(context, "auto_start", checked)

        /**
         * Writes direct_live_on_start to me_app_settings.
         */
        @JvmStatic
        fun onCheckboxToggled(context: Context, button: CompoundButton, checked: Boolean) = setting(context, "direct_live_on_start", checked)

        /**
         * Writes exit_confirm to me_app_settings.
         */
        @JvmStatic
        fun onOptionToggled(context: Context, button: CompoundButton, checked: Boolean) = setting(context, "exit_confirm", checked)

        /**
         * Writes auto_cross_screen_on_start to me_app_settings.
         */
        @JvmStatic
        fun onSettingToggled(context: Context, button: CompoundButton, checked: Boolean) = setting(context, "auto_cross_screen_on_start", checked)

        /**
         * On selects HARDWARE_FIRST and off selects SOFTWARE_FIRST, both stored through
         * AppSettings.
         */
        @JvmStatic
        fun onPreferenceToggled(context: Context, button: CompoundButton, checked: Boolean) =
            AppSettings.setDecoderMode(context, if (checked) DecoderOption.HARDWARE_FIRST else DecoderOption.SOFTWARE_FIRST)

        /**
         * getBoolean returns false for a missing key. Focus is skipped only when touch start is
         * preferred and D-pad start is not forced; for example, with both arguments true the
         * profile card still takes focus.
         */
        @JvmStatic
        fun requestStartFocus(fragment: MeFragment) {
            val b = fragment._b ?: return
            val args = fragment.arguments
            if (args?.getBoolean("arg_prefer_touch_start") == true && args.getBoolean("arg_force_dpad_start").not()) return
            b.cardProfile.requestFocus()
        }

        @JvmStatic
        fun scrollFocusedCardIntoView(fragment: MeFragment) {
            val b = fragment._b ?: return
            // Does nothing when no view inside the column has focus.
            val focused = b.content.findFocus() ?: return
            var card: View = focused
            // Climbs to the column's direct child. It stops early at a parent that is not a View,
            // and then scrolls to that view's top instead.
            while (card.parent !== b.content && card.parent is View) card = card.parent as View
            // Scrolls so that the card's top edge, measured in the column's coordinates, is at the
            // top of the page.
            b.rootView.smoothScrollTo(0, card.top)
        }

        /**
         * Sends focus back to the profile card at the top of the page.
         */
        @JvmStatic
        fun restoreDefaultFocus(fragment: MeFragment) {
            fragment._b?.cardProfile?.requestFocus()
        }

        /** Sign in is offered without an account, sign out with one. */
        @JvmStatic
        fun refreshLoginViews(fragment: MeFragment) {
            val b = fragment._b ?: return
            // Reads the fragment's private profile, which the companion can access. That profile
            // is set only by a successful renderMe.
            val signedIn = fragment.profile != null
            b.btnLogin.visibility = if (signedIn) View.GONE else View.VISIBLE
            b.btnLogout.visibility = if (signedIn) View.VISIBLE else View.GONE
            // "Not signed in" is written only when the view model's profile state is neither
            // loading nor an error. That way the loading text and the error message set by
            // renderMe stay visible.
            if (!signedIn && fragment.vm.profile.value !is ContentLoading && fragment.vm.profile.value !is ResultError) {
                b.tvUsername.text = fragment.getString(R.string.me_not_signed_in)
            }
        }

        @JvmStatic
        fun refreshAccountInfo(fragment: MeFragment) {
            // Reloads the page data.
            fragment.vm.loadInitialData()
        }

        /** The label's text fades from white to the accent colour (TextViewActionTask 8). */
        @JvmStatic
        fun runApplyReferralCodeGradient(view: android.widget.TextView) {
            // At least 1 pixel, so empty text still gives a gradient with two distinct end points.
            val width = view.paint.measureText(view.text.toString()).coerceAtLeast(1f)
            // Runs left to right across the measured text width; CLAMP keeps the end colour past
            // that width. The shader stays on the paint until it is replaced, so changed text
            // keeps the old width.
            view.paint.shader = android.graphics.LinearGradient(0f, 0f, width, 0f, android.graphics.Color.WHITE, 0xFF90CAF9.toInt(), android.graphics.Shader.TileMode.CLAMP)
            // Redraws the view with the new shader.
            view.invalidate()
        }
    }
}
