/*
 * Fetches pay products and pay types and stores them on the activity. It then renders the
 * selection step with the first product and first pay type chosen, and enables confirm.
 */
package app.account

import android.widget.Toast
import kotlin.coroutines.cancellation.CancellationException
import app.api.model.AppContainer
import app.box.BoxApiClient
import com.dralera.client.R
import com.dralera.client.ui.me.SubscriptionPaymentActivity

suspend fun SubscriptionPaymentActivity.LoadPaymentOptions() {
    runCatching { (AppContainer.from(this).accountRepository.api as BoxApiClient).fetchPayProducts() }
        .onSuccess {
            products = it.first
            payTypes = it.second
            // If either list is empty there is nothing to select, so the activity finishes and the
            // selection indexes are left unchanged.
            if (products.isEmpty() || payTypes.isEmpty()) {
                Toast.makeText(this, getString(R.string.paymentEmptyOptions), Toast.LENGTH_SHORT).show()
                finish()
                return@onSuccess
            }
            selectedProductIndex = 0
            selectedPayTypeIndex = 0
            renderProductOptions()
            refreshPayTypeButtons()
            binding.confirmButton.isEnabled = true
            requestFocusForSelectStep()
        }
        .onFailure {
            if (it is CancellationException) throw it
            Toast.makeText(this, it.message ?: getString(R.string.getPayProductsFailed), Toast.LENGTH_SHORT).show()
            // Confirm is disabled so no order can start after a failed load.
            binding.confirmButton.isEnabled = false
        }
}
