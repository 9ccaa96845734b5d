/*
 * Moves focus between the recharge dialog's password field and its two buttons on a remote or
 * keyboard. RechargeDialogShowListener puts mode 0 on the confirm button with the cancel button as
 * nextButton, and mode 1 on the cancel button with the confirm button as nextButton.
 */
package app.upgrade;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

public final class FocusKeyListener implements View.OnKeyListener {
    public final int mode;
    public final EditText passwordField;
    public final Button nextButton;

    // 19: 方向上键，21: 方向左键，22: 方向右键
    @Override
    final public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Mode 0 uses the right key to reach nextButton, and every other mode uses the left key.
        switch (mode) {
            case 0:
                EditText etPw = this.passwordField;
                Intrinsics.checkNotNullParameter(etPw, "$etPw");
                // Only key-down events are handled. Key-up and other keys return false, so the
                // default focus handling still runs for them.
                if (event.getAction() == 0) {
                    if (keyCode == 19) {
                        etPw.requestFocus();
                        return true;
                    }
                    if (keyCode == 22) {
                        View target = this.nextButton;
                        // The key is consumed even when nextButton is null, so focus then stays
                        // where it was.
                        if (target != null) {
                            target.requestFocus();
                        }
                        return true;
                    }
                }
                return false;

            default:
                EditText passwordInput = this.passwordField;
                Intrinsics.checkNotNullParameter(passwordInput, "$etPw");
                if (event.getAction() == 0) {
                    if (keyCode == 19) {
                        passwordInput.requestFocus();
                        return true;
                    }
                    if (keyCode == 21) {
                        View target = this.nextButton;
                        if (target != null) {
                            target.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
        }
    }

    public FocusKeyListener(EditText passwordField, Button nextButton, int mode) {
        this.mode = mode;
        this.passwordField = passwordField;
        this.nextButton = nextButton;
    }
}
