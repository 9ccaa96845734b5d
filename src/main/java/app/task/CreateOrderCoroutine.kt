/*
 * Creates a payment order for the selected product and pay type through the API client. On success
 * it records the order number and expiry on the activity, shows the pay URL as a QR code, may open
 * a payment app on handheld devices, and then starts polling the order. On failure it re-enables
 * submit, shows a toast and returns to the selection step.
 */
package app.task

import android.graphics.Bitmap
import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import com.dralera.client.ui.me.SubscriptionPaymentActivity
import app.api.model.AppContainer
import app.model.OrderRequest
import app.network.ApiClient

internal class CreateOrderCoroutine(
    private val activity: SubscriptionPaymentActivity,
    private val request: OrderRequest,
    private val payType: String
) {
    suspend fun run() {
        val result = runCatching {
            val dataSource = AppContainer.from(activity).dataSource
            (dataSource.target as ApiClient).createOrder(request.id, payType)
        }
        result.onSuccess { order ->
            activity.binding.submitButton.isEnabled = true
            activity.currentOrderNo = order.orderNo
            activity.currentOrderExpireAtMs = activity.parseUtcTimeToMillis(order.expireAt)
            val payUrl = order.payUrl
            val qrBitmap: Bitmap = activity.generateQrBitmap(payUrl, QR_SIZE)
            activity.binding.qrImage.setImageBitmap(qrBitmap)
            if (activity.isHandheldDevice()) {
                val mobileIntents = activity.buildPayIntents(payType, payUrl)
                // openPayApp is called only when buildPayIntents yields at least one intent for
                // this pay type and URL.
                if (mobileIntents.isNotEmpty()) {
                    activity.openPayApp(payType, payUrl)
                }
            }
            // Polling starts whether or not a payment app was opened.
            activity.startPollingOrder(order.orderNo)
        }
        result.onFailure { error ->
            if (error is CancellationException) throw error
            activity.binding.submitButton.isEnabled = true
            val message = error.message ?: activity.getString(2131952393)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            activity.switchStep(PaymentStep.SELECT)
        }
    }

    companion object {
        private const val QR_SIZE = 280
    }
}
