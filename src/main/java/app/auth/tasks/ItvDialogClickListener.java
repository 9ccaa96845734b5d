/*
 * Forwards dialog button clicks to the ItvLoginActivity, with the kind fixed at construction
 * picking the action: 0 confirms, 1 cancels, and any other value ignores the dialog arguments and
 * calls completeProgressAndOpenHome on the activity directly.
 */
package app.auth.tasks;

import android.content.DialogInterface;

import com.dralera.client.ui.login.ItvLoginActivity;

public final class ItvDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final ItvLoginActivity a;

    public ItvDialogClickListener(ItvLoginActivity itvLoginActivity, int i) {
        this.kind = i;
        this.a = itvLoginActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                ItvLoginActivity.onDialogConfirm(this.a, dialogInterface, i);
                return;
            case 1:
                ItvLoginActivity.onDialogCancel(this.a, dialogInterface, i);
                return;
            default:
                this.a.completeProgressAndOpenHome();
                return;
        }
    }
}
