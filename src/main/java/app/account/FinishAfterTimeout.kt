/*
 * Suspends for 1800 milliseconds, then finishes the hosting payment activity.
 */
package app.account

import com.dralera.client.ui.me.SubscriptionPaymentActivity
import kotlinx.coroutines.delay

suspend fun SubscriptionPaymentActivity.FinishAfterTimeout() {
    delay(1800)
    finish()
}
