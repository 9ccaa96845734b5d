/*
 * Key listener that routes key events to the plan-list handler for kind 0 and to the method-list
 * handler for every other kind, returning the handler's consumed flag.
 */
package app.account;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.me.SubscriptionPaymentActivity;

public final class PaymentKeyListener implements View.OnKeyListener {
    public final int kind;
    public final SubscriptionPaymentActivity activity;

    public PaymentKeyListener(SubscriptionPaymentActivity subscriptionPaymentActivity, int i) {
        this.kind = i;
        this.activity = subscriptionPaymentActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return SubscriptionPaymentActivity.onPlanListKey(this.activity, view, i, keyEvent);
            default:
                return SubscriptionPaymentActivity.onMethodListKey(this.activity, view, i, keyEvent);
        }
    }
}
