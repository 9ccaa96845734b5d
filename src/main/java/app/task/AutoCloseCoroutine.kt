/*
 * Waits 1.8 seconds, then finishes the subscription payment activity, suspending until both steps
 * are done.
 */
package app.task

import com.dralera.client.ui.me.SubscriptionPaymentActivity
import kotlinx.coroutines.delay

internal class AutoCloseCoroutine(
    private val activity: SubscriptionPaymentActivity
) {
    suspend fun run() {
        delay(1800)
        activity.finish()
    }
}
