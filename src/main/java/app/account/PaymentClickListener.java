/*
 * Click listener that sends a click to one of five SubscriptionPaymentActivity handlers by kind:
 * back, refresh, pay, cancel, or copy link.
 */
package app.account;

import android.view.View;

import com.dralera.client.ui.me.SubscriptionPaymentActivity;

public final class PaymentClickListener implements View.OnClickListener {
    public final int kind;
    public final SubscriptionPaymentActivity activity;

    public PaymentClickListener(SubscriptionPaymentActivity subscriptionPaymentActivity, int i) {
        this.kind = i;
        this.activity = subscriptionPaymentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SubscriptionPaymentActivity.onBackClick(this.activity, view);
                return;
            case 1:
                SubscriptionPaymentActivity.onRefreshClick(this.activity, view);
                return;
            case 2:
                SubscriptionPaymentActivity.onPayClick(this.activity, view);
                return;
            case 3:
                SubscriptionPaymentActivity.onCancelClick(this.activity, view);
                return;
            // Kind 4 and every out-of-range value, negative ones included, run the copy-link
            // handler.
            default:
                SubscriptionPaymentActivity.onCopyLinkClick(this.activity, view);
                return;
        }
    }
}
