/*
 * Keeps http and https navigation inside the payment WebView and passes any other scheme to the
 * activity's openWalletScheme. Every finished page also calls
 * SubscriptionPaymentActivity.followPayTarget with the stored URL set.
 */
package app.task;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dralera.client.ui.me.SubscriptionPaymentActivity;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.text.StringsKt;

public final class PayWebViewClient extends WebViewClient {
    public final SubscriptionPaymentActivity activity;
    public final Set urls;

    public PayWebViewClient(SubscriptionPaymentActivity subscriptionPaymentActivity, LinkedHashSet linkedHashSet) {
        this.activity = subscriptionPaymentActivity;
        this.urls = linkedHashSet;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        Set set = this.urls;
        SubscriptionPaymentActivity subscriptionPaymentActivity = this.activity;
        SubscriptionPaymentActivity.followPayTarget(subscriptionPaymentActivity, set, view);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String target) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "target");
        if (StringsKt.startsWith(target, "http://", true) || StringsKt.startsWith(target, "https://", true)) {
            return false;
        }
        SubscriptionPaymentActivity subscriptionPaymentActivity = this.activity;
        // Any non-web target, for example a custom app scheme, goes to the activity. Returning
        // true stops the WebView from trying to load it.
        subscriptionPaymentActivity.openWalletScheme(target);
        return true;
    }
}
