/*
 * Click listener whose kind chooses the after-sales handler. 0 calls onShareButtonClick and any
 * other value calls onSettingsButtonClick, each given the activity and the clicked view. Kind is
 * fixed at construction, so an instance always routes to the same handler.
 */
package com.dralera.client.ui.itv;

import android.view.View;

public final class SalesClickListener implements View.OnClickListener {
    public final CorexAfterSalesActivity activity;
    public final int kind;

    public SalesClickListener(CorexAfterSalesActivity corexAfterSalesActivity, int i) {
        this.kind = i;
        this.activity = corexAfterSalesActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CorexAfterSalesActivity.onShareButtonClick(this.activity, view);
                break;
            default:
                CorexAfterSalesActivity.onSettingsButtonClick(this.activity, view);
                break;
        }
    }
}
