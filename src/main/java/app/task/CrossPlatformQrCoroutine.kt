/*
 * Prepares and shows two login QR codes. When a code is given, it awaits a device identifier from
 * the holder and combines it with the code into a text payload. QrBitmapLoader then renders the
 * bitmaps on the IO dispatcher, and the results are bound to the holder's primary and secondary
 * image views. If an expected bitmap is missing or any exception occurs, it clears
 * holder.lastContent and shows a toast, while cancellation is rethrown.
 */
package app.task

import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CrossPlatformQrCoroutine(
    private val orderType: Int,
    private val holder: CrossPlatformLogin,
    private val code: String,
    private val deviceId: String
) {
    var qrPayload = ""

    suspend fun run() {
        try {
            // The identifier is awaited only when code is non-empty, so an empty code leaves
            // qrPayload empty.
            val macAddress = if (code.isNotEmpty()) {
                holder.bitmapCache.value.await()
            } else {
                ""
            }
            if (code.isNotEmpty() && macAddress.isEmpty()) {
                Log.w("CrossPlatformLogin", "Cross-platform login device identifier is missing")
            }
            if (macAddress.isNotEmpty()) {
                // For example, identifier AA and code 12 give the payload "MAC:AA\nCODE:12".
                qrPayload = "MAC:" + macAddress + "\nCODE:" + code
            }
            val coil = withContext(Dispatchers.IO) {
                QrBitmapLoader(orderType, holder, deviceId, qrPayload).run()
            }
            val qrBitmap = coil.first as Bitmap?
            val qrAd = coil.second as Bitmap?
            holder.binding.qrPrimary.setImageBitmap(qrBitmap)
            holder.binding.qrSecondary.setImageBitmap(qrAd)
            // Both bitmaps are already displayed before this check. A retry is needed when
            // deviceId was given but no primary bitmap came back, or a payload was built but no
            // secondary bitmap came back.
            val needsRetry = (deviceId.isNotEmpty() && qrBitmap == null) || (qrPayload.isNotEmpty() && qrAd == null)
            if (needsRetry) {
                holder.lastContent = null
                Toast.makeText(holder.context, 2131951708, Toast.LENGTH_SHORT).show()
                return
            }
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            holder.lastContent = null
            Log.w("CrossPlatformLogin", "Unable to prepare cross-platform login QR codes", error)
            Toast.makeText(holder.context, 2131951708, Toast.LENGTH_SHORT).show()
        }
    }
}
