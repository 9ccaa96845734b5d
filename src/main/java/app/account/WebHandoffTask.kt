/*
 * Waits 12 seconds. If the given web view is still the handoff view, it stops the handoff and
 * launches the pay intents.
 */
package app.account

import android.webkit.WebView
import com.dralera.client.ui.me.SubscriptionPaymentActivity
import kotlinx.coroutines.delay

suspend fun SubscriptionPaymentActivity.runWebHandoff(webView: WebView, payUrl: String, returnUrl: String) {
    delay(12_000L)
    if (handoffWebView === webView) {
        stopWebHandoff()
        launchPayIntents(payUrl, returnUrl)
    }
}
