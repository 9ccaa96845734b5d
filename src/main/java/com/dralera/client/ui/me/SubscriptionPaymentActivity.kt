/*
 * Runs a subscription purchase screen in two panels: a select panel with rebuilt button rows for
 * plans and pay types, and a pay panel that shows an order's QR code, countdown and status. Plans
 * load in a coroutine on start, and onPayClick or onRefreshClick call createOrder, which switches
 * to the pay panel and launches order creation. startPollingOrder keeps a single polling job whose
 * results are meant to pass through applyOrderState until it reports a settled order. The
 * selection indices, the current order fields and the one hidden handoff WebView are shared state,
 * read and changed by the companion handlers, which receive the activity explicitly.
 * switchStep(SELECT) is the reset point: it cancels polling, destroys the handoff and clears the
 * order fields.
 */
package com.dralera.client.ui.me

import android.app.UiModeManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.account.CreatePaymentOrder
import app.account.FinishAfterTimeout
import app.account.LoadPaymentOptions
import app.account.PaymentChromeClient
import app.account.PaymentClickListener
import app.account.PaymentKeyListener
import app.account.PaymentResult
import app.account.PaymentWebViewClient
import app.account.PreloadSubscriptionConfig
import app.account.pollPayOrder
import app.account.runWebHandoff
import app.api.model.PayOrderStatusResp
import app.api.model.PayProduct
import app.player.binding.ActivitySubscriptionPaymentBinding
import app.task.SubscriptionClickListener
import app.task.SubscriptionKeyListener
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Buying a subscription online (written from the uses in app/account): the user picks a plan and a
 * pay type, gets an order whose QR (or wallet link on a handheld) is shown, and the order is polled
 * with a countdown until it is paid; then the screen closes with RESULT_OK.
 */
class SubscriptionPaymentActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so every handler can read it without a
     * null check.
     */
    lateinit var binding: ActivitySubscriptionPaymentBinding

    /**
     * Indices into these lists are kept separately and survive a reload, so readers use getOrNull
     * or an indices check instead of assuming the index is in range.
     */
    var products: List<PayProduct> = emptyList()
    var payTypes: List<String> = emptyList()
    var selectedProductIndex = 0
    var selectedPayTypeIndex = 0

    /**
     * Set only while an order is shown; switchStep(SELECT) clears all three. applyOrderState
     * compares incoming statuses against currentOrderNo.
     */
    var currentOrderNo: String? = null
    var currentOrderExpireAtMs: Long? = null
    /**
     * Filled as a side effect of generateQrBitmap and read by the copy handlers, so copying does
     * nothing until a code has been drawn.
     */
    private var currentPayContent: String? = null

    /**
     * Public so that followPayTarget can compare a callback's WebView against it by identity.
     */
    var handoffWebView: WebView? = null
    private var handoffJob: Job? = null
    private var orderJob: Job? = null
    private var pollJob: Job? = null
    private var step = PaymentResult.SELECT

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySubscriptionPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.backButton.setOnClickListener(PaymentClickListener(this, 0))
        binding.refreshButton.setOnClickListener(PaymentClickListener(this, 1))
        binding.confirmButton.setOnClickListener(PaymentClickListener(this, 2))
        binding.cancelButton.setOnClickListener(PaymentClickListener(this, 3))
        binding.copyLinkButton.setOnClickListener(PaymentClickListener(this, 4))
        binding.planList.setOnKeyListener(PaymentKeyListener(this, 0))
        binding.methodList.setOnKeyListener(PaymentKeyListener(this, 1))
        binding.qrImage.setOnClickListener(SubscriptionClickListener(this, 2))
        binding.retryButton.setOnClickListener(SubscriptionClickListener(this, 3))
        binding.closeButton.setOnClickListener(SubscriptionClickListener(this, 4))
        // Stays disabled on start; onCancelClick re-enables it only when at least one plan exists.
        binding.confirmButton.isEnabled = false
        // Runs before any plan exists, so requestFocusForSelectStep falls back to the confirm
        // button.
        switchStep(PaymentResult.SELECT)
        // Launched separately from loadPlans, so neither coroutine waits for the other.
        lifecycleScope.launch { PreloadSubscriptionConfig() }
        loadPlans()
    }

    /** Loads the plans and pay types; when that fails, retry and close are offered. */
    private fun loadPlans() {
        // Hidden first so that a retry does not leave the old error panel showing while the load
        // runs.
        binding.loadErrorPanel.visibility = View.GONE
        lifecycleScope.launch {
            LoadPaymentOptions()
            // An empty product list after the load counts as failure. The isFinishing check keeps
            // the panel from appearing on a screen that is already closing.
            if (products.isEmpty() && !isFinishing) {
                binding.loadErrorPanel.visibility = View.VISIBLE
                binding.retryButton.requestFocus()
            }
        }
    }

    override fun onDestroy() {
        // Destroys the hidden WebView before super.onDestroy. The polling job is cancelled here as
        // well, although lifecycleScope would also end it.
        stopWebHandoff()
        pollJob?.cancel()
        super.onDestroy()
    }

    /** One button per plan; the selected plan is marked. */
    fun renderProductOptions() {
        val list = binding.planList
        // Every button is rebuilt, so isSelected always reflects the current index. The old views
        // are gone afterwards, which is why callers request focus again by index.
        list.removeAllViews()
        products.forEachIndexed { index, product ->
            val button = Button(this)
            button.text = getString(R.string.payment_plan_label, product.name, product.price, product.currency)
            button.isSelected = index == selectedProductIndex
            button.setOnClickListener { onServicePackClick(this, index, it) }
            button.setOnKeyListener(SubscriptionKeyListener(this, 0))
            list.addView(button)
        }
    }

    /** One button per pay type; the selected type is marked. */
    fun refreshPayTypeButtons() {
        val list = binding.methodList
        list.removeAllViews()
        payTypes.forEachIndexed { index, type ->
            val button = Button(this)
            button.text = type
            button.isSelected = index == selectedPayTypeIndex
            button.setOnClickListener {
                selectedPayTypeIndex = index
                refreshPayTypeButtons()
                // The clicked button was removed by the rebuild, so focus is placed on its
                // replacement at the same index.
                list.getChildAt(index)?.requestFocus()
            }
            button.setOnKeyListener(SubscriptionKeyListener(this, 1))
            list.addView(button)
        }
    }

    fun requestFocusForSelectStep() {
        (binding.planList.getChildAt(selectedProductIndex) ?: binding.confirmButton).requestFocus()
    }

    fun switchStep(result: PaymentResult) {
        step = result
        binding.selectPanel.visibility = if (result == PaymentResult.SELECT) View.VISIBLE else View.GONE
        // Any result other than SELECT, including SUCCESS, shows the pay panel.
        binding.payPanel.visibility = if (result == PaymentResult.SELECT) View.GONE else View.VISIBLE
        if (result == PaymentResult.SELECT) {
            // Polling is cancelled before currentOrderNo is cleared, so no live poll is left
            // running for an order the screen has dropped.
            pollJob?.cancel()
            stopWebHandoff()
            currentOrderNo = null
            currentOrderExpireAtMs = null
            currentPayContent = null
            binding.qrImage.setImageDrawable(null)
            binding.countdownText.text = ""
            binding.statusText.text = ""
            requestFocusForSelectStep()
        }
    }

    /** Creates an order for the selected plan and pay type and shows its code. */
    private fun createOrder() {
        // Returns silently when either list has no entry at its selected index, for example before
        // plans have loaded.
        val product = products.getOrNull(selectedProductIndex) ?: return
        val payType = payTypes.getOrNull(selectedPayTypeIndex) ?: return
        binding.confirmButton.isEnabled = false
        pollJob?.cancel()
        switchStep(PaymentResult.PAYING)
        binding.orderInfoText.text = getString(R.string.payment_order_info, product.name, product.price, product.currency)
        binding.statusText.text = getString(R.string.payment_waiting)
        // Cancels any earlier creation, so only one order request is in flight at a time.
        orderJob?.cancel()
        orderJob = lifecycleScope.launch { CreatePaymentOrder(product, payType) }
    }

    fun startPollingOrder(orderNo: String) {
        pollJob?.cancel()
        // Replaces any earlier poll, so at most one order is polled at a time.
        pollJob = lifecycleScope.launch { pollPayOrder(orderNo) }
        binding.refreshButton.requestFocus()
    }

    /** Seconds until the current order's code expires, or null when the expiry is unknown. */
    fun resolveRemainingSeconds(): Long? {
        val expireAt = currentOrderExpireAtMs ?: return null
        // Integer division truncates: an expiry 90,700 ms away gives 90. Once the expiry has
        // passed the value is negative.
        return (expireAt - System.currentTimeMillis()) / 1000
    }

    fun updateCountdownText(remaining: Long?) {
        binding.countdownText.text = if (remaining == null) {
            ""
        } else {
            // Minutes are not capped at 59: 125 gives "02:05" and 3725 gives "62:05".
            getString(R.string.payment_countdown, String.format(Locale.ROOT, "%02d:%02d", remaining / 60, remaining % 60))
        }
    }

    /** Shows the order's state; true when it is settled (paid or closed) and polling ends. */
    fun applyOrderState(order: PayOrderStatusResp): Boolean {
        // A status with an empty orderNo is taken as the current order. A different orderNo is
        // ignored and returns false, so the caller keeps polling.
        if (order.orderNo.isNotEmpty() && order.orderNo != currentOrderNo) return false
        return when (order.status) {
            "paid" -> {
                switchStep(PaymentResult.SUCCESS)
                binding.qrImage.setImageDrawable(null)
                binding.countdownText.text = ""
                binding.statusText.text = getString(R.string.payment_success, order.newExpiresAt ?: "")
                // The result is set before the delayed finish, so the caller receives RESULT_OK
                // when the screen closes.
                setResult(RESULT_OK)
                lifecycleScope.launch { FinishAfterTimeout() }
                true
            }
            "pending" -> false
            else -> {
                binding.countdownText.text = ""
                binding.statusText.text = getString(R.string.payment_closed)
                true
            }
        }
    }

    /** Epoch seconds, epoch milliseconds or an ISO-8601 UTC time; null when absent or unreadable. */
    fun parseUtcTimeToMillis(value: String?): Long? {
        val text = value?.trim().orEmpty()
        if (text.isEmpty()) return null
        // A number below 100,000,000,000 is read as seconds, otherwise as milliseconds:
        // 1,700,000,000 becomes 1,700,000,000,000, while 1,700,000,000,000 is returned unchanged.
        text.toLongOrNull()?.let { return if (it < 100_000_000_000L) it * 1000 else it }
        // The pattern with fractional seconds is tried first. The X patterns accept "Z" or a
        // numeric offset, and the third pattern has no zone, so its text is read as UTC by the
        // setting below.
        for (pattern in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd HH:mm:ss")) {
            val format = SimpleDateFormat(pattern, Locale.ROOT)
            format.timeZone = TimeZone.getTimeZone("UTC")
            // A ParseException is caught here, and the loop moves on to the next pattern.
            val parsed = runCatching { format.parse(text) }.getOrNull()
            if (parsed != null) return parsed.time
        }
        return null
    }

    fun generateQrBitmap(content: String, size: Int): Bitmap {
        currentPayContent = content
        // MARGIN 1 keeps a quiet zone one module wide around the code.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, mapOf(EncodeHintType.MARGIN to 1))
        val pixels = IntArray(size * size)
        for (y in 0 until size) {
            for (x in 0 until size) {
                // Pixels are stored row by row: with size 4, the module at x=1, y=2 lands at index
                // 2*4+1 = 9.
                pixels[y * size + x] = if (matrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }

    /** A phone or tablet: not a TV and no leanback launcher. */
    fun isHandheldDevice(): Boolean {
        // When the UiModeManager is unavailable, uiMode is null and the answer depends only on the
        // leanback feature.
        val uiMode = (getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager)?.currentModeType
        return uiMode != Configuration.UI_MODE_TYPE_TELEVISION &&
            !packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
    }

    /** The intents that an installed app can handle for the pay content. */
    fun buildPayIntents(method: String, content: String): List<Intent> {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(content)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Returns at most one intent: the view intent when some activity resolves it, otherwise an
        // empty list.
        return if (packageManager.queryIntentActivities(intent, 0).isEmpty()) emptyList() else listOf(intent)
    }

    /** A web cashier link is followed in a hidden WebView to its wallet target; a wallet link opens directly. */
    fun openPayApp(method: String, content: String) {
        if (content.startsWith("http://", true) || content.startsWith("https://", true)) {
            startWebHandoff(content)
        } else {
            openWalletScheme(content)
        }
    }

    fun openWalletScheme(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // Only ActivityNotFoundException is caught, and it is shown as a toast. Other
            // exceptions from startActivity propagate.
            Toast.makeText(this, getString(R.string.payment_no_wallet), Toast.LENGTH_SHORT).show()
        }
    }

    /** Opens the first app that handles the pay link, else the return link in the browser. */
    fun launchPayIntents(payUrl: String, returnUrl: String) {
        val intents = buildPayIntents("", payUrl)
        if (intents.isNotEmpty()) {
            startActivity(intents[0])
        } else {
            // openWalletScheme is reused here, so an unhandled return link also ends in the
            // no-wallet toast.
            openWalletScheme(returnUrl)
        }
    }

    private fun startWebHandoff(payUrl: String) {
        // Clears any earlier handoff first, so at most one hidden WebView exists at a time.
        stopWebHandoff()
        // A fresh set for each handoff, shared by both clients and by followPayTarget to record
        // wallet targets that have already been opened.
        val targets = LinkedHashSet<String>()
        // The WebView is never added to a layout, so the user does not see the page.
        val webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = PaymentWebViewClient(this, targets)
        webView.webChromeClient = PaymentChromeClient(this, targets)
        // Assigned before loadUrl, so callbacks fired by this load pass the identity check in
        // followPayTarget.
        handoffWebView = webView
        webView.loadUrl(payUrl)
        handoffJob = lifecycleScope.launch { runWebHandoff(webView, payUrl, payUrl) }
    }

    fun stopWebHandoff() {
        handoffJob?.cancel()
        handoffJob = null
        val webView = handoffWebView ?: return
        // The field is cleared before destroy, so followPayTarget ignores any late callback from
        // this view. Calling this again does nothing.
        handoffWebView = null
        webView.stopLoading()
        webView.destroy()
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: SubscriptionPaymentActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onRefreshClick(activity: SubscriptionPaymentActivity, view: View) {
            // Refresh creates a new order rather than re-polling the current one.
            activity.createOrder()
        }

        @JvmStatic
        fun onPayClick(activity: SubscriptionPaymentActivity, view: View) {
            activity.createOrder()
        }

        @JvmStatic
        fun onCancelClick(activity: SubscriptionPaymentActivity, view: View) {
            // Confirm is re-enabled only when plans exist, because createOrder returns early
            // without a product.
            activity.binding.confirmButton.isEnabled = activity.products.isNotEmpty()
            activity.switchStep(PaymentResult.SELECT)
        }

        @JvmStatic
        fun onCopyLinkClick(activity: SubscriptionPaymentActivity, view: View) {
            // Nothing is copied before a code has been drawn or after switchStep(SELECT) has
            // cleared the content.
            val content = activity.currentPayContent ?: return
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("pay", content))
            Toast.makeText(activity, activity.getString(R.string.payment_link_copied), Toast.LENGTH_SHORT).show()
        }

        /** A tap on the order's code copies its link, as the copy button does. */
        @JvmStatic
        fun onCopyClick(activity: SubscriptionPaymentActivity, view: View) = onCopyLinkClick(activity, view)

        @JvmStatic
        fun onRetryClick(activity: SubscriptionPaymentActivity, view: View) = activity.loadPlans()

        @JvmStatic
        fun onCloseClick(activity: SubscriptionPaymentActivity, view: View) = activity.finish()

        /** On a plan: down goes to the selected pay type; left/right move the plan choice. */
        @JvmStatic
        fun onPlanKey(activity: SubscriptionPaymentActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            // Only key-down events move focus here. Returns false when no pay type button exists
            // at the index, so the key falls through to onPlanListKey.
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                return activity.binding.methodList.getChildAt(activity.selectedPayTypeIndex)?.requestFocus() ?: false
            }
            return onPlanListKey(activity, view, keyCode, event)
        }

        /** On a pay type: up goes to the selected plan, down to the pay button; left/right move the pay type choice. */
        @JvmStatic
        fun onPayKey(activity: SubscriptionPaymentActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_DPAD_UP -> return activity.binding.planList.getChildAt(activity.selectedProductIndex)?.requestFocus() ?: false
                    // Down always goes to the confirm button, whether or not it is enabled.
                    KeyEvent.KEYCODE_DPAD_DOWN -> return activity.binding.confirmButton.requestFocus()
                }
            }
            return onMethodListKey(activity, view, keyCode, event)
        }

        @JvmStatic
        fun onServicePackClick(activity: SubscriptionPaymentActivity, index: Int, view: View) {
            activity.selectedProductIndex = index
            // Rebuilds the row, so the old button is discarded and focus is placed on its
            // replacement.
            activity.renderProductOptions()
            activity.binding.planList.getChildAt(index)?.requestFocus()
        }

        /** Left/right move the plan choice; other keys are not consumed. */
        @JvmStatic
        fun onPlanListKey(activity: SubscriptionPaymentActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val next = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> activity.selectedProductIndex - 1
                KeyEvent.KEYCODE_DPAD_RIGHT -> activity.selectedProductIndex + 1
                else -> return false
            }
            // Out-of-range moves are not consumed: with 3 plans and index 2, right gives 3, which
            // is not in 0..2, so false lets the focus system handle the key.
            if (next !in activity.products.indices) return false
            onServicePackClick(activity, next, view)
            return true
        }

        /** Left/right move the pay type choice; other keys are not consumed. */
        @JvmStatic
        fun onMethodListKey(activity: SubscriptionPaymentActivity, view: View, keyCode: Int, event: KeyEvent): Boolean {
            if (event.action != KeyEvent.ACTION_DOWN) return false
            val next = when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> activity.selectedPayTypeIndex - 1
                KeyEvent.KEYCODE_DPAD_RIGHT -> activity.selectedPayTypeIndex + 1
                else -> return false
            }
            // Same bound as for plans: at either end the key is left to the focus system.
            if (next !in activity.payTypes.indices) return false
            activity.selectedPayTypeIndex = next
            activity.refreshPayTypeButtons()
            activity.binding.methodList.getChildAt(next)?.requestFocus()
            return true
        }

        /** Follows the hidden cashier page: a non-web target it reaches is opened in the wallet once. */
        @JvmStatic
        fun followPayTarget(activity: SubscriptionPaymentActivity, targets: MutableSet<String>, view: WebView) {
            // Compared by identity, so callbacks from a replaced or destroyed WebView are ignored.
            if (activity.handoffWebView !== view) return
            val url = view.url ?: return
            // Web URLs are still cashier pages and are left loading. Only a non-web scheme is
            // treated as a wallet target.
            if (url.startsWith("http://", true) || url.startsWith("https://", true)) return
            // add returns false for a URL already seen, so each target opens at most once. The
            // handoff is stopped before the wallet is launched.
            if (targets.add(url)) {
                activity.stopWebHandoff()
                activity.openWalletScheme(url)
            }
        }

        @JvmStatic
        fun onPaymentResult(activity: SubscriptionPaymentActivity, result: PaymentResult) {
            activity.switchStep(result)
        }

        @JvmStatic
        fun onPaymentTouch(activity: SubscriptionPaymentActivity, view: View, event: MotionEvent): Boolean = false

        @JvmStatic
        fun onViewFocusChange(activity: SubscriptionPaymentActivity, view: View, hasFocus: Boolean) {
            // The activated state mirrors focus, so a view can style its focused state through it.
            view.isActivated = hasFocus
        }

        @JvmStatic
        fun onPaymentPosted(activity: SubscriptionPaymentActivity) {
            activity.requestFocusForSelectStep()
        }
    }
}
