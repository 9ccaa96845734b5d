/*
 * Focus listener for two after-sales buttons. Kind 0 forwards focus changes to
 * onShareButtonFocusChanged and any other kind to onSettingsButtonFocusChanged, passing the view
 * and whether it gained focus. Kind is fixed per instance, so each routes to one handler.
 */
package com.dralera.client.ui.itv;

import android.view.View;

public final class SalesFocusListener implements View.OnFocusChangeListener {
    public final CorexAfterSalesActivity activity;
    public final int kind;

    public SalesFocusListener(CorexAfterSalesActivity corexAfterSalesActivity, int i) {
        this.kind = i;
        this.activity = corexAfterSalesActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        switch (this.kind) {
            case 0:
                CorexAfterSalesActivity.onShareButtonFocusChanged(this.activity, view, z);
                break;
            default:
                CorexAfterSalesActivity.onSettingsButtonFocusChanged(this.activity, view, z);
                break;
        }
    }
}
