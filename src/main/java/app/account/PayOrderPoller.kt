/*
 * Polls a payment order once a second while the coroutine is active, refreshing the countdown on
 * each tick. It stops when the remaining time reaches zero, showing the flaky-network message, or
 * when applyOrderState returns true.
 */
package app.account

import android.util.Log
import app.api.model.AppContainer
import com.dralera.client.R
import com.dralera.client.ui.me.SubscriptionPaymentActivity
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

suspend fun SubscriptionPaymentActivity.pollPayOrder(orderNo: String) {
    var round = 0
    while (coroutineContext.isActive) {
        val remaining = resolveRemainingSeconds()
        // A null remaining time never ends the loop by itself.
        if (remaining != null && remaining <= 0) {
            binding.countdownText.text = getString(R.string.subscription_service_net_flaky)
            break
        }
        updateCountdownText(remaining)
        // Fetches the order only on rounds 0, 3, 6 and so on, which is about every third second.
        if (round % 3 == 0) {
            val order = runCatching { AppContainer.from(this@pollPayOrder).api.fetchPayOrder(orderNo) }
                .onFailure { Log.w("SubscriptionPayment", "poll pay order failed", it) }
                .getOrNull()
            if (order != null && applyOrderState(order)) break
        }
        round++
        kotlinx.coroutines.delay(1000)
    }
}
