/*
 * Creates a payment order for the chosen product and method, shows its QR code, and starts polling
 * the order. On success it stores the order number and parsed expiry on the activity, and on
 * handheld devices may also open a pay app. On failure it shows the error and returns to the
 * selection step.
 */
package app.account

import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import app.api.model.AppContainer
import app.api.model.PayProduct
import app.box.BoxApiClient
import com.dralera.client.R
import com.dralera.client.ui.me.SubscriptionPaymentActivity

suspend fun SubscriptionPaymentActivity.CreatePaymentOrder(product: PayProduct, method: String) {
    runCatching { (AppContainer.from(this).accountRepository.api as BoxApiClient).createPayOrder(product.id, method) }
        .onSuccess {
            binding.confirmButton.isEnabled = true
            currentOrderNo = it.orderNo
            currentOrderExpireAtMs = parseUtcTimeToMillis(it.payExpiresAt)
            val qrBitmap = generateQrBitmap(it.qrContent, 280)
            binding.qrImage.setImageBitmap(qrBitmap)
            if (isHandheldDevice()) {
                val payIntents = buildPayIntents(method, it.qrContent)
                // The built intents only gate the call: no pay app is opened when the list is
                // empty.
                if (payIntents.isNotEmpty()) openPayApp(method, it.qrContent)
            }
            startPollingOrder(it.orderNo)
        }
        .onFailure {
            // runCatching also catches cancellation, so it is rethrown here to stop the coroutine.
            if (it is CancellationException) throw it
            binding.confirmButton.isEnabled = true
            Toast.makeText(this, it.message ?: getString(R.string.paymentCreateFailed), Toast.LENGTH_SHORT).show()
            switchStep(PaymentResult.SELECT)
        }
}
