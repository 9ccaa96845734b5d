/*
 * Maps one click listener class onto five SubscriptionPaymentActivity handlers chosen by kind: 0
 * back, 1 pay, 2 copy, 3 retry, and any other value close. The activity and the clicked view are
 * passed on unchanged.
 */
package app.task;

import android.view.View;

import com.dralera.client.ui.me.SubscriptionPaymentActivity;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int kind;
    public final SubscriptionPaymentActivity activity;

    public SubscriptionClickListener(SubscriptionPaymentActivity subscriptionPaymentActivity, int kind) {
        this.kind = kind;
        this.activity = subscriptionPaymentActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SubscriptionPaymentActivity.onBackClick(this.activity, view);
                return;
            case 1:
                SubscriptionPaymentActivity.onPayClick(this.activity, view);
                return;
            case 2:
                SubscriptionPaymentActivity.onCopyClick(this.activity, view);
                return;
            case 3:
                SubscriptionPaymentActivity.onRetryClick(this.activity, view);
                return;
            // Every kind outside 0 to 3 ends up here, so an unexpected value closes instead of
            // being ignored.
            default:
                SubscriptionPaymentActivity.onCloseClick(this.activity, view);
                return;
        }
    }
}
