/*
 * Forwards key events to SubscriptionPaymentActivity: kind 0 goes to onPlanKey and any other kind
 * to onPayKey. The handler's boolean is returned unchanged, so the handler alone decides whether
 * the key is consumed.
 */
package app.task;

import android.view.KeyEvent;
import android.view.View;

import com.dralera.client.ui.me.SubscriptionPaymentActivity;

public final class SubscriptionKeyListener implements View.OnKeyListener {
    public final int kind;
    public final SubscriptionPaymentActivity activity;

    public SubscriptionKeyListener(SubscriptionPaymentActivity subscriptionPaymentActivity, int kind) {
        this.kind = kind;
        this.activity = subscriptionPaymentActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                return SubscriptionPaymentActivity.onPlanKey(this.activity, view, keyCode, keyEvent);
            default:
                return SubscriptionPaymentActivity.onPayKey(this.activity, view, keyCode, keyEvent);
        }
    }
}
