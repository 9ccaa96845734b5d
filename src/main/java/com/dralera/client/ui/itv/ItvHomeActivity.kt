/*
 * Drives a TV-style home screen. It binds a fixed layout and fills a grid of menu tiles and a
 * horizontal poster row, and it keeps a clock, a notice marquee, a network icon and an account
 * line up to date. Fetches run as keyed background requests in the pageRequests registry, and the
 * public render and show methods push the fetched lists into the two adapters. Back presses go
 * through handleHomeBack, which chooses between a confirmation dialog, a double-press window and
 * immediate exit; every path ends in exitHomeApplication. Lifecycle callbacks stop and restart the
 * tickers on one main-thread handler, register the activity with PriviLorController while it is
 * resumed, and repeat the geo compliance check unless a direct live launch is pending.
 */
package com.dralera.client.ui.itv

import app.playback.InteractionKeyListener
import app.playback.InteractionTouchListener
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import callbacks.RecommendLoader
import com.dralera.client.ui.BaseActivity
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.vod.AuroraVodActivity
import app.config.RemoteConfig
import app.upgrade.AppSettings
import app.upgrade.BackExitMode
import core.ConfirmDialogs
import core.DisplayText
import app.upgrade.Notice as GeoNotice
import app.upgrade.MessageConfig
import app.upgrade.PeriodicChecker
import app.upgrade.DelayedRunner
import app.upgrade.StateRegistry
import app.upgrade.UpgradeChecker
import app.api.model.AppContainer
import app.api.model.ResponseMapper
import app.api.model.VodItem as RecommendItem
import app.api.model.VodSectionItem as SectionItem
import app.api.model.SessionStore
import app.api.model.NoticeItem as SystemNotice
import app.api.model.VodCategoryBundle as VodBundle
import databinding.ItvHomeBinding
import data.AccountDates
import app.vod.ui.CardDiffCallback
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import login.IosLoginDialog
import app.network.isCellular
import app.network.isEthernet
import app.network.isWifi
import org.json.JSONException
import org.json.JSONObject
import app.privilor.PriviLorController
import app.privilor.PriviLorHomeDialog
import app.privilor.SearchLauncher
import app.voice.VoiceCommandRouter

/**
 * Open so that subclasses can change the header, the menu tiles, the span count, the network icon
 * and whether recommendations load, through the open hooks. onCreate calls those hooks, so an
 * override must not rely on subclass state that is set up only after super.onCreate returns.
 */
open class ItvHomeActivity : BaseActivity() {

    lateinit var binding: ItvHomeBinding
    /**
     * Connection state of the PriviLor feature as last recorded for this screen.
     * renderPriviLorButton receives the state as a parameter and does not read this field.
     */
    internal var priviLorConnected = false
    /**
     * Kept so that showPriviLorDialog can refuse to open a second copy and onDestroy can dismiss
     * it.
     */
    @JvmField var priviLorDialog: Dialog? = null
    /**
     * True from a fresh start that should jump straight to live playback until the posted launch
     * in onCreate consumes it. While it is true, isDirectLiveLaunchHost suppresses the upgrade
     * check, the geo check and the PriviLor button.
     */
    private var directLiveLaunchPending = false
    @JvmField var exitConfirmDialog: AlertDialog? = null
    /**
     * Set once by exitHomeApplication. It makes later back presses, exit dialogs and repeated exit
     * calls return at once.
     */
    private var exitRequested = false
    /**
     * A geo check is running. This stops onCreate, onResume and onWindowFocusChanged from starting
     * overlapping polls.
     */
    internal var geoComplianceNoticeChecking = false
    internal var geoComplianceNoticeShown = false
    /**
     * Id of the category whose recommendations were last requested. renderFirstBundleRecommend
     * compares against it to skip a reload of the same category.
     */
    private var hotCategoryId: Long? = null
    private var hotLoadJob: Job? = null
    @JvmField var iosLoginDialog: Dialog? = null
    @JvmField var isPaused = false
    /**
     * elapsedRealtime of the last back press that only showed the press-again toast. The value 0
     * means no press is pending.
     */
    private var lastBackPressedToExitAtMs: Long = 0L
    private lateinit var menuAdapter: ChannelGridAdapter
    /**
     * Guards against opening search twice, for example from a click and a key event for the same
     * press. onResume clears it.
     */
    private var searchOpened = false
    /**
     * Created with the activity and cancelled in onDestroy. onResume passes it to the throttled
     * upgrade check.
     */
    private val upgradeController = UpgradeChecker(this, true)
    /**
     * Created lazily on first use, which is after onCreate has bound the views. The keys "bundles"
     * and "recommend" identify the requests it tracks.
     */
    private val pageRequests: StateRegistry by lazy { ItvHomeAction(this, 12).invoke() as StateRegistry }
    /**
     * Main-looper handler shared by the clock and notice tickers. Every pause, resume and destroy
     * path removes both runnables from it before anything restarts them.
     */
    @JvmField val clockHandler = Handler(Looper.getMainLooper())
    private val clockTicker = ClockTickRunnable(this)
    /**
     * Poller that refreshSystemNoticeMarquee starts with a DelayedRunner which reloads the
     * notices.
     */
    @JvmField val noticePoll = PeriodicChecker()
    private val noticeTicker = NoticeMarqueeRunnable(this)
    /**
     * Adapter of the horizontal poster row. It is created with the activity so that results
     * arriving before or after onCreate binds the list both reach the same instance.
     */
    val hotAdapter = ItvPosterAdapter(ItvHomeCallback(this, 1))

    companion object {
        const val EXTRA_DIRECT_LIVE_AFTER_START = "extra_direct_live_after_start"
        const val EXTRA_SKIP_DIRECT_LIVE_ON_START = "extra_skip_direct_live_on_start"
        private const val GEO_COMPLIANCE_NOTICE_CHECK_ATTEMPTS = 60
        const val HOME_STYLE_AURORA_GRID = "aurora_grid"
        const val HOME_STYLE_COREX_GRID = "corex_grid"
        const val HOME_STYLE_HAOYANG_GRID = "haoyang_grid"
        const val HOME_STYLE_HTMAX_GRID = "htmax_grid"
        const val HOME_STYLE_IFUNSTV_GRID = "ifunstv_grid"
        const val HOME_STYLE_IPTVPRO_GRID = "iptvpro_grid"
        const val HOME_STYLE_ITV_GRID = "itv_grid"
        const val HOME_STYLE_LOVE69_GRID = "love69_grid"
        const val HOME_STYLE_NOVATV_GRID = "novatv_grid"
        const val NOTICE_POLL_INTERVAL_MS = 60_000L
        // Label colour of the PriviLor button while connected. It is parsed once per class load,
        // not on every repaint.
        private val CROSS_SCREEN_ACTIVE_COLOR = Color.parseColor("#FFD54F")

        // The exit and geo dialogs' buttons, as the first commit's merged listeners call them
        // (InteractionKeyListener 3/4, InteractionTouchListener 4/5, ButtonStyleRefresher 2,
        // DialogButtonStyler 1, DialogShowListener 2).
        @JvmStatic
        fun onGeoDialogButtonKey(refreshers: List<*>, view: View, keyCode: Int, event: KeyEvent): Boolean =
            InteractionKeyListener(refreshers, 1).onKey(view, keyCode, event)

        // Each call builds a new listener around the given refresher list and forwards one key
        // event to it. No listener is kept between events.
        @JvmStatic
        fun onExitButtonKey(refreshers: List<*>, view: View, keyCode: Int, event: KeyEvent): Boolean =
            InteractionKeyListener(refreshers, 1).onKey(view, keyCode, event)

        // Touch counterpart of onGeoDialogButtonKey: a new InteractionTouchListener receives a
        // single event.
        @JvmStatic
        fun onGeoDialogButtonTouch(refreshers: List<*>, view: View, event: MotionEvent): Boolean =
            InteractionTouchListener(refreshers, 1).onTouch(view, event)

        @JvmStatic
        fun onExitButtonTouch(refreshers: List<*>, view: View, event: MotionEvent): Boolean =
            InteractionTouchListener(refreshers, 1).onTouch(view, event)

        // The @JvmName gives this method a fixed JVM name that differs from its Kotlin name.
        // Callers that look it up by that name need it to stay unchanged.
        @JvmStatic
        @JvmName("applyExitConfirmButtonFocusStyle\$refreshBackground\$33")
        fun refreshExitConfirmButtonBackground(button: Button) {
            // Shows the highlight resource while the button is pressed, or while it is focused
            // outside touch mode. Example: a button focused by D-pad gets the highlight, and the
            // same button focused after a tap, in touch mode, stays transparent.
            button.setBackgroundResource(if (button.isPressed || (button.isFocused && !button.isInTouchMode)) 2131231103 else android.R.color.transparent)
        }

        @JvmStatic
        @JvmName("applyGeoComplianceDialogFocusStyle\$refreshBackground")
        fun refreshGeoDialogButtonBackground(button: Button, focusBackground: GradientDrawable) {
            // Follows the same rule as the exit button, but it uses the given outline drawable and
            // clears the background entirely instead of setting a transparent colour.
            button.background = if (button.isPressed || (button.isFocused && !button.isInTouchMode)) focusBackground else null
        }

        /** A geo dialog button's focus moved (FocusStyleListener kind 1): its outline follows. */
        @JvmStatic
        fun onGeoButtonFocusChange(button: Button, focusBackground: GradientDrawable, view: View, hasFocus: Boolean) =
            refreshGeoDialogButtonBackground(button, focusBackground)

        /** An exit dialog button's focus moved (ButtonFocusListener kind 3): its background follows. */
        @JvmStatic
        fun onExitButtonFocusChange(button: Button, view: View, hasFocus: Boolean) = refreshExitConfirmButtonBackground(button)

        // Moves focus to the negative button once the dialog is shown. The dialog built in
        // showExitConfirmDialog focuses its positive button through its own show listener.
        @JvmStatic
        fun onExitConfirmShow(activity: ItvHomeActivity, dialog: DialogInterface) {
            (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_NEGATIVE)?.requestFocus()
        }

        /** The exit dialog is gone: the next back press may show it again (DismissListener 3). */
        @JvmStatic
        fun onExitConfirmDialogDismiss(activity: ItvHomeActivity, dialog: DialogInterface) {
            // The identity check ensures that a late dismiss of an old dialog cannot clear the
            // reference to a newer one.
            if (activity.exitConfirmDialog === dialog) activity.exitConfirmDialog = null
        }
    }

    /**
     * The order of the steps matters: the binding must exist before configureHomeHeader and the
     * adapters, and the direct live launch is posted last so that it runs after the first frame is
     * queued.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Evaluated only on a fresh start, so a recreated activity, such as after a configuration
        // change, does not launch playback again. The explicit after-start extra always wins.
        // Otherwise the app setting applies unless the skip extra is present. Example: after-start
        // false with skip true gives false whatever the setting says.
        directLiveLaunchPending =
            savedInstanceState == null &&
                (
                    intent.getBooleanExtra(EXTRA_DIRECT_LIVE_AFTER_START, false) ||
                        (!intent.getBooleanExtra(EXTRA_SKIP_DIRECT_LIVE_ON_START, false) && AppSettings.isDirectLiveOnStart(this))
                    )

        // Bind the layout; every listed view is required.
        val rootView = layoutInflater.inflate(2131558442, null, false)
        // Returns Nothing, so it can sit on the right of ?: and the compiler treats each found
        // view as non-null. The thrown message names the missing resource.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // The raw numbers are the generated resource ids of the layout's views.
        val priviLorButton = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131361909) ?: missingView(2131361909)
        val iosLoginButton = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131361922) ?: missingView(2131361922)
        val searchButton = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131361957) ?: missingView(2131361957)
        val contentLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362268) ?: missingView(2131362268)
        // The result of this lookup is not kept. The lookup still fails fast if this view is
        // absent from the layout, and the same holds for the other unassigned lookups below.
        ViewBindings.findChildViewById<AuroraFocusScrollView>(rootView, 2131362269) ?: missingView(2131362269)
        val networkIcon = ViewBindings.findChildViewById<ImageView>(rootView, 2131362341) ?: missingView(2131362341)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362662) ?: missingView(2131362662)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362663) ?: missingView(2131362663)
        val hotList = ViewBindings.findChildViewById<AuroraPosterRecyclerView>(rootView, 2131362707) ?: missingView(2131362707)
        val menuList = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362708) ?: missingView(2131362708)
        val clockText = ViewBindings.findChildViewById<TextView>(rootView, 2131362939) ?: missingView(2131362939)
        val priviLorLabel = ViewBindings.findChildViewById<TextView>(rootView, 2131362945) ?: missingView(2131362945)
        ViewBindings.findChildViewById<TextView>(rootView, 2131362972) ?: missingView(2131362972)
        ViewBindings.findChildViewById<TextView>(rootView, 2131363018) ?: missingView(2131363018)
        val noticeMarquee = ViewBindings.findChildViewById<TextView>(rootView, 2131363033) ?: missingView(2131363033)
        val accountSummary = ViewBindings.findChildViewById<TextView>(rootView, 2131363044) ?: missingView(2131363044)
        // The constructor arguments are positional, so their order must match the binding
        // constructor's parameter order. Swapping two views of the same type would still compile.
        binding =
            ItvHomeBinding(
                rootView as FrameLayout,
                priviLorButton,
                iosLoginButton,
                searchButton,
                contentLayout,
                networkIcon,
                hotList,
                menuList,
                clockText,
                priviLorLabel,
                noticeMarquee,
                accountSummary,
            )
        // Must run before configureHomeHeader and every binding-based setup below, because
        // subclasses may rely on the content being attached.
        setContentView(rootView)
        configureHomeHeader()
        onBackPressedDispatcher.addCallback(this, ItvHomeBackCallback(this))

        // Launches search at most once until onResume clears the flag again. The zero transition
        // makes the switch immediate.
        fun openSearch() {
            if (searchOpened) return
            searchOpened = true
            SearchLauncher.launchSearch(this)
            overridePendingTransition(0, 0)
        }

        binding.searchButton.setOnClickListener { openSearch() }
        // Handles only the key-down of centre or enter and consumes it. Every other key returns
        // false, so focus navigation still works.
        binding.searchButton.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                openSearch()
                true
            } else {
                false
            }
        }
        // Must come after setContentView, because it reads and sets button visibility that later
        // decides the login button.
        configurePriviLorButton()

        // Horizontal poster row. With clipChildren off, children may draw past the list's bounds,
        // and with no item animator, list updates do not animate.
        binding.hotList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.hotList.adapter = hotAdapter
        binding.hotList.clipChildren = false
        binding.hotList.itemAnimator = null

        // The grid first shows the fixed fallback categories. updateVodCategoryButtons later swaps
        // in fetched bundles through the same build and customize steps.
        val spanCount = resolveMenuSpanCount()
        binding.menuList.layoutManager = GridLayoutManager(this, spanCount)
        val fallbackItems = fallbackVodCategoryItems()
        val menuItems = buildMenuItems(fallbackItems)
        val customMenuItems = customizeMenuItems(menuItems)
        menuAdapter = ChannelGridAdapter(customMenuItems)
        binding.menuList.adapter = menuAdapter
        binding.menuList.clipChildren = false
        binding.menuList.itemAnimator = null
        // Both of these post delayed work, so they only need the adapter set above, not a
        // completed layout.
        restoreLiveMenuFocusIfReturningFromPlayer()
        dispatchInitialVoiceCommandIfPresent()

        // The account line, the hot section load and the notice polling all start here,
        // independently of each other.
        bindAccountSummary()
        loadHotSection()
        refreshSystemNoticeMarquee()
        // A pending direct live launch skips the geo check. onResume and onWindowFocusChanged
        // apply the same rule.
        if (!isDirectLiveLaunchHost()) {
            checkGeoComplianceNotice()
        }
        // The first tick runs immediately so the clock is filled before the first frame.
        clockTicker.run()
        AppContainer.get(this).sessionMonitor.start()
        // The monitor is started before it is observed. The observer is tied to this activity's
        // lifecycle through AppContainer.observe.
        AppContainer.observe(this, AppContainer.get(this).sessionMonitor, ItvHomeCallback(this, 2)::invoke)
        if (directLiveLaunchPending) {
            // Posted to the root view so the launch runs after the current onCreate work finishes.
            // The flag and the finishing and destroyed state are checked again because any of them
            // may have changed in between.
            binding.root.post {
                if (directLiveLaunchPending && !isFinishing && !isDestroyed) {
                    directLiveLaunchPending = false
                    openDirectLivePlayback()
                }
            }
        }
    }

    /**
     * Hook that runs right after the content view is set. The base class does nothing here.
     */
    open fun configureHomeHeader() {}

    /**
     * Receives the fully built tile list on both the initial build and later updates. The default
     * returns it unchanged.
     */
    open fun customizeMenuItems(items: List<ItvHomeMenuItem>): List<ItvHomeMenuItem> = items

    open fun shouldLoadHomeRecommendations(): Boolean = true

    /**
     * True only while a direct live launch is still pending and the activity is not finishing.
     */
    private fun isDirectLiveLaunchHost(): Boolean = directLiveLaunchPending && !isFinishing

    @Suppress("DEPRECATION")
    @Deprecated("Deprecated in Android SDK")
    override fun onBackPressed() {
        // Routes the legacy back callback to the same logic that the dispatcher callback
        // registered in onCreate can use.
        handleHomeBack()
    }

    /**
     * Checks in a fixed order. A pending exit or a dead activity ignores the press. The
     * exit-confirm setting shows the dialog. Any mode other than double-back exits at once. In
     * double-back mode, two presses within 1500 ms exit. Example: presses at 10,000 ms and 11,200
     * ms are 1,200 ms apart and exit; a second press at 12,000 ms is 2,000 ms after the first, so
     * it only re-arms the timer and shows the toast again.
     */
    fun handleHomeBack() {
        if (exitRequested || isFinishing || isDestroyed) {
            return
        }
        if (AppSettings.isExitConfirm(this)) {
            showExitConfirmDialog()
            return
        }
        if (AppSettings.getExitAppBehavior(this) != BackExitMode.DOUBLE_BACK) {
            exitHomeApplication()
            return
        }
        val now = SystemClock.elapsedRealtime()
        if (now - lastBackPressedToExitAtMs <= 1500L) {
            // The timestamp is reset before exiting, so no stale window is left behind.
            lastBackPressedToExitAtMs = 0L
            exitHomeApplication()
        } else {
            lastBackPressedToExitAtMs = now
            Toast.makeText(this, getString(2131952199), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Restarts everything that onPause stopped and repeats the checks that depend on returning to
     * the screen.
     */
    override fun onResume() {
        super.onResume()
        if (!isDirectLiveLaunchHost()) {
            UpgradeChecker.throttledCheck(upgradeController)
        }
        // Returning from search, or from anywhere else, allows search to open again.
        searchOpened = false
        if (!isDirectLiveLaunchHost()) {
            checkGeoComplianceNotice()
        }
        isPaused = false
        // Both runnables are removed before they run again, so a resume without a prior pause
        // cannot start a second chain of ticks.
        clockHandler.removeCallbacks(clockTicker)
        clockHandler.removeCallbacks(noticeTicker)
        clockTicker.run()
        noticeTicker.run()
        // PriviLorController has no connect/idle listeners: startPriviLorStatusPolling polls
        // isServerRunning() each second and repaints the button.
        val homeAction = ItvHomeAction(this, 10)
        // The controller holds the activity only weakly, so a registration that is never cleared
        // does not keep the activity alive.
        PriviLorController.activityRef = WeakReference(this)
        PriviLorController.pendingCallback = homeAction
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Regaining window focus, for example after another dialog closes, gives the geo check
        // another chance to run.
        if (hasFocus && !isDirectLiveLaunchHost()) {
            checkGeoComplianceNotice()
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
        // The registration is cleared only if it still points to this activity, so one made by
        // another activity is left in place.
        if (PriviLorController.activityRef?.get() === this) {
            PriviLorController.activityRef = null
            PriviLorController.pendingCallback = null
        }
        clockHandler.removeCallbacks(clockTicker)
        clockHandler.removeCallbacks(noticeTicker)
    }

    override fun onStop() {
        super.onStop()
        // Cancels the background job held in hotLoadJob, if any, when the screen is no longer
        // visible.
        hotLoadJob?.cancel()
        hotLoadJob = null
    }

    /**
     * Cancels the upgrade check and the tickers and dismisses both dialogs, so they do not outlive
     * the window. The PriviLor service stops only when the activity is really finishing; a
     * recreation keeps it running.
     */
    override fun onDestroy() {
        upgradeController.cancel()
        clockHandler.removeCallbacks(clockTicker)
        clockHandler.removeCallbacks(noticeTicker)
        priviLorDialog?.dismiss()
        iosLoginDialog?.dismiss()
        if (isFinishing) {
            PriviLorHomeDialog.stop()
        }
        super.onDestroy()
    }

    private fun configurePriviLorButton() {
        // The button shows on the Ifunstv subclass or when the Ifunstv grid style is among the
        // dialog's grid sources. Auto-start follows the same condition and does not depend on a
        // pending direct live launch.
        val isIfunstvHome = this is IfunstvHomeActivity
        val shouldShowPriviLorButton =
            isIfunstvHome || PriviLorHomeDialog.gridSourceSet.contains(HOME_STYLE_IFUNSTV_GRID)
        if (shouldShowPriviLorButton && AppSettings.isAutoPriviLorOnStart(this)) {
            PriviLorHomeDialog.autoStart(this)
        }
        binding.priviLorButton.visibility =
            if (shouldShowPriviLorButton && !isDirectLiveLaunchHost()) View.VISIBLE else View.GONE
        binding.priviLorButton.setOnClickListener { showPriviLorDialog() }
        binding.iosLoginButton.setOnClickListener { showIosLoginDialog() }
        // Depends on the priviLorButton visibility set just above; calling it earlier would
        // always hide the login button.
        refreshIosLoginButton()
        // Status polling starts only while the button is visible.
        if (binding.priviLorButton.visibility == View.VISIBLE) {
            watchPriviLorConnection()
        }
        binding.priviLorButton.setOnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
            ) {
                showPriviLorDialog()
                true
            } else {
                false
            }
        }
    }

    /**
     * The login button is shown only when the PriviLor button is visible and a usable "setshare"
     * object exists. A parsed object from RemoteConfig is tried first, then the raw string is
     * parsed. Example: a raw "{}" yields an object, so the button shows, while "abc" throws
     * JSONException, is logged, and hides the button.
     */
    internal fun refreshIosLoginButton() {
        val hasLoginConfig =
            if (binding.priviLorButton.visibility == View.VISIBLE) {
                val rawConfig = RemoteConfig.getString("setshare", "").trim()
                val config =
                    RemoteConfig.getJsonObject("setshare")
                        ?: if (rawConfig.isNotEmpty()) {
                            try {
                                JSONObject(rawConfig)
                            } catch (e: JSONException) {
                                Log.w("CrossPlatformLogin", "Invalid setshare configuration", e)
                                null
                            }
                        } else {
                            null
                        }
                config != null
            } else {
                false
            }
        binding.iosLoginButton.visibility =
            if (hasLoginConfig) View.VISIBLE else View.GONE
    }

    private fun watchPriviLorConnection() {
        lifecycleScope.launch { startPriviLorStatusPolling() }
    }

    /**
     * Connected shows the active label in CROSS_SCREEN_ACTIVE_COLOR. Otherwise the idle label uses
     * the theme colour resource.
     */
    internal fun renderPriviLorButton(connected: Boolean) {
        binding.priviLorLabel.setText(if (connected) 2131951904 else 2131952449)
        binding.priviLorLabel.setTextColor(
            if (connected) CROSS_SCREEN_ACTIVE_COLOR else ContextCompat.getColor(this, 2131099758),
        )
    }

    private fun loadHotSection() {
        // The advertising item is resolved before the request is queued and captured in the
        // lambda, so the bundle load uses the config as it was at this moment.
        val advertisingItem = resolveAdvertisingItem()
        hotLoadJob?.cancel()
        StateRegistry.enqueueBackground(
            pageRequests,
            "bundles",
            { loadHomeBundles(advertisingItem) },
        )
        // The remote config refresh is scheduled 15000 ms after start.
        AppContainer.schedule(
            lifecycleScope,
            15000L,
            { refreshRemoteConfig() },
        )
    }

    /**
     * Returns early if notices are disabled, one was already shown, a check is running, or the
     * activity is going away. The checking flag is set before the coroutine starts, so calls in
     * quick succession start one poll.
     */
    private fun checkGeoComplianceNotice() {
        if (MessageConfig.disabled.get() ||
            geoComplianceNoticeShown || geoComplianceNoticeChecking || isFinishing || isDestroyed
        ) {
            return
        }
        geoComplianceNoticeChecking = true
        lifecycleScope.launch { pollGeoComplianceNotice() }
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap. The negative button disables
     * further notices and exits the app. The positive button is added only when the notice allows
     * entry; its null listener means the click only dismisses the dialog.
     */
    internal fun showGeoComplianceDialog(notice: GeoNotice) {
        val builder = AlertDialog.Builder(this, 2132017747)
        builder.setMessage(notice.message)
        builder.setCancelable(false)
        builder.setNegativeButton(getString(2131951874)) { _, _ ->
            MessageConfig.disable()
            exitHomeApplication()
        }
        val dialog = builder.create()
        val density = resources.displayMetrics.density
        dialog.window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawable(
                GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 5 * density
                    setColor(ContextCompat.getColor(this@ItvHomeActivity, 2131099684))
                },
            )
        }
        if (notice.allowEntry) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131951873), null as DialogInterface.OnClickListener?)
        }
        // Layout and styling wait for the show listener because the message view and buttons exist
        // only once the dialog is shown. The background is applied again here with the density
        // read at show time.
        dialog.setOnShowListener {
            dialog.findViewById<TextView>(android.R.id.message)?.gravity = Gravity.CENTER
            val shownDensity = resources.displayMetrics.density
            val cornerRadiusPx = 5 * shownDensity
            dialog.window?.let { dialogWindow ->
                dialogWindow.setBackgroundDrawable(
                    GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        cornerRadius = cornerRadiusPx
                        setColor(ContextCompat.getColor(this@ItvHomeActivity, 2131099684))
                    },
                )
            }
            // The width is two fifths of the screen. Example: 1920 px gives 768 px, and the height
            // wraps the content.
            dialog.window?.setLayout(
                (resources.displayMetrics.widthPixels * 2 / 5.0f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            // 44 dp in pixels. Example: density 2.0 gives 88 px.
            val buttonHeight = (44 * shownDensity).roundToInt()
            // Collects one background refresher per button. Each event refreshes all of them, so
            // the button that lost press or focus drops its outline too.
            val refreshers = ArrayList<() -> Unit>()

            fun bindGeoDialogButton(button: Button?) {
                if (button == null) return
                button.isAllCaps = false
                refreshers.add(applyGeoComplianceDialogFocusStyle(button, cornerRadiusPx))
                val layoutParams = button.layoutParams
                layoutParams.height = buttonHeight
                button.layoutParams = layoutParams
                // Press state and click are handled by hand: a click fires only if the finger
                // lifts inside the button's bounds. Returning true stops the default touch
                // handling from firing a second click.
                button.setOnTouchListener { view, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> view.isPressed = true
                        MotionEvent.ACTION_UP -> {
                            view.isPressed = false
                            if (event.x in 0f..view.width.toFloat() && event.y in 0f..view.height.toFloat()) {
                                view.performClick()
                            }
                        }
                        MotionEvent.ACTION_CANCEL -> view.isPressed = false
                    }
                    refreshers.forEach { it() }
                    true
                }
                // Returns false, so the default key handling still moves focus and clicks. The
                // refresh only updates the outlines.
                button.setOnKeyListener { _, _, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        refreshers.forEach { it() }
                    }
                    false
                }
            }

            bindGeoDialogButton(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            bindGeoDialogButton(dialog.getButton(DialogInterface.BUTTON_NEGATIVE))
            (dialog.getButton(DialogInterface.BUTTON_POSITIVE) ?: dialog.getButton(DialogInterface.BUTTON_NEGATIVE))
                ?.requestFocus()
        }
        dialog.show()
    }

    /**
     * Returns a refresher that shows a 2 dp outline while the button is pressed, or focused
     * outside touch mode, and no background otherwise. The zero minimum heights let the fixed 44
     * dp height set by the caller take effect.
     */
    private fun applyGeoComplianceDialogFocusStyle(
        button: Button,
        cornerRadiusPx: Float,
    ): () -> Unit {
        fun refreshFocusBackground(
            target: Button,
            focusBackground: GradientDrawable,
        ) {
            target.background =
                if (!target.isPressed && (!target.isFocused || target.isInTouchMode)) null else focusBackground
        }

        button.isFocusable = true
        button.isFocusableInTouchMode = true
        // The system focus highlight exists only from API 26, so it is switched off only there,
        // leaving the custom outline as the sole indicator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.defaultFocusHighlightEnabled = false
        }
        button.foreground = null
        button.minHeight = 0
        button.minimumHeight = 0
        val focusBackground =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = cornerRadiusPx
                setColor(Color.TRANSPARENT)
                setStroke(
                    (2 * resources.displayMetrics.density).toInt(),
                    ContextCompat.getColor(this@ItvHomeActivity, 2131099757),
                )
            }
        button.background = null
        button.setOnFocusChangeListener { _, _ -> refreshFocusBackground(button, focusBackground) }
        return { refreshFocusBackground(button, focusBackground) }
    }

    /**
     * The line is first shown with "--" for the remaining days. The real value is loaded 15000 ms
     * later with the username read here. Example: the MAC "a4:5e:60:12:ab:cd" becomes
     * "A45E6012ABCD".
     */
    private fun bindAccountSummary() {
        val username =
            SessionStore.create(this)
                .username
                .orEmpty()
                .ifBlank { "--" }
        val mac =
            AppContainer
                .get(this)
                .deviceRepository
                .getDeviceInfo()
                .mac
                .replace(":", "")
                .uppercase(Locale.ROOT)
        binding.accountSummary.text =
            formatAccountSummary(mac, "--")
        AppContainer.schedule(
            lifecycleScope,
            15000L,
            { loadAccountSummary(username) },
        )
    }

    private fun buildExitConfirmAccountInfoBodyText(): CharSequence =
        AppContainer.buildAccountInfoText(this, "\u3000".repeat(5))

    /**
     * Picks the bundle with a positive id and the smallest sortOrder, then its first category.
     * Example: bundles (id 0, sort 0), (id 3, sort 2), (id 5, sort 1) pick id 5. If no bundle or
     * no category is found, the pending "recommend" request is dropped, the remembered category is
     * cleared, and the row shows only the ad, or nothing.
     */
    fun renderFirstBundleRecommend(
        bundles: List<VodBundle>,
        ad: PosterItem?,
    ) {
        if (!shouldLoadHomeRecommendations()) return
        Log.w("ItvHome", "renderFirstBundleRecommend: bundles.size=${bundles.size} ad=$ad")

        val firstBundle =
            bundles
                .filter { it.bundleId > 0 }
                .minByOrNull { it.sortOrder }

        if (firstBundle == null) {
            Log.w("ItvHome", "renderFirstBundleRecommend: no firstBundle")
            pageRequests.remove("recommend")
            // Cleared so that the next valid category is requested even if it equals the one
            // loaded before.
            hotCategoryId = null
            hotAdapter.submitItems(ad?.let { listOf(it) } ?: emptyList<PosterItem>())
            return
        }

        Log.w("ItvHome", "renderFirstBundleRecommend: firstBundle=${firstBundle.bundleId} categories.size=${firstBundle.categories.size}")

        val firstCategory =
            firstBundle.categories.firstOrNull()

        if (firstCategory == null) {
            Log.w("ItvHome", "renderFirstBundleRecommend: no firstCategory")
            pageRequests.remove("recommend")
            hotCategoryId = null
            hotAdapter.submitItems(ad?.let { listOf(it) } ?: emptyList<PosterItem>())
            return
        }

        Log.w("ItvHome", "renderFirstBundleRecommend: firstCategory=${firstCategory.id}")

        // The same category as last time is not requested again, so repeated bundle results do not
        // reload the row.
        if (hotCategoryId == firstCategory.id) return
        hotCategoryId = firstCategory.id

        StateRegistry.enqueueBackground(
            pageRequests,
            "recommend",
            RecommendLoader(this, firstCategory, ad, null, 1),
        )
    }

    /**
     * Bodies are sorted, trimmed, stripped of blanks and joined with four spaces. Example: " b ",
     * "a" and "" become "a    b". An empty result hides the marquee and removes the bottom padding
     * it reserves.
     */
    internal fun renderSystemNoticeMarquee(notices: List<SystemNotice>) {
        val content =
            notices.sortedBy { it.body }.map { it.body.orEmpty().trim() }
                .filterNot { it.isBlank() }
                .joinToString("    ")
        if (content.isBlank()) {
            binding.noticeMarquee.text = ""
            binding.noticeMarquee.paint.shader = null
            binding.noticeMarquee.visibility = View.GONE
            binding.contentLayout.setPadding(0, 0, 0, 0)
            return
        }
        binding.noticeMarquee.text = content
        binding.noticeMarquee.visibility = View.VISIBLE
        // A TextView marquee scrolls only while it is selected.
        binding.noticeMarquee.isSelected = true
        // Reserves 66 dp at the bottom so the marquee, brought to front, does not cover the
        // content.
        binding.contentLayout.setPadding(0, 0, 0, (66 * resources.displayMetrics.density).toInt())
        binding.noticeMarquee.bringToFront()
        // The gradient needs the laid-out width, so it is built in a post. A width of 0 skips the
        // shader.
        binding.noticeMarquee.post {
            val width = binding.noticeMarquee.width.takeIf { it > 0 } ?: return@post
            binding.noticeMarquee.paint.shader =
                LinearGradient(0f, 0f, width.toFloat(), 0f, intArrayOf(-10166, -30166), null, Shader.TileMode.CLAMP)
            binding.noticeMarquee.invalidate()
        }
    }

    fun refreshSystemNoticeMarquee() {
        noticePoll.startPolling(this, DelayedRunner { loadSystemNoticeMarquee() })
    }

    /**
     * Reads only the first element of the "advertising" array. For image and link, it takes the
     * first key, in the listed order, whose trimmed value is non-blank; a missing key reads as an
     * empty string. Example: {"img_url":" ","img":"a.png","link":"b"} gives image "a.png" and link
     * "b". Without either value the result is null.
     */
    fun resolveAdvertisingItem(): PosterItem? {
        fun firstNonBlank(
            json: JSONObject,
            vararg keys: String,
        ): String? =
            keys.asSequence()
                .mapNotNull { key -> json.optString(key).trim().takeIf { it.isNotBlank() } }
                .firstOrNull()

        val advertisingGroup = RemoteConfig.getJsonArray("advertising")
        val first = advertisingGroup?.optJSONObject(0)
        Log.w("ItvHome", "resolveAdvertisingItem: json=$first")
        if (first == null) {
            return null
        }
        val imageUrl =
            firstNonBlank(
                first,
                "image_url",
                "img_url",
                "image",
                "img",
                "poster_url",
                "banner_url",
                "cover_url",
            )
        val linkUrl =
            firstNonBlank(first, "url", "link", "jump_url", "target_url", "href")
        Log.w("ItvHome", "resolveAdvertisingItem: imageUrl=$imageUrl linkUrl=$linkUrl")
        // An ad poster needs both an image and a link. It uses id -1 and an empty title.
        return imageUrl?.let { image ->
            linkUrl?.let { link ->
                PosterItem(id = -1L, title = "", imageUrl = image, isAd = true, jumpUrl = link)
            }
        }
    }

    fun resolveRemainingDays(expireAt: String?): String =
        AccountDates.remainingDaysLabel(this, AccountDates.parseExpireAt(expireAt))

    /**
     * Only a start that carries the skip-direct-live extra moves focus. The post waits for the
     * grid to lay out, so that position 0 has a view holder.
     */
    private fun restoreLiveMenuFocusIfReturningFromPlayer() {
        if (!intent.getBooleanExtra(EXTRA_SKIP_DIRECT_LIVE_ON_START, false)) {
            return
        }
        binding.menuList.post {
            binding.menuList.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
        }
    }

    /**
     * Opens the main activity on a bundle, and on a category when one is given. The return flag is
     * always set.
     */
    fun openVodCategory(bundleId: Long, categoryId: Long? = null) {
        val intent =
            Intent(this, MainActivity::class.java)
                .putExtra("extra_open_vod_bundle_id", bundleId)
        if (categoryId != null) {
            intent.putExtra("extra_open_vod_category_id", categoryId)
        }
        startActivity(intent.putExtra("extra_return_to_itv_home", true))
    }

    fun openVodCategory(target: String) {
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra("extra_open_menu_target", target)
                .putExtra("extra_open_vod_category_playlist", true)
                .putExtra("extra_return_to_itv_home", true),
        )
    }

    /**
     * Same refresh rule as the geo buttons, using the highlight resource. Top and bottom padding
     * shrink to a third by integer division. Example: 10 px becomes 3 px.
     */
    private fun applyExitConfirmButtonFocusStyle(button: Button): () -> Unit {
        fun refreshBackground(target: Button) {
            target.setBackgroundResource(
                if (!target.isPressed && (!target.isFocused || target.isInTouchMode)) {
                    android.R.color.transparent
                } else {
                    2131231103
                },
            )
        }

        button.isFocusable = true
        button.isFocusableInTouchMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            button.defaultFocusHighlightEnabled = false
        }
        button.foreground = null
        button.setPadding(
            button.paddingLeft,
            button.paddingTop / 3,
            button.paddingRight,
            button.paddingBottom / 3,
        )
        button.setBackgroundResource(android.R.color.transparent)
        button.setOnFocusChangeListener { _, _ -> refreshBackground(button) }
        return { refreshBackground(button) }
    }

    /**
     * Blank parts and a placeholder remaining-days value are dropped, and the rest are joined with
     * four spaces. Example: MAC "" and days "30" give "30    " followed by the fixed version
     * label.
     */
    fun formatAccountSummary(
        macAddress: String?,
        remainingDays: String?,
    ): String =
        listOf(macAddress, if (DisplayText.isPlaceholder(remainingDays)) null else remainingDays, "V6.1.7")
            .filterNot { it.isNullOrBlank() }
            .joinToString("    ")

    /**
     * Network capabilities are read only from API 23. Ethernet is checked before Wi-Fi, and Wi-Fi
     * before cellular. No capabilities, or any other transport, show the same default icon.
     */
    open fun updateNetworkStatusIcon() {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val capabilities =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            } else {
                null
            }
        val iconRes =
            when {
                capabilities == null -> 2131231205

                capabilities.isEthernet() -> 2131231200

                capabilities.isWifi() -> 2131231212

                capabilities.isCellular() -> 2131231197

                else -> 2131231205
            }
        binding.networkIcon.setImageResource(iconRes)
    }

    /**
     * Two columns in portrait, five otherwise.
     */
    open fun resolveMenuSpanCount(): Int =
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) 2 else 5

    /**
     * Keeps bundles with a positive id and a name, sorts them, skips the lowest-sorted one and
     * keeps the next five. Example: seven valid bundles keep the 2nd to the 6th. An empty result
     * leaves the current menu as it is. Tile colours follow the index, and backgrounds start at
     * index 2, as in the fallback tiles.
     */
    open fun updateVodCategoryButtons(bundles: List<VodBundle>) {
        val items =
            bundles
                .filter { it.bundleId > 0L && !it.bundleName.isBlank() }
                .sortedBy { it.sortOrder }
                .drop(1)
                .take(5)
        if (items.isEmpty()) return
        val colorResList =
            listOf(
                2131099768,
                2131099769,
                2131099772,
                2131099765,
                2131099771,
            )
        val fetchedItems =
            items.mapIndexed { index, bundle ->
                ItvHomeMenuItem(
                    title = bundle.bundleName,
                    iconRes = null,
                    bgColorRes = colorResList.getOrElse(index) { 2131099768 },
                    titleLine2 = bundle.imageUrl,
                    onClick = { openVodCategory(bundle.bundleId) },
                ).copy(bgRes = ifunstvMenuBackground(index + 2))
            }
        val newItems = customizeMenuItems(buildMenuItems(fetchedItems))
        val oldItems = menuAdapter.items
        val settings = ResponseMapper.parseUserInfo()
        val flagChanged = menuAdapter.adultContentHidden != settings.showLogoutButton
        menuAdapter.adultContentHidden = settings.showLogoutButton
        // The adapter's list is replaced before the diff is dispatched, so inserted or changed
        // positions bind from the new list.
        menuAdapter.items = newItems
        // The diff is used only when both lists are non-empty and the adult-content flag is
        // unchanged. A flag change can affect tiles that the item diff sees as equal, so the whole
        // grid is redrawn.
        if (oldItems.isNotEmpty() && newItems.isNotEmpty() && !flagChanged) {
            DiffUtil.calculateDiff(CardDiffCallback(oldItems, 1, newItems))
                .dispatchUpdatesTo(AdapterListUpdateCallback(menuAdapter))
        } else {
            menuAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Takes the first value that the callback produces for the listed extra keys, in order.
     * Failing that, it takes the first trimmed, non-blank entry of the speech results list.
     * Otherwise it does nothing. Dispatch waits 600 ms, and a missing request id is sent as an
     * empty string.
     */
    private fun dispatchInitialVoiceCommandIfPresent() {
        val voiceText =
            listOf(
                "voice",
                "text",
                "command",
                "query",
                "android.intent.extra.TEXT",
                "android.speech.extra.RESULTS",
                "keyword",
                "searchKey",
            ).asSequence()
                .mapNotNull(ItvHomeCallback(this, 0))
                .firstOrNull() as String?
                ?: intent.getStringArrayListExtra("android.speech.extra.RESULTS")
                    ?.firstOrNull()
                    ?.trim()
                    ?.takeUnless { it.isBlank() }
                ?: return
        binding.root.postDelayed(
            {
                VoiceCommandRouter.dispatch(this, voiceText, intent.getStringExtra("request_id") ?: "", null)
            },
            600L,
        )
    }

    /**
     * Runs once. The dialog, the PriviLor service and the session monitor are stopped, and the
     * window is hidden at once so no further frame shows. The task is then finished and removed
     * where the API allows, before the process is killed. The kill must come last, because nothing
     * after it runs.
     */
    fun exitHomeApplication() {
        if (exitRequested) return
        exitRequested = true
        exitConfirmDialog?.dismiss()
        exitConfirmDialog = null
        PriviLorHomeDialog.stop()
        AppContainer.get(this).sessionMonitor.stop()
        window.decorView.animate().cancel()
        window.decorView.alpha = 0f
        window.decorView.visibility = View.INVISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask()
        } else {
            finish()
        }
        Process.killProcess(Process.myPid())
    }

    /**
     * Five default category tiles used until bundles arrive. Their backgrounds take indices 2 to 6
     * of the Ifunstv list.
     */
    private fun fallbackVodCategoryItems(): List<ItvHomeMenuItem> =
        listOf(
            ItvHomeMenuItem(
                title = getString(2131951910),
                iconRes = 2131231204,
                bgColorRes = 2131099768,
                onClick = ItvHomeAction(this, 5),
            ),
            ItvHomeMenuItem(
                title = getString(2131951911),
                iconRes = 2131231210,
                bgColorRes = 2131099769,
                onClick = ItvHomeAction(this, 6),
            ),
            ItvHomeMenuItem(
                title = getString(2131951914),
                iconRes = 2131231211,
                bgColorRes = 2131099772,
                onClick = ItvHomeAction(this, 7),
            ),
            ItvHomeMenuItem(
                title = getString(2131951907),
                iconRes = 2131231198,
                bgColorRes = 2131099765,
                onClick = ItvHomeAction(this, 8),
            ),
            ItvHomeMenuItem(
                title = getString(2131951913),
                iconRes = 2131231209,
                bgColorRes = 2131099771,
                onClick = ItvHomeAction(this, 9),
            ),
        ).mapIndexed { index, item ->
            item.copy(bgRes = ifunstvMenuBackground(index + 2))
        }

    /**
     * Builds the two primary tiles, then up to five category tiles (seven for AuroraVodActivity),
     * then three extra tiles with backgrounds 0 to 2; the first two extras hide their icons.
     * Example: with the five fallback categories, the base grid has 10 tiles.
     */
    private fun buildMenuItems(vodCategories: List<ItvHomeMenuItem>): List<ItvHomeMenuItem> {
        val isAuroraVod = this is AuroraVodActivity
        val primaryItems =
            listOf(
                ItvHomeMenuItem(
                    title = getString(2131951909),
                    iconRes = 2131231203,
                    bgColorRes = 2131099767,
                    onClick = ItvHomeAction(this, 0),
                ),
                ItvHomeMenuItem(
                    title = getString(2131951906),
                    iconRes = 2131231196,
                    bgColorRes = 2131099764,
                    onClick = ItvHomeAction(this, 1),
                ),
            ) + vodCategories.take(if (isAuroraVod) 7 else 5)
        var extraItems =
            listOf(
                ItvHomeMenuItem(
                    title = getString(2131951908),
                    iconRes = 2131231201,
                    bgColorRes = 2131099766,
                    onClick = ItvHomeAction(this, 2),
                ),
                ItvHomeMenuItem(
                    title = getString(2131951905),
                    iconRes = 2131231195,
                    bgColorRes = 2131099763,
                    onClick = ItvHomeAction(this, 3),
                ),
                ItvHomeMenuItem(
                    title = getString(2131951912),
                    iconRes = 2131231207,
                    bgColorRes = 2131099770,
                    onClick = ItvHomeAction(this, 4),
                ),
            ).mapIndexed { index, item ->
                item.copy(
                    bgRes = ifunstvMenuBackground(index),
                    showIcon = !isIfunstvWithoutIcon(index),
                )
            }
        // Example: three extras are padded with nine empty, inert tiles. With five categories the
        // Aurora grid holds 2 + 5 + 12 = 19 tiles.
        if (isAuroraVod) {
            // Pad the trailing row with empty tiles up to twelve entries.
            val keptItems = extraItems.take(12)
            val placeholders =
                List((12 - keptItems.size).coerceAtLeast(0)) {
                    ItvHomeMenuItem(
                        title = "",
                        iconRes = null,
                        bgColorRes = 2131099685,
                        onClick = {},
                    )
                }
            extraItems = keptItems + placeholders
        }
        return primaryItems + extraItems
    }

    /**
     * Ten backgrounds by index. Any index outside 0 to 9 gives null.
     */
    open fun ifunstvMenuBackground(index: Int): Int? =
        listOf(
            2131231185,
            2131231181,
            2131231187,
            2131231190,
            2131231191,
            2131231183,
            2131231189,
            2131231184,
            2131231180,
            2131231188,
        ).getOrNull(index)

    private fun isIfunstvWithoutIcon(index: Int): Boolean = index < 2

    fun openSettingsMenu() {
        startActivity(
            Intent(this, MainActivity::class.java)
                .putExtra("extra_open_settings_menu", true)
                .putExtra("extra_return_to_itv_home", true),
        )
    }

    /**
     * Ignored while exiting, while the activity is going away, or while a dialog is already
     * showing. The Ifunstv subclass uses its own confirm dialog. Otherwise an AlertDialog is built
     * whose negative button only dismisses, and whose dismiss clears the reference.
     */
    private fun showExitConfirmDialog() {
        if (exitRequested || isFinishing || isDestroyed) return
        if (exitConfirmDialog?.isShowing == true) return
        if (this is IfunstvHomeActivity) {
            val dialog =
                ConfirmDialogs.create(
                    this,
                    buildExitConfirmAccountInfoBodyText(),
                    ItvHomeAction(this, 13),
                    ItvHomeAction(this, 14),
                )
            exitConfirmDialog = dialog
            dialog.show()
            return
        }
        val builder = AlertDialog.Builder(this)
        val titleView = TextView(this)
        titleView.text = getString(2131952196)
        titleView.gravity = Gravity.CENTER
        // These padding values are raw pixels, not density-scaled.
        titleView.setPadding(0, 28, 0, 8)
        titleView.textSize = 24f
        builder.setCustomTitle(titleView)
        builder.setMessage(buildExitConfirmAccountInfoBodyText())
        builder
            .setPositiveButton(2131952195) { _, _ -> exitHomeApplication() }
            .setNegativeButton(2131952194, null)
        builder.setOnDismissListener { exitConfirmDialog = null }
        val dialog = builder.create()
        exitConfirmDialog = dialog
        // Sizing and button styling wait for show, when the window, message and buttons exist. The
        // dialog is 528 dp wide and the message gets 19 dp of horizontal padding.
        dialog.setOnShowListener {
            val density = resources.displayMetrics.density
            exitConfirmDialog?.window?.setLayout((528 * density).roundToInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            exitConfirmDialog?.findViewById<TextView>(android.R.id.message)?.let { message ->
                message.textSize = 19f
                message.gravity = Gravity.START
                val horizontalPadding = 19f
                message.setPadding(
                    (message.resources.displayMetrics.density * horizontalPadding).roundToInt(),
                    message.paddingTop,
                    (horizontalPadding * message.resources.displayMetrics.density).roundToInt(),
                    message.paddingBottom,
                )
            }
            val buttonBar = exitConfirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.parent as? LinearLayout
            if (buttonBar != null) {
                buttonBar.gravity = Gravity.CENTER
                val negativeButton = exitConfirmDialog?.getButton(DialogInterface.BUTTON_NEGATIVE)
                val positiveButton = exitConfirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE)
                // Keep only the two action buttons in the bar.
                for (i in 0 until buttonBar.childCount) {
                    val child = buttonBar.getChildAt(i)
                    if (child != negativeButton && child != positiveButton) {
                        child.visibility = View.GONE
                    }
                }
                // Each button gets a fixed 180 dp width with weight 0, so the bar does not stretch
                // it.
                for (button in listOf(negativeButton, positiveButton)) {
                    if (button == null) continue
                    val buttonWidth = 180f
                    button.minWidth = (buttonBar.resources.displayMetrics.density * buttonWidth).roundToInt()
                    button.textSize = 25f
                    (button.layoutParams as? LinearLayout.LayoutParams)?.let { params ->
                        params.width = (buttonWidth * buttonBar.resources.displayMetrics.density).roundToInt()
                        params.weight = 0f
                        button.layoutParams = params
                    }
                }
            }
            val refreshers = ArrayList<() -> Unit>()

            fun bindButton(button: Button?) {
                if (button == null) return
                button.isAllCaps = false
                refreshers.add(applyExitConfirmButtonFocusStyle(button))
                // As in the geo dialog, a click needs a release inside the bounds, and every event
                // refreshes both button backgrounds.
                button.setOnTouchListener { view, event ->
                    when (event.actionMasked) {
                        MotionEvent.ACTION_DOWN -> view.isPressed = true
                        MotionEvent.ACTION_UP -> {
                            view.isPressed = false
                            if (event.x in 0f..view.width.toFloat() && event.y in 0f..view.height.toFloat()) {
                                view.performClick()
                            }
                        }
                        MotionEvent.ACTION_CANCEL -> view.isPressed = false
                    }
                    refreshers.forEach { it() }
                    true
                }
                button.setOnKeyListener { _, _, event ->
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        refreshers.forEach { it() }
                    }
                    false
                }
            }

            bindButton(exitConfirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE))
            bindButton(exitConfirmDialog?.getButton(DialogInterface.BUTTON_NEGATIVE))
            // Focus starts on the positive button, so a quick centre press confirms the exit.
            exitConfirmDialog?.getButton(DialogInterface.BUTTON_POSITIVE)?.requestFocus()
        }
        exitConfirmDialog?.show()
        // The rounded background is set after show, once the window is in use.
        exitConfirmDialog?.window?.let { dialogWindow ->
            val background = GradientDrawable()
            background.cornerRadius = 15 * resources.displayMetrics.density
            background.setColor(ContextCompat.getColor(this, 2131099685))
            dialogWindow.setBackgroundDrawable(background)
        }
    }

    /**
     * Refuses to open while the activity is going away or while a login dialog is already showing.
     */
    private fun showIosLoginDialog() {
        if (isFinishing || isDestroyed) return
        if (iosLoginDialog?.isShowing == true) return
        iosLoginDialog = IosLoginDialog.show(this)
    }

    /**
     * Same guard as the login dialog, for the PriviLor dialog.
     */
    private fun showPriviLorDialog() {
        if (isFinishing || isDestroyed) return
        if (priviLorDialog?.isShowing == true) return
        priviLorDialog = PriviLorHomeDialog.showDialog(this)
    }

    fun openSystemAppList() {
        startActivity(Intent(this, ItvAppsActivity::class.java))
    }

    private fun openMainMenu(target: String) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("extra_open_menu_target", target).putExtra("extra_return_to_itv_home", true))
    }

    fun openDirectLivePlayback() {
        // The launch runs in a coroutine bound to this activity's lifecycle, so it is cancelled
        // with the activity.
        lifecycleScope.launch(block = DirectLivePlaybackLauncher(this, null))
    }

    /**
     * Finds the poster row by its id. Focus and scroll are posted so they apply after any pending
     * layout. A missing view does nothing.
     */
    fun focusHotRecommendations() {
        findViewById<RecyclerView?>(2131362707)?.let { hotList ->
            hotList.post {
                hotList.requestFocus()
                hotList.scrollToPosition(0)
            }
        }
    }

    /**
     * Shows at most limit posters, using the portrait poster and falling back to the landscape
     * one. Example: limit 10 over 25 items shows the first 10.
     */
    fun showHotRecommendationPosters(
        items: List<RecommendItem>,
        limit: Int,
    ) {
        hotAdapter.submitItems(
            items.take(limit).map { item ->
                PosterItem(id = item.id, title = item.title, imageUrl = item.posterUrl ?: item.posterLandscapeUrl)
            },
        )
    }

    /**
     * Same mapping as showHotRecommendationPosters, for section items.
     */
    fun showHotRecommendationSectionPosters(
        items: List<SectionItem>,
        limit: Int,
    ) {
        hotAdapter.submitItems(
            items.take(limit).map { item ->
                PosterItem(id = item.id, title = item.title, imageUrl = item.posterUrl ?: item.posterLandscapeUrl)
            },
        )
    }
}
