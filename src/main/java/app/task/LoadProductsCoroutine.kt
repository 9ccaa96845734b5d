/*
 * Loads products and pay types into the activity. It selects the first of each, renders the
 * options, enables submit and focuses the select step. If either list is empty, it shows a toast
 * and finishes the activity. On any error, it shows the message and disables submit.
 */
package app.task

import android.widget.Toast
import com.dralera.client.ui.me.SubscriptionPaymentActivity
import app.api.model.AppContainer
import app.network.ApiClient

internal class LoadProductsCoroutine(
    private val activity: SubscriptionPaymentActivity
) {
    suspend fun run() {
        val result = runCatching {
            val dataSource = AppContainer.from(activity).dataSource
            (dataSource.target as ApiClient).loadProducts()
        }
        result.onSuccess { payload ->
            activity.products = payload.first
            activity.payTypes = payload.second
            if (activity.products.isEmpty() || activity.payTypes.isEmpty()) {
                Toast.makeText(activity, activity.getString(2131952400), Toast.LENGTH_SHORT).show()
                activity.finish()
                // Returning here means the index 0 selections and renders never run against an
                // empty list.
                return@onSuccess
            }
            activity.selectedProductIndex = 0
            activity.selectedPayTypeIndex = 0
            activity.renderProductOptions()
            activity.refreshPayTypeButtons()
            activity.binding.submitButton.isEnabled = true
            activity.requestFocusForSelectStep()
        }
        result.onFailure { error ->
            val message = error.message ?: activity.getString(2131951801)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
            activity.binding.submitButton.isEnabled = false
        }
    }
}
