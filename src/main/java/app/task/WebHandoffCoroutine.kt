/*
 * Waits 12 seconds, then stops the web handoff and launches the pay intents, but only if this
 * WebView is still the activity's current handoff view.
 */
package app.task

import android.webkit.WebView
import com.dralera.client.ui.me.SubscriptionPaymentActivity
import kotlinx.coroutines.delay

internal class WebHandoffCoroutine(
    private val activity: SubscriptionPaymentActivity,
    private val webView: WebView,
    private val url: String,
    private val payload: String
) {
    suspend fun run() {
        delay(12_000)
        if (activity.handoffWebView === webView) {
            activity.stopWebHandoff()
            activity.launchPayIntents(url, payload)
        }
    }
}
