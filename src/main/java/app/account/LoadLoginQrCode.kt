/*
 * Builds and shows the bind and login QR images for a cross-platform login controller. The device
 * identifier is awaited only when a code is given. Both bitmaps come from QrBitmapCoroutine on the
 * default dispatcher before being set on the two image views. A missing expected bitmap or any
 * non-cancellation exception clears lastQrPair and shows the same failure toast.
 */
package app.account

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import com.dralera.client.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CrossPlatformLoginController.LoadLoginQrCode(requestType: Int, code: String, machineCode: String) {
    try {
        val deviceId = if (code.isNotEmpty()) qrLazy.value.await() else ""
        if (code.isNotEmpty() && deviceId.isEmpty()) {
            Log.w("CrossPlatformLogin", "Cross-platform login device identifier is missing")
        }
        // Login content needs both identifier and code. With an empty identifier it stays empty,
        // so no login bitmap is expected.
        val qrContent = if (deviceId.isNotEmpty()) "MAC:$deviceId\nCODE:$code" else ""
        val (bindBitmap, loginBitmap) = withContext(Dispatchers.Default) {
            @Suppress("UNCHECKED_CAST")
            (QrBitmapCoroutine(requestType, this@LoadLoginQrCode, null, machineCode, qrContent) as suspend CoroutineScope.() -> Pair<Bitmap?, Bitmap?>)(this)
        }
        (binding.bindQrImage as ImageView).setImageBitmap(bindBitmap)
        (binding.loginQrImage as ImageView).setImageBitmap(loginBitmap)
        // && binds tighter than ||, so a given machineCode needs a bind bitmap and non-empty login
        // content needs a login bitmap.
        if (machineCode.isNotEmpty() && bindBitmap == null || qrContent.isNotEmpty() && loginBitmap == null) {
            lastQrPair = null
            Toast.makeText(context, R.string.twoFactorVerificationFailed, Toast.LENGTH_SHORT).show()
        }
    } catch (exception: CancellationException) {
        throw exception
    } catch (exception: Exception) {
        lastQrPair = null
        Log.w("CrossPlatformLogin", "Unable to prepare cross-platform login QR codes", exception)
        Toast.makeText(context, R.string.twoFactorVerificationFailed, Toast.LENGTH_SHORT).show()
    }
}
