/*
 * Passes payment page load progress to SubscriptionPaymentActivity.followPayTarget, together with
 * the activity and the URL set given at construction. The call is made only once progress reaches
 * 40, so it can happen several times for one page.
 */
package app.task;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralera.client.ui.me.SubscriptionPaymentActivity;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PayWebChromeClient extends WebChromeClient {
    public final SubscriptionPaymentActivity activity;
    public final Set urls;

    public PayWebChromeClient(SubscriptionPaymentActivity subscriptionPaymentActivity, LinkedHashSet linkedHashSet) {
        this.activity = subscriptionPaymentActivity;
        this.urls = linkedHashSet;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        // Every progress report of 40 or more calls followPayTarget again. For example, reports of
        // 40, 70 and 100 give three calls.
        if (progress >= 40) {
            Set set = this.urls;
            SubscriptionPaymentActivity subscriptionPaymentActivity = this.activity;
            SubscriptionPaymentActivity.followPayTarget(subscriptionPaymentActivity, set, view);
        }
    }
}
