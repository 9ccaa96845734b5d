/*
 * Refreshes account state through the data source, dropping any failure because the result is
 * never read.
 */
package app.task

import com.dralera.client.ui.me.SubscriptionPaymentActivity
import app.api.model.AppContainer

internal class FetchPayConfigCoroutine(
    private val activity: SubscriptionPaymentActivity
) {
    suspend fun run() {
        runCatching { AppContainer.from(activity).dataSource.refreshAccountState() }
    }
}
