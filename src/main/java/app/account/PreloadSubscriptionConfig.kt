/*
 * Fetches subscription info through the account repository and ignores both the result and any
 * failure.
 */
package app.account

import app.api.model.AppContainer
import com.dralera.client.ui.me.SubscriptionPaymentActivity

suspend fun SubscriptionPaymentActivity.PreloadSubscriptionConfig() {
    runCatching { AppContainer.from(this).accountRepository.fetchSubscriptionInfo() }
}
