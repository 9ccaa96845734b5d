/*
 * One click listener class serving three KtvActivity handlers, chosen by kind. Kind 0 calls
 * handleFirstClick, 1 calls handleSecondClick and any other value calls handleThirdClick, each
 * given the activity and the clicked view.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

public final class KtvClickListener implements View.OnClickListener {

    public final int kind;
    public final KtvActivity activity;

    public KtvClickListener(KtvActivity ktvActivity, int i) {
        this.kind = i;
        this.activity = ktvActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                KtvActivity.handleFirstClick(this.activity, view);
                return;
            case 1:
                KtvActivity.handleSecondClick(this.activity, view);
                return;
            default:
                KtvActivity.handleThirdClick(this.activity, view);
                return;
        }
    }
}
