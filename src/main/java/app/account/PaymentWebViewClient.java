/*
 * Web view client for the payment page. After each page finishes it asks the activity to follow a
 * pay target using the handoff set, and it diverts navigation to any target that is not http(s).
 */
package app.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralera.client.ui.me.SubscriptionPaymentActivity;

import kotlin.text.StringsKt;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PaymentWebViewClient extends WebViewClient {
    public final SubscriptionPaymentActivity activity;
    public final Set<String> handoffTargets;

    public PaymentWebViewClient(SubscriptionPaymentActivity subscriptionPaymentActivity, LinkedHashSet<String> set) {
        this.activity = subscriptionPaymentActivity;
        this.handoffTargets = set;
    }

    @Override
    public final void onPageFinished(WebView view, String str) {
        SubscriptionPaymentActivity.followPayTarget(this.activity, this.handoffTargets, view);
    }

    // Non-http(s) targets are handed to the wallet app instead of the WebView.
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String str) {
        if (!StringsKt.startsWith(str, "http://", true) && !StringsKt.startsWith(str, "https://", true)) {
            this.activity.openWalletScheme(str);
            return true;
        }
        return false;
    }
}
