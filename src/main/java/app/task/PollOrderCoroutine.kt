/*
 * Runs a one-second countdown for an order and checks the order's state on the server. It stops
 * when the scope is cancelled, the remaining time reaches zero, or applyOrderState returns true
 * for a fetched order.
 */
package app.task

import android.util.Log
import com.dralera.client.ui.me.SubscriptionPaymentActivity
import app.api.model.AppContainer
import app.network.ApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class PollOrderCoroutine(
    private val activity: SubscriptionPaymentActivity,
    private val orderNo: String
) {
    suspend fun run(scope: CoroutineScope) {
        var tick = 0
        while (scope.isActive) {
            val remainSec = activity.resolveRemainingSeconds()
            // A null remaining time does not stop the loop. Only zero or less ends it, after
            // setting the expiry text.
            if (remainSec != null && remainSec <= 0) {
                activity.binding.countdownText.text = activity.getString(2131952392)
                return
            }
            activity.updateCountdownText(remainSec)
            // The countdown ticks every second; the order is queried every third tick.
            if (tick % 3 == 0) {
                // Ticks 0, 3, 6 and so on query the server, so the first query happens right away.
                val result = runCatching {
                    val dataSource = AppContainer.from(activity).dataSource
                    (dataSource.target as ApiClient).pollOrder(orderNo)
                }
                // A failed poll is only logged, and the loop retries on a later tick.
                result.onFailure { error ->
                    Log.w("SubscriptionPayment", "poll pay order failed", error)
                }
                val order = result.getOrNull()
                // A null order, meaning a failed query, skips state handling.
                if (order != null && activity.applyOrderState(order)) {
                    return
                }
            }
            tick += 1
            delay(1_000)
        }
    }
}
