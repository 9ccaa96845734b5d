/*
 * View click listener that routes to an ItvHomeActivity handler by kind. 0 goes to onSearchClick,
 * 1 to onPriviLorClick, and any other value to onIosLoginClick, with the clicked view passed
 * through.
 */
package com.dralera.client.ui.itv;

import android.view.View;

public final class ItvHomeClickListener implements View.OnClickListener {

    public final ItvHomeActivity activity;

    /**
     * Fixed at construction; only 0 and 1 have their own branches.
     */
    public final int kind;

    public ItvHomeClickListener(ItvHomeActivity itvHomeActivity, int i) {
        this.kind = i;
        this.activity = itvHomeActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItvHomeActivity.onSearchClick(this.activity, view);
                return;
            case 1:
                ItvHomeActivity.onPriviLorClick(this.activity, view);
                return;
            default:
                ItvHomeActivity.onIosLoginClick(this.activity, view);
                return;
        }
    }
}
