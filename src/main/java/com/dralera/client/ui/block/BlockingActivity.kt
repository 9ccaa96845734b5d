/*
 * Gates the app behind a full-screen page whose content depends on the reason passed in the
 * launching Intent. onCreate turns that reason back into an enum, and the UPGRADE reason switches
 * to a separate layout with download and exit buttons. Every other reason inflates the binding
 * layout and fills in the title, message and action button through render. For EXPIRED it also
 * shows the recharge and settings buttons, builds a vertical D-pad focus chain over the visible
 * buttons, and repeats the update check, help hint and chain on every resume. The login and
 * subscription-success exits clear the task before opening the next screen.
 */
package com.dralera.client.ui.block

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import block.BlockReason
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import com.dralera.client.ui.MainActivity
import com.dralera.client.ui.login.LoginActivity
import app.config.RemoteConfig.getString as getRemoteString
import core.AppConfig
import app.api.model.AppContainer
import app.api.model.SessionStore
import core.createDialogInput
import app.api.model.validateSha256Hex as normalizeSha256
import databinding.ActivityBlockingBinding
import kotlinx.coroutines.launch
import java.util.Locale
import app.upgrade.RechargeDialogShowListener
import app.upgrade.UpgradeChecker
import app.upgrade.UpgradeDownloadUi

/**
 * 阻断页面：按 Intent 传入的原因显示提示与操作按钮；UPGRADE 时显示独立的升级页面。
 */
class BlockingActivity : BaseActivity() {
    companion object {
        /** A click that runs the action its listener carries (SearchActivityClickListener's other cases). */
        @JvmStatic
        fun onRenderButtonClick(action: Function0<*>, view: View?) {
            action.invoke()
        }

        /**
         * Keys that start writes and onCreate reads back; both sides must use these same constants
         * or the extras arrive as null.
         */
        private const val EXTRA_APK_SHA256 = "apk_sha256"
        private const val EXTRA_APK_URL = "apk_url"
        private const val EXTRA_MESSAGE = "message"
        private const val EXTRA_REASON = "reason"
        private const val EXTRA_TITLE = "title"
        private const val TAG = "BlockingUpgrade"

        /** Opens the block page for [reason] as the root of a fresh task, so nothing lies behind it. */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context,
            reason: BlockReason,
            title: String? = null,
            message: String? = null,
            apkUrl: String? = null,
            apkSha256: String? = null
        ) {
            // The reason travels as its enum name so onCreate can rebuild it with valueOf; null
            // title, message, URL or hash are read back as null and replaced by defaults later.
            val i = Intent(context, BlockingActivity::class.java).apply {
                putExtra(EXTRA_REASON, reason.name)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_MESSAGE, message)
                putExtra(EXTRA_APK_URL, apkUrl)
                putExtra(EXTRA_APK_SHA256, apkSha256)
                // NEW_TASK lets a non-activity Context start this page, and CLEAR_TASK removes
                // every activity already in the task, so back cannot return to the screens being
                // blocked.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            context.startActivity(i)
        }

        // The primary/backup source entries (FocusChangeDispatcher / TouchDispatcher kind 3).
        @JvmStatic
        fun onSourceFocusChange(touchInputMode: kotlin.jvm.internal.Ref.BooleanRef, primary: android.view.View, backup: android.view.View, view: android.view.View, hasFocus: Boolean) {
            // A new dispatcher is built on every call, so nothing carries over between focus
            // events except what the caller keeps in the shared BooleanRef.
            app.playback.FocusChangeDispatcher(touchInputMode, primary, backup, 4).onFocusChange(view, hasFocus)
        }

        /**
         * Like onSourceFocusChange, this builds a fresh TouchDispatcher for each event and returns
         * its result, which decides whether the touch is consumed.
         */
        @JvmStatic
        fun onSourceTouch(
            touchInputMode: kotlin.jvm.internal.Ref.BooleanRef, primaryLabel: android.widget.TextView, backupLabel: android.widget.TextView,
            primary: android.view.View, backup: android.view.View, view: android.view.View, event: android.view.MotionEvent,
        ): Boolean = app.playback.TouchDispatcher(touchInputMode, primaryLabel, backupLabel, primary, backup, 4).onTouch(view, event)
    }

    /**
     * Assigned only on the non-upgrade path of onCreate, so render, focusInitialButton and
     * updateBlockingButtonNavigation must not run while the upgrade layout is showing, or the
     * lateinit access throws.
     */
    lateinit var b: ActivityBlockingBinding

    /**
     * Stays KICKED until onCreate overwrites it; back handling, resume refresh, initial focus and
     * the help hint all branch on it.
     */
    private var currentReason: BlockReason = BlockReason.KICKED

    /** 检查更新控制器 */
    private val upgradeController = UpgradeChecker(this, false)
    /**
     * Built lazily on first use; onDestroy's cancel call creates it if nothing used it earlier.
     */
    private val upgradeDownloadUi by lazy { UpgradeDownloadUi(this) }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the result API requires; every result goes to onSubscriptionResult.
     */
    val onlineSubscriptionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSubscriptionResult(result)
    }

    /** 按钮可聚焦；按键导航获得焦点时显示描边背景，否则使用默认背景。 */
    private fun applyBlockingButtonFocusStyle(btn: Button) {
        // Focusable in touch mode so requestFocus from focusInitialButton can succeed even after
        // the user touched the screen.
        btn.isFocusable = true
        btn.isFocusableInTouchMode = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ the system focus highlight is turned off so only the custom stroke below
            // marks focus.
            btn.defaultFocusHighlightEnabled = false
        }
        // Clearing the tint lets the drawables show their own colors instead of a theme tint.
        ViewCompat.setBackgroundTintList(btn, null)
        val base = ContextCompat.getDrawable(this, R.drawable.bg_settings_button)
        val d = resources.displayMetrics.density
        // Corner and stroke are given in dp and scaled by density; at density 2.0 that is a 20 px
        // radius and a 6 px primary-colored stroke.
        val focused = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 10f * d
            setColor(Color.TRANSPARENT)
            setStroke((3f * resources.displayMetrics.density).toInt(), ContextCompat.getColor(this@BlockingActivity, R.color.primary))
        }
        btn.background = base
        btn.setOnFocusChangeListener { v, hasFocus ->
            v.isActivated = hasFocus
            v.isSelected = hasFocus
            // The stroked drawable is used only when focus arrives by keys; a button focused in
            // touch mode keeps the plain background while still being activated and selected.
            val keyMode = hasFocus && !v.isInTouchMode
            val button = v as Button
            button.background = if (keyMode) focused else base
            resources.getResourceEntryName(button.id)
        }
    }

    fun doRecharge(
        username: String?,
        deviceId: String?,
        onRechargeComplete: (Boolean, String?) -> Unit
    ) {
        // Build fields can be null, so fixed fallbacks keep the values passed to syncContinuation
        // non-null.
        val model = Build.MODEL ?: "android"
        val androidVer = Build.VERSION.RELEASE ?: "?"
        // Runs in lifecycleScope, so the sync is cancelled when the activity is destroyed; the
        // completion callback is passed through unchanged.
        lifecycleScope.launch {
            syncContinuation(
                context = this@BlockingActivity,
                username = username,
                deviceId = deviceId,
                model = model,
                androidVer = androidVer,
                onComplete = onRechargeComplete
            )
        }
    }

    private fun showRechargeDialog() {
        // A no-op completion handler, so after recharge nothing extra happens here beyond what the
        // show listener does.
        val onRechargeDone: (String) -> Unit = {}
        // The method reference lets the show listener start a recharge with the username, device
        // id and callback it collects.
        val onDoRecharge = this::doRecharge
        val d = resources.displayMetrics.density
        // Sizes are dp converted to px; at density 3.0, 24 dp gives 72 px of horizontal padding.
        val padH = (24 * d).toInt()
        val padV = (20 * d).toInt()
        val marginBottom = (12 * d).toInt()
        val logoSize = (62 * d).toInt()

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padH, padV, padH, (8 * d).toInt())
        }
        val title = TextView(this).apply {
            text = getString(R.string.recharge_dialog_title)
            gravity = Gravity.CENTER
            textSize = 19f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(Color.WHITE)
        }
        root.addView(title)

        // Any failure while reading the stored username is swallowed; null, empty or
        // whitespace-only names all count as missing and skip the name row.
        val username = runCatching { SessionStore.create(this).getUsername() }
            .getOrNull()
            ?.trim()
            ?.takeIf { it.isNotBlank() }
        if (username != null) {
            val usernameView = TextView(this).apply {
                text = username
                gravity = Gravity.CENTER
                textSize = 19f
                setTextColor(0xFF8A8F99.toInt())
                val lp = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                lp.topMargin = (6 * d).toInt()
                lp.bottomMargin = marginBottom
                layoutParams = lp
            }
            root.addView(usernameView)
        } else {
            // 无用户名时加大标题下方留白
            (title.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin = (14 * d).toInt()
        }

        // Number-only keyboard; the key listener returns false so every key still reaches the
        // default EditText handling.
        val deviceIdInput = createDialogInput(this, marginBottom, logoSize, R.string.recharge_device_id_hint, InputType.TYPE_CLASS_NUMBER).apply {
            setOnKeyListener { _, _, _ -> false }
        }
        // The number-password variation masks the digits as they are typed.
        val amountInput = createDialogInput(this, marginBottom, logoSize, R.string.recharge_amount_hint, InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD).apply {
            // 让两个输入框之间留出间距
            val lp = layoutParams as LinearLayout.LayoutParams
            // Applies a 10 dp gap above the second field by writing back the layout params that
            // createDialogInput set.
            lp.topMargin = (10 * d).toInt()
            layoutParams = lp
        }
        root.addView(deviceIdInput)
        root.addView(amountInput)

        // Starts with no text; it is handed to RechargeDialogShowListener, which can write into
        // it.
        val tipLabelView = TextView(this).apply {
            gravity = Gravity.CENTER
            textSize = 14f
            setTextColor(0xFF8A8F99.toInt())
            val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            lp.topMargin = (10 * d).toInt()
            layoutParams = lp
        }
        root.addView(tipLabelView)

        // 弹窗背景：圆角矩形（深色主题）
        val dialogBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 5f * d
            setColor(0xFF23293A.toInt())
        }

        // The OK and Cancel buttons get no listeners here; any behavior beyond the default dialog
        // handling comes from the show listener, which runs once the dialog is shown and its
        // buttons exist.
        val dialog = AlertDialog.Builder(this)
            .setView(root)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()

        amountInput.setOnKeyListener { _, _, _ -> false }

        // 不用系统默认 dialog 背景
        dialog.window?.setBackgroundDrawable(dialogBg)

        // EditText 焦点背景：仅边框描边
        val inputDefaultBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 5f * d
            setColor(Color.TRANSPARENT)
        }
        val inputFocusBg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 5f * d
            setColor(Color.TRANSPARENT)
            setStroke((2.5f * resources.displayMetrics.density).toInt(), 0xFFFFFFFF.toInt())
        }

        // The listener receives both input backgrounds, so it can switch each field between the
        // plain and the white-stroked drawable as focus moves.
        dialog.setOnShowListener(
            RechargeDialogShowListener(dialog, root, inputDefaultBg, inputFocusBg, amountInput, deviceIdInput, tipLabelView, this,
                onDoRecharge, null, onRechargeDone))

        dialog.show()
    }

    /**
     * 订阅结果
     */
    private fun onSubscriptionResult(result: ActivityResult) {
        // Any result other than RESULT_OK, including cancel, leaves the user on this page.
        if (result.resultCode == RESULT_OK) {
            // 成功后清空任务栈并进入 MainActivity
            val intent = Intent(this, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
            startActivity(intent)
            finish()
        }
    }

    private fun render(
        title: String,
        message: String,
        cta: String,
        onCta: () -> Unit
    ) {
        b.tvTitle.text = title
        b.tvMessage.text = message
        b.btnAction.text = cta
        // All four buttons are styled, including ones hidden at this point, so buttons shown later
        // by onCreate already have the focus style.
        for (btn in listOf(b.btnAction, b.btnRecharge, b.btnSecondary, b.btnSettings)) {
            applyBlockingButtonFocusStyle(btn)
        }
        // The action button runs onCta; the other buttons get their click handlers separately in
        // onCreate.
        b.btnAction.setOnClickListener { onCta() }
        // Posting defers focus until the view tree is attached and laid out, because requesting
        // focus earlier can fail.
        b.root.post { focusInitialButton() }
    }

    private fun focusInitialButton() {
        // On the EXPIRED page the recharge button gets the initial focus; on every other page the
        // action button does.
        val target: Button = if (currentReason == BlockReason.EXPIRED) b.btnRecharge else b.btnAction
        // The OR treats a button that already holds focus as focused even when requestFocus
        // reports false.
        val focused = target.requestFocus() || target.hasFocus()
        target.isActivated = focused
        target.isSelected = focused
        val tid = target.id
        resources.getResourceEntryName(tid)
        target.hasFocus()
        // 首次请求焦点失败时延后重试一次
        if (!target.hasFocus()) {
            // A single retry after 80 ms; if this also fails, no further attempt is made.
            b.root.postDelayed({
                target.isActivated = target.requestFocus() || target.hasFocus()
                target.isSelected = target.isActivated
                resources.getResourceEntryName(target.id)
                target.hasFocus()
            }, 80)
        }
    }

    private fun showUpgradeScreen(
        title: String?,
        message: String?,
        apkUrl: String?,
        apkSha256: String?
    ) {
        // A different layout replaces the binding layout, so b is never inflated on this path.
        setContentView(R.layout.activity_blocking_upgrade)

        // The !! makes a missing view id fail at once instead of later in a listener.
        val contentRoot = findViewById<View>(android.R.id.content)!!
        val tvTitle = findViewById<TextView>(R.id.tv_title)!!
        val tvMessage = findViewById<TextView>(R.id.tv_message)!!
        val progressBar = findViewById<ProgressBar>(R.id.progress_bar)!!
        val tvProgress = findViewById<TextView>(R.id.tv_progress)!!
        val phoneHint = findViewById<View>(R.id.phone_hint)!!
        val tvScanHint = findViewById<View>(R.id.tv_scan_hint)!!
        val btnPhone = findViewById<TextView>(R.id.btn_phone)!!
        val btnDownload = findViewById<TextView>(R.id.btn_download)!!

        // 有触摸屏且不是 leanback 设备时按触摸模式处理
        var touchInputMode = packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN) &&
            !packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)

        // A null or blank title or message falls back to fixed default texts.
        tvTitle.text = title?.takeIf { it.isNotBlank() } ?: "需要升级"
        tvMessage.text = message?.takeIf { it.isNotBlank() } ?: "当前版本过低，请升级 APK"

        // Progress stays hidden until startUpgradeDownload hands these views to the download UI.
        progressBar.visibility = View.GONE
        tvProgress.visibility = View.GONE

        // In touch mode the listener clears both hint highlights and the flags whatever hasFocus
        // is; otherwise it mirrors focus onto the hint view that belongs to each button.
        val focusInitiListener = View.OnFocusChangeListener { v, hasFocus ->
            if (touchInputMode) {
                phoneHint.setBackgroundResource(android.R.color.transparent)
                tvScanHint.setBackgroundResource(android.R.color.transparent)
                v.isActivated = false
                v.isSelected = false
                return@OnFocusChangeListener
            }
            v.isActivated = hasFocus
            v.isSelected = hasFocus
            when (v.id) {
                R.id.btn_phone -> phoneHint.setBackgroundResource(
                    if (hasFocus) R.drawable.bg_settings_button_focused else android.R.color.transparent
                )
                R.id.btn_download -> tvScanHint.setBackgroundResource(
                    if (hasFocus) R.drawable.bg_settings_button_focused else android.R.color.transparent
                )
            }
        }
        btnPhone.onFocusChangeListener = focusInitiListener
        btnDownload.onFocusChangeListener = focusInitiListener

        // In touch mode the buttons cannot take focus from touches, so tapping them never leaves a
        // highlight.
        btnPhone.isFocusableInTouchMode = !touchInputMode
        btnDownload.isFocusableInTouchMode = !touchInputMode

        btnPhone.setBackgroundResource(R.drawable.bg_settings_button)
        btnDownload.setBackgroundResource(R.drawable.bg_settings_button)
        phoneHint.setBackgroundResource(android.R.color.transparent)
        tvScanHint.setBackgroundResource(android.R.color.transparent)

        // 首次触摸后切换到触摸模式：按钮不再可触摸聚焦，并清除焦点高亮
        contentRoot.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                // The first ACTION_DOWN switches the screen to touch mode for good; the focus
                // listener captures the same var, so later focus events take its touch branch.
                touchInputMode = true
                btnPhone.isFocusableInTouchMode = false
                btnDownload.isFocusableInTouchMode = false
                btnPhone.clearFocus()
                btnDownload.clearFocus()
                phoneHint.setBackgroundResource(android.R.color.transparent)
                tvScanHint.setBackgroundResource(android.R.color.transparent)
            }
            // Returning false lets the touch continue to the child views, so the button clicks
            // still fire.
            false
        }

        btnPhone.setOnClickListener {
            // finishAffinity closes this activity and the ones below it that share its affinity.
            exitAllActivities()
        }
        btnDownload.setOnClickListener {
            // The URL is checked before the hash, so a blank URL shows the invalid-address toast
            // even when the hash is also missing or badly formed.
            val sha = normalizeSha256(apkSha256)
            if (apkUrl.isNullOrBlank()) {
                Toast.makeText(this, "升级地址无效", Toast.LENGTH_SHORT).show()
            } else if (sha == null) {
                Toast.makeText(this, "升级信息不完整（缺少SHA-256）", Toast.LENGTH_SHORT).show()
            } else {
                // 进入升级流程
                startUpgradeDownload(apkUrl, sha, tvTitle, progressBar, tvProgress, btnDownload, btnPhone)
            }
        }

        // 焦点落点：非触摸模式下聚焦下载按钮；触摸模式下清除焦点
        if (!touchInputMode) {
            // Focus is posted until after layout, with one retry 80 ms later; the scan hint
            // highlight follows whether the download button really got focus.
            contentRoot.post {
                btnDownload.isActivated = btnDownload.requestFocus() || btnDownload.hasFocus()
                btnDownload.isSelected = btnDownload.isActivated
                tvScanHint.setBackgroundResource(
                    if (btnDownload.hasFocus()) R.drawable.bg_settings_button_focused else android.R.color.transparent
                )
                if (!btnDownload.hasFocus()) {
                    contentRoot.postDelayed({
                        btnDownload.isActivated = btnDownload.requestFocus() || btnDownload.hasFocus()
                        btnDownload.isSelected = btnDownload.isActivated
                        tvScanHint.setBackgroundResource(
                            if (btnDownload.hasFocus()) R.drawable.bg_settings_button_focused else android.R.color.transparent
                        )
                    }, 80)
                }
            }
        } else {
            // In touch mode no button starts focused and both hints stay transparent.
            btnDownload.clearFocus()
            btnPhone.clearFocus()
            // 透明状态
            tvScanHint.setBackgroundResource(android.R.color.transparent)
            phoneHint.setBackgroundResource(android.R.color.transparent)
        }
    }

    private fun startUpgradeDownload(
        apkUrl: String,
        sha256Hex: String,
        tvTitle: TextView,
        progressBar: ProgressBar,
        tvProgress: TextView,
        btnDownload: TextView,
        btnPhone: TextView
        ) {
            // While a download runs, repeat taps return here, so only one download runs at a time.
            if (upgradeDownloadUi.isRunning()) return

            lifecycleScope.launch {
                Log.d(TAG, "startUpgradeDownload")
            }
            upgradeDownloadUi.startUpgrade(
                apkUrl,
                sha256Hex,
                tvTitle,
                progressBar,
                tvProgress,
                btnDownload,
                btnPhone,
                false
            )
        }

    fun toLogin(){
        // The steps run in order: stop the heartbeat, record a user logout in prefs, clear the
        // stored credentials, then open login in a cleared task and finish this page.
        AppContainer.get(this).heartbeat.stop()
        // apply() writes the flag asynchronously, so the login screen can start before the write
        // reaches disk.
        AppContainer.get(this).session.prefs.edit().putBoolean("logged_out_by_user", true).apply()
        AppContainer.get(this).sessionStore.clearCredentials()
        val i = Intent(this, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
        startActivity(i)
        finish()
    }

    /**
     * 本页按钮纵向排布：只保留可见按钮参与竖向焦点链；顶部视图可见时，首个按钮向上指向它，它向下指向最后一个按钮。
     */
    fun updateBlockingButtonNavigation() {
        // Only visible buttons join the chain, always in the order action, recharge, secondary,
        // settings.
        val ordered = listOf(b.btnAction, b.btnRecharge, b.btnSecondary, b.btnSettings).filter { it.visibility == View.VISIBLE }
        // findViewById can return null, and the chain then has no top view.
        val nick = findViewById<View>(R.id.nickname)
        var topExt: View? = null
        if (nick != null && nick.visibility == View.VISIBLE) {
            topExt = nick
        }
        for (i in ordered.indices) {
            val v = ordered[i]
            // Example: with action, recharge and settings visible and nickname visible, up from
            // action goes to nickname, up from recharge goes to action, and down from settings
            // stays on settings; left and right always stay on the same button.
            v.nextFocusUpId = ordered.getOrNull(i - 1)?.id ?: topExt?.id ?: v.id
            v.nextFocusDownId = ordered.getOrNull(i + 1)?.id ?: v.id
            v.nextFocusLeftId = v.id
            v.nextFocusRightId = v.id
        }
        if (topExt != null) {
            // The nickname view sends down and left to the last visible button, or to itself when
            // no button is visible.
            val bottomTarget = ordered.lastOrNull()?.id ?: topExt.id
            topExt.nextFocusDownId = bottomTarget
            topExt.nextFocusLeftId = bottomTarget
            topExt.nextFocusUpId = topExt.id
            topExt.nextFocusRightId = topExt.id
        }
    }

    private fun updateHelpButton(){
        // Only the EXPIRED page shows the help hint; for other reasons this does nothing.
        if (currentReason != BlockReason.EXPIRED) return
        app.listener.UiHelper.toggleHelpHint(this, true)
    }

    override fun onBackPressed() {
        // On EXPIRED, back stops the heartbeat and closes the page; finishAndRemoveTask on API 21+
        // also removes the task from recents.
        if (currentReason == BlockReason.EXPIRED) {
            AppContainer.get(this).heartbeat.stop()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask()
            } else {
                finish()
            }
            return
        }
        // 其他阻断原因下忽略返回键
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unknown reason name makes valueOf throw, including on the empty string, and
        // the page then falls back to KICKED.
        val reason = runCatching { BlockReason.valueOf(intent.getStringExtra(EXTRA_REASON) ?: "") }
            .getOrDefault(BlockReason.KICKED)
        currentReason = reason
        val apkUrl = intent.getStringExtra(EXTRA_APK_URL)
        val apkSha256 = intent.getStringExtra(EXTRA_APK_SHA256)
        val title = intent.getStringExtra(EXTRA_TITLE)
        val message = intent.getStringExtra(EXTRA_MESSAGE)
        // UPGRADE returns before the binding is inflated and skips the EXPIRED setup below.
        if (reason == BlockReason.UPGRADE) {
            showUpgradeScreen(title, message, apkUrl, apkSha256)
            return
        }
        b = ActivityBlockingBinding.inflate(layoutInflater)
        setContentView(b.root)
        // 按阻断原因的枚举序号选择文案
        when (reason.ordinal) {
            // Texts are chosen by ordinal, so reordering the BlockReason constants changes which
            // texts each reason shows; an ordinal with no branch gets no render call, which leaves
            // the layout's own texts and no action listener.
            0 -> render(
                getString(R.string.blocking_kicked_title),
                getString(R.string.blocking_kicked_message),
                getString(R.string.blocking_login)
            ) { toLogin() }
            1 -> {
                // The action button's visibility comes from AppConfig, and render below still sets
                // its text and listener either way.
                b.btnAction.visibility = if (AppConfig.get().showActionButton) View.VISIBLE else View.GONE
                AppContainer.get(this).session.getUsername()
                // The colons are removed and the letters uppercased, so "aa:bb:cc:dd:ee:ff" is
                // shown as "AABBCCDDEEFF".
                val mac = AppContainer.get(this).device.getInfo().mac.replace(":", "")
                b.tvDeviceId.text = mac.uppercase(Locale.ROOT)
                b.tvDeviceId.visibility = View.VISIBLE
                // The remote "renewal" text is trimmed, and a blank value falls back to the
                // bundled expired message.
                var renewal = getRemoteString("renewal", "").trim()
                if (renewal.isBlank()) {
                    renewal = getString(R.string.blocking_expired_message)
                }
                render(
                    getString(R.string.blocking_expired_title),
                    renewal,
                    getString(R.string.blocking_login)
                ) { toLogin() }
            }
            2 -> render(
                getString(R.string.blocking_other_title),
                getString(R.string.blocking_other_message),
                getString(R.string.blocking_login)
            ) { toLogin() }
            4 -> {
                // Extras from start win here; a null or blank title or message falls back to the
                // resource defaults.
                val customTitle = title?.takeIf { it.isNotBlank() } ?: getString(R.string.blocking_custom_title)
                val customMessage = message?.takeIf { it.isNotBlank() } ?: getString(R.string.blocking_custom_message)
                render(customTitle, customMessage, getString(R.string.blocking_login)) { toLogin() }
            }
            else -> {}
        }
        if (reason == BlockReason.EXPIRED) {
            // These buttons are made visible after render has already styled them, which is why
            // render styles hidden buttons too.
            b.btnSettings.visibility = View.VISIBLE
            b.btnSettings.setOnClickListener { openBlockingSettings() }
            b.btnRecharge.visibility = View.VISIBLE
            b.btnRecharge.setOnClickListener { showRechargeDialog() }
            lifecycleScope.launch {
                updateBlockingButtonNavigation()
            }
            // The focus chain is built here after the extra buttons are made visible, because a
            // hidden button would otherwise be left out of it.
            updateHelpButton()
            updateBlockingButtonNavigation()
        }
    }

    private fun openBlockingSettings() {
        // Started without flags, so back from settings returns to this page.
        val i = Intent(this, BlockingSettingsActivity::class.java)
        startActivity(i)
    }

    private fun exitAllActivities(){
        finishAffinity()
    }

    override fun onDestroy() {
        // Both controllers are cancelled before super.onDestroy, while the activity is still
        // valid.
        upgradeController.cancel()
        upgradeDownloadUi.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // EXPIRED 页：刷新更新检查、帮助按钮与按钮焦点链
        if (currentReason == BlockReason.EXPIRED) {
            // Each resume of the EXPIRED page asks the throttled checker for an update check and
            // rebuilds the help hint and focus chain.
            UpgradeChecker.throttledCheck(upgradeController)
            updateHelpButton()
            updateBlockingButtonNavigation()
        }
    }

}
