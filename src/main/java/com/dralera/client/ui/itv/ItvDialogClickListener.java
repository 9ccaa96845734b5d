/*
 * Dialog button listener whose kind picks the ItvHomeActivity handler. 0 goes to onGeoConfirmClick
 * and any other value to onExitConfirmPositive, each receiving the dialog and the clicked button
 * index unchanged.
 */
package com.dralera.client.ui.itv;

import android.content.DialogInterface;

public final class ItvDialogClickListener implements DialogInterface.OnClickListener {

    public final ItvHomeActivity activity;

    /**
     * Read only in onClick; every value other than 0 means exit confirmation.
     */
    public final int kind;

    public ItvDialogClickListener(ItvHomeActivity itvHomeActivity, int i) {
        this.kind = i;
        this.activity = itvHomeActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ItvHomeActivity.onGeoConfirmClick(this.activity, dialogInterface, i);
                return;
            default:
                ItvHomeActivity.onExitConfirmPositive(this.activity, dialogInterface, i);
                return;
        }
    }
}
