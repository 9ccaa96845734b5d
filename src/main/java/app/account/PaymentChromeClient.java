/*
 * Chrome client that, once load progress reaches 40, asks the payment activity to follow a pay
 * target using the shared set of handoff targets.
 */
package app.account;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dralera.client.ui.me.SubscriptionPaymentActivity;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PaymentChromeClient extends WebChromeClient {
    public final SubscriptionPaymentActivity activity;
    public final Set<String> handoffTargets;

    public PaymentChromeClient(SubscriptionPaymentActivity subscriptionPaymentActivity, LinkedHashSet<String> set) {
        this.activity = subscriptionPaymentActivity;
        this.handoffTargets = set;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // Below 40 nothing happens. At 40 and at each later update the call repeats, so
        // followPayTarget can run several times for one page.
        if (progress >= 40) {
            SubscriptionPaymentActivity.followPayTarget(this.activity, this.handoffTargets, view);
        }
    }
}
