/*
 * One click listener class serves five ItvLoginActivity buttons, and the kind given at
 * construction selects which static handler gets the activity and clicked view: 0 login, 1
 * recover, 2 scan code, 3 paste code, and any other value exit.
 */
package app.auth.tasks;

import android.view.View;

import com.dralera.client.ui.login.ItvLoginActivity;

public final class ItvLoginClickListener implements View.OnClickListener {
    public final int kind;
    public final ItvLoginActivity a;

    public ItvLoginClickListener(ItvLoginActivity itvLoginActivity, int i) {
        this.kind = i;
        this.a = itvLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItvLoginActivity.onLoginClick(this.a, view);
                return;
            case 1:
                ItvLoginActivity.onRecoverClick(this.a, view);
                return;
            case 2:
                ItvLoginActivity.onScanCodeClick(this.a, view);
                return;
            case 3:
                ItvLoginActivity.onPasteCodeClick(this.a, view);
                return;
            // Any kind outside 0 to 3 lands here, so an unexpected kind exits rather than failing.
            default:
                ItvLoginActivity.onExitClick(this.a, view);
                return;
        }
    }
}
