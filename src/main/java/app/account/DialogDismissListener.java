/*
 * Click listener that dismisses the stored dialog. Kinds 0 and 1 behave the same, and every other
 * kind first calls PriviLorHomeDialog.stop.
 */
package app.account;

import app.privilor.PriviLorHomeDialog;

import android.app.Dialog;
import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public DialogDismissListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                // stop runs before dismiss, so it happens while the dialog is still showing.
                PriviLorHomeDialog.stop();
                dialog.dismiss();
                return;
        }
    }
}
