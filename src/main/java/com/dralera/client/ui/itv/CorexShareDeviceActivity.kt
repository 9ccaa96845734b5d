/*
 * Shows the device-sharing screen: download and web QR codes from remote config, a login QR built
 * from this device's ID and the account code, the account's free slots, and the other devices,
 * each with a kick button. Only one network operation runs at a time, held in requestJob: refresh,
 * kick and resetCode each launch on lifecycleScope, load a DeviceSnapshot and pass it to
 * renderSnapshot, or pass the error to showStatusError. A cached account and device list is drawn
 * first when valid, so the screen is not blank while the server is read. onStop cancels the job
 * and resets to loading, and onStart redraws and reloads.
 */
package com.dralera.client.ui.itv

import app.api.model.AppContainer
import account.kickDevice
import account.loadDeviceSharingStatus
import account.selectDevices
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.dralera.client.R
import com.dralera.client.ui.BaseActivity
import app.config.RemoteConfig
import java.util.Locale
import kotlin.math.min
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.api.model.VodUtils
import app.content.ScopedCache
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class CorexShareDeviceActivity : BaseActivity() {

    /**
     * Blurred placeholder made once in onCreate and reused by every loading and error state.
     */
    private lateinit var blockedQr: Bitmap
    private lateinit var loginQr: ImageView
    private lateinit var loginLabel: TextView
    private lateinit var title: TextView
    private lateinit var deviceRows: LinearLayout
    private lateinit var deviceScroll: ScrollView
    private lateinit var retry: Button
    private lateinit var back: View
    private lateinit var resetShareCode: View

    /**
     * The one running load, kick or reset; refresh and resetCode return while it is active, but
     * kick cancels it.
     */
    private var requestJob: Job? = null
    /**
     * Snapshot on screen, or null after showLoading; renderSnapshot skips an equal snapshot, and
     * kick checks device IDs against it.
     */
    private var displayedSnapshot: DeviceSnapshot? = null
    /**
     * Login QR bitmap kept with the text it encodes, so renderAccount rebuilds it only when that
     * text changes.
     */
    private var loginQrBitmap: Bitmap? = null
    private var loginQrContent: String? = null
    private var qrSize: Int = 0
    private lateinit var localDeviceId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_corex_share_device)

        val qr = requireViewById<ImageView>(R.id.shareServerQr)
        loginQr = requireViewById(R.id.shareDeviceQr)
        loginLabel = requireViewById(R.id.shareDeviceLoginLabel)
        title = requireViewById(R.id.deviceLimitTitle)
        deviceRows = requireViewById(R.id.deviceList)
        deviceScroll = requireViewById(R.id.deviceScroll)
        retry = requireViewById(R.id.retry)
        val serverSection = requireViewById<TextView>(R.id.shareServerSection)
        back = requireViewById(R.id.back)
        resetShareCode = requireViewById(R.id.resetShareCode)
        resetShareCode.visibility = View.VISIBLE
        // Pixel size of every QR here; at density 2, 288 dp gives 576 px.
        qrSize = (QR_SIZE_DP * resources.displayMetrics.density).toInt()
        localDeviceId = AppContainer.from(this).deviceStore.currentDevice().deviceId
        // Pixelated placeholder QR shown while no login code is available.
        val unavailableQr = createQrBitmap("sharing-unavailable", qrSize)
        // Scaling down to 8x8 and back up with filtering blurs the code so it cannot be scanned.
        val smallQr = Bitmap.createScaledBitmap(unavailableQr, 8, 8, true)
        blockedQr = Bitmap.createScaledBitmap(smallQr, unavailableQr.width, unavailableQr.height, true)
        // Both intermediate bitmaps are no longer needed once blockedQr exists.
        unavailableQr.recycle()
        smallQr.recycle()
        if (!renderCachedSnapshot()) {
            showLoading()
        }

        val shareConfig = resolveShareConfig()
        val androidUrl = shareConfig?.optString("appdl").orEmpty().trim()
        if (androidUrl.isBlank()) {
            qr.setImageDrawable(null)
            Toast.makeText(this, R.string.share_qr_empty, Toast.LENGTH_SHORT).show()
        } else {
            showQrBitmap(qr, createQrBitmap(androidUrl, qrSize))
        }
        val h5Url = shareConfig?.optString("h5").orEmpty().trim()
        // The web group is hidden, not left empty, when no web URL is configured.
        requireViewById<View>(R.id.shareH5Group).visibility = if (h5Url.isNotBlank()) View.VISIBLE else View.GONE
        if (h5Url.isNotBlank()) {
            showQrBitmap(requireViewById(R.id.shareH5Qr), createQrBitmap(h5Url, qrSize))
        }
        // Lines of the config's share array are trimmed, and blank ones are dropped before
        // joining, so a missing array leaves the text empty.
        serverSection.text = shareConfig?.optJSONArray("share")
            ?.let { array ->
                List(array.length()) { index -> array.optString(index).trim() }
                    .filter { it.isNotBlank() }
            }
            .orEmpty()
            .joinToString("\n")
        styleButton(back)
        styleButton(resetShareCode)
        styleButton(retry)
        retry.setOnClickListener { refresh() }
        resetShareCode.setOnClickListener { resetCode() }
        back.setOnClickListener { finish() }
        // Posted so focus is requested after layout, giving D-pad users a starting point.
        back.post { back.requestFocus() }
        // requestJob is set by whichever refresh runs first, so this call and the one in onStart
        // start only one load.
        lifecycleScope.launch {
            refresh(showLoadingState = false)
        }
    }

    override fun onStart() {
        super.onStart()
        // onStop cleared the screen to loading, so a restart redraws from the cache when one is
        // valid and reloads the status.
        if (!renderCachedSnapshot()) {
            showLoading()
        }
        refresh(showLoadingState = false)
    }

    override fun onStop() {
        // Cancelling stops a pending result from drawing onto the stopped screen; onStart reloads.
        requestJob?.cancel()
        requestJob = null
        showLoading()
        super.onStop()
    }

    /**
     * Fetches the account from the server, then the sharing status for its device limit. The code
     * is the recovery code, or the stored username when that is null, trimmed; blank becomes "",
     * which renderAccount shows as "--" with no login QR.
     */
    suspend fun loadSnapshot(): DeviceSnapshot = coroutineScope {
        val container = AppContainer.from(this@CorexShareDeviceActivity)
        val user = container.accountRepository.refreshMe()
        val code = (user.recoveryCode ?: container.sessionStore.username)?.trim()?.takeIf { it.isNotBlank() }.orEmpty()
        DeviceSnapshot(
            loadDeviceSharingStatus(container, client = null, user.deviceLimit, localDeviceId),
            code
        )
    }

    internal fun refresh(showLoadingState: Boolean = true) {
        // A second tap or lifecycle call while a load runs is ignored, not queued.
        if (requestJob?.isActive == true) return
        if (showLoadingState && !renderCachedSnapshot()) {
            showLoading()
        }
        requestJob = lifecycleScope.launch {
            try {
                renderSnapshot(loadSnapshot())
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                showStatusError(cause)
            }
        }
    }

    /**
     * Returns true only when something from the cache was drawn. It returns false with no cached
     * account, a blank code, a cached device list that selectDevices rejects, or a device limit of
     * zero or less.
     */
    private fun renderCachedSnapshot(): Boolean {
        val container = AppContainer.from(this)
        val user = container.accountRepository.snapshot() ?: return false
        val code = (user.recoveryCode ?: container.sessionStore.username)?.trim().orEmpty()
        if (code.isBlank()) return false

        // The cached device list is only valid while its key matches the current one.
        val cache = container.accountRepository.cache as ScopedCache
        // Locked on the cache so the stored entry and its scope are read together.
        val cachedDevices = synchronized(cache) {
            cache.storedEntry?.takeIf { it.scope == cache.source.invoke() }?.value as List<*>?
        }
        val snapshot = if (cachedDevices != null) {
            try {
                DeviceSnapshot(
                    selectDevices(user.deviceLimit, cachedDevices, localDeviceId),
                    code
                )
            } catch (error: IllegalArgumentException) {
                Log.w(TAG, "Invalid cached sharing device status", error)
                return false
            }
        } else {
            null
        }
        if (snapshot != null) {
            renderSnapshot(snapshot)
        } else {
            val deviceLimit = user.deviceLimit
            if (deviceLimit <= 0) {
                Log.w(TAG, "Invalid cached sharing device limit: $deviceLimit")
                return false
            }
            displayedSnapshot = null
            deviceRows.removeAllViews()
            deviceScroll.visibility = View.GONE
            retry.visibility = View.GONE
            val limit = user.deviceLimit
            require(limit > 0) { "Invalid device limit: $limit" }
            renderAccount(code, limit - 1)
        }
        return true
    }

    private fun renderSnapshot(snapshot: DeviceSnapshot) {
        // Avoids rebuilding rows, and losing focus, when a reload returns the same state.
        if (displayedSnapshot == snapshot) return
        // Kick buttons carry their device ID as tag, so this finds which device's button had focus
        // before the rows are rebuilt.
        val focusedDeviceId = currentFocus?.tag as? Long
        displayedSnapshot = snapshot
        resetShareCode.isEnabled = true
        retry.visibility = View.GONE
        deviceRows.removeAllViews()

        val status = snapshot.status
        val devices = status.kickableDevices
        renderAccount(snapshot.code, status.shareableDeviceCount)

        deviceScroll.visibility = if (devices.isEmpty()) View.GONE else View.VISIBLE
        deviceScroll.layoutParams = deviceScroll.layoutParams.apply {
            // Shows at most two 52 dp rows, and the rest scroll; with 3 devices at density 2 the
            // height is 2*52*2 = 208 px.
            height = (min(devices.size, 2) * 52 * resources.displayMetrics.density).toInt()
        }
        devices.forEach { device ->
            val row = layoutInflater.inflate(R.layout.item_device_limit, deviceRows, false)
            row.requireViewById<TextView>(R.id.deviceName).text =
                getString(R.string.device_name, device.macAddress) +
                    if (device.isShare) " (${getString(R.string.device_shared)})" else ""
            val kick = row.requireViewById<Button>(R.id.kickDevice)
            kick.tag = device.deviceId
            styleButton(kick)
            kick.setOnClickListener { kick(device.deviceId) }
            // Focus returns to the same device's new button, posted until it is laid out.
            if (focusedDeviceId == device.deviceId) {
                kick.post { kick.requestFocus() }
            }
            deviceRows.addView(row)
        }
        // If the focused device is gone, for example after a kick, focus moves to back rather than
        // being lost.
        if (focusedDeviceId != null && devices.none { it.deviceId == focusedDeviceId }) {
            back.requestFocus()
        }
    }

    private fun kick(deviceId: Long) {
        val snapshot = displayedSnapshot
        // A device missing from the shown list means the screen is stale, so it reloads instead of
        // kicking.
        if (snapshot == null || snapshot.status.kickableDevices.none { it.deviceId == deviceId }) {
            Toast.makeText(this, R.string.share_devices_error, Toast.LENGTH_SHORT).show()
            refresh()
            return
        }
        // A kick takes over from any running load, unlike refresh and resetCode.
        requestJob?.cancel()
        // showLoading clears displayedSnapshot, which is why the snapshot was read into a local
        // first; its code is used below.
        showLoading()
        requestJob = lifecycleScope.launch {
            try {
                val container = AppContainer.from(this@CorexShareDeviceActivity)
                kickDevice(container, client = null, deviceId)
                // The code comes from the displayed snapshot, the limit from the account last read.
                val deviceLimit = container.accountRepository.snapshot()?.deviceLimit ?: error("Login required")
                val status = loadDeviceSharingStatus(container, client = null, deviceLimit, localDeviceId)
                renderSnapshot(DeviceSnapshot(status, snapshot.code))
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                showStatusError(cause)
            }
        }
    }

    private fun resetCode() {
        if (requestJob?.isActive == true) return
        showLoading()
        requestJob = lifecycleScope.launch {
            try {
                // The server makes a new code first; loadSnapshot then reads it back with the
                // account.
                AppContainer.from(this@CorexShareDeviceActivity).accountRepository.regenerateRecoveryCode()
                renderSnapshot(loadSnapshot())
            } catch (cause: CancellationException) {
                throw cause
            } catch (cause: Throwable) {
                showStatusError(cause)
            }
        }
    }

    /**
     * Accepts share as an object or as an array whose first element is the object; otherwise null,
     * and the screen shows no download QR.
     */
    private fun resolveShareConfig(): JSONObject? {
        RemoteConfig.validator
        return RemoteConfig.getJsonObject("share")
            ?: RemoteConfig.getJsonArray("share")?.optJSONObject(0)
    }

    private fun styleButton(button: View) {
        // Removes the theme tint so the drawables set below show their own colours.
        ViewCompat.setBackgroundTintList(button, null)
        button.setOnFocusChangeListener { _, hasFocus ->
            button.background = shareButtonBackground(hasFocus && !button.isInTouchMode)
        }
    }

    private fun shareButtonBackground(focused: Boolean): Drawable? {
        return if (focused) {
            LayerDrawable(
                arrayOf(
                    ContextCompat.getDrawable(this, R.drawable.ic_share_button)!!.mutate(),
                    ContextCompat.getDrawable(this, R.drawable.ic_share_focus_lift)!!.mutate()
                )
            )
        } else {
            ContextCompat.getDrawable(this, R.drawable.ic_share_button)
        }
    }

    private fun createQrBitmap(text: String, sizePx: Int): Bitmap {
        // A blank text would fail to encode, so the package name is encoded in its place.
        val payload = text.ifBlank { packageName }
        // The encoder returns a bit matrix of the requested size, drawn below pixel by pixel.
        val qrBits = QRCodeWriter().encode(payload, BarcodeFormat.QR_CODE, sizePx, sizePx)
        val qr = Bitmap.createBitmap(qrBits.width, qrBits.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until qrBits.width) {
            for (y in 0 until qrBits.height) {
                qr.setPixel(x, y, if (qrBits.get(x, y)) Color.BLACK else Color.WHITE)
            }
        }
        return qr
    }

    private fun renderAccount(code: String, availableSlots: Int) {
        resetShareCode.isEnabled = true
        title.visibility = View.VISIBLE
        title.text = getString(R.string.share_account_title, code.ifBlank { "--" }, availableSlots)
        loginLabel.setText(R.string.share_device_card_title)
        if (code.isBlank()) {
            loginQr.setImageDrawable(null)
            Toast.makeText(this, R.string.share_code_unavailable, Toast.LENGTH_SHORT).show()
            return
        }
        // Colons are stripped and letters uppercased, so a device ID "aa:bb:cc" is encoded as
        // "MAC:AABBCC".
        val mac = localDeviceId.trim().replace(":", "").uppercase(Locale.ROOT)
        val content = "MAC:$mac\nCODE:$code"
        if (loginQrContent != content) {
            loginQrBitmap = createQrBitmap(content, qrSize)
            loginQrContent = content
        }
        showQrBitmap(loginQr, loginQrBitmap ?: error("Required value was null."))
    }

    /**
     * Shows the blurred placeholder in place of the login code, with the given label.
     */
    private fun showBlockedQr(labelResId: Int) {
        loginLabel.setText(labelResId)
        showQrBitmap(loginQr, blockedQr)
    }

    private fun showLoading() {
        // Clearing it means the next renderSnapshot draws even a snapshot equal to the one before
        // loading.
        displayedSnapshot = null
        resetShareCode.isEnabled = false
        title.visibility = View.VISIBLE
        title.setText(R.string.loading)
        deviceScroll.visibility = View.GONE
        retry.visibility = View.GONE
        showBlockedQr(R.string.loading)
    }

    private fun showQrBitmap(image: ImageView, bitmap: Bitmap) {
        // Matching the screen density draws the bitmap at its own pixel size, unscaled.
        bitmap.density = image.resources.displayMetrics.densityDpi
        // The view is sized to the bitmap plus its padding, so the code is not stretched.
        image.layoutParams = image.layoutParams.apply {
            width = bitmap.width + image.paddingLeft + image.paddingRight
            height = bitmap.height + image.paddingTop + image.paddingBottom
        }
        image.setImageBitmap(bitmap)
    }

    private fun showStatusError(cause: Throwable) {
        // Starts from the loading state to reset the buttons, list and QR, then replaces the
        // loading text with the error.
        showLoading()
        Log.w(TAG, "Unable to load sharing device status", cause)
        title.setText(R.string.share_devices_error)
        loginLabel.setText(R.string.share_devices_error)
        retry.visibility = View.VISIBLE
        // Falls back to the generic error text when the exception has no message.
        val message = cause.message ?: getString(R.string.share_devices_error)
        Toast.makeText(this, VodUtils.describeError(message, cause), Toast.LENGTH_LONG).show()
    }

    private companion object {
        const val QR_SIZE_DP = 288
        const val TAG = "CorexShareDevice"
    }
}
