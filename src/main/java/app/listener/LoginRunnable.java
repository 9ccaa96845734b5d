/*
 * Runs one of three login screen tasks, chosen by the type code, when posted as a Runnable: 0
 * requests initial DPAD focus, 1 runs the set-status action, and any other value resumes trial
 * activation.
 */
package app.listener;

import com.dralera.client.ui.login.LoginActivity;

// Merged lambda implementation
public final class LoginRunnable implements Runnable {
    public final int type;
    public final LoginActivity activity;

    public LoginRunnable(LoginActivity loginActivity, int i) {
        this.type = i;
        this.activity = loginActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.type;
        switch (i) {
            case 0:
                LoginActivity.requestInitialDpadFocus(activity);
                return;
            case 1:
                LoginActivity.runSetStatusAction(activity);
                return;
            default:
                LoginActivity.onResumeTrialActivation(activity);
                return;
        }
    }
}
