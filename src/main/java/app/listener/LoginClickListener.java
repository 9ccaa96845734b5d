/*
 * Maps one click listener class onto ten login screen click handlers, selected by the type code
 * given at construction. Each branch forwards the activity and the clicked view to a static
 * LoginActivity method. Codes 0 through 8 are matched exactly, and any other value, including
 * negatives, goes to the manual login button handler.
 */
package app.listener;

import android.view.View;

import com.dralera.client.ui.login.LoginActivity;

// Merged lambda implementation
public final class LoginClickListener implements View.OnClickListener {
    public final int type;
    public final LoginActivity activity;

    /**
     * Takes the activity first and the code second, the reverse of DismissListener, KeyListener
     * and TouchListener.
     */
    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.type = i;
        this.activity = loginActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LoginActivity.onSecretAppNameTap(activity, view);
                return;
            case 1:
                LoginActivity.onSecretMacTap(activity, view);
                return;
            case 2:
                LoginActivity.onSecretMacTapSecondary(activity, view);
                return;
            case 3:
                LoginActivity.onModeTabPressed(activity, view);
                return;
            case 4:
                LoginActivity.onModeTabFocused(activity, view);
                return;
            case 5:
                LoginActivity.onModeTabActivated(activity, view);
                return;
            case 6:
                LoginActivity.onModeTabSelected(activity, view);
                return;
            case 7:
                LoginActivity.onModeTabReleased(activity, view);
                return;
            case 8:
                LoginActivity.onModeTabHovered(activity, view);
                return;
            default:
                LoginActivity.onManualLoginButton(activity, view);
                return;
        }
    }
}
