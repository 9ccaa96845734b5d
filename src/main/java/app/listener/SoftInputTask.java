package app.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.sqlite2.SwitchLambda;

/**
 * Runs later from the view's queue. Mode 0 hides the keyboard and any other mode shows it. Both
 * paths reread the flag and focus when run, so a change made after posting takes effect.
 */
public final class SoftInputTask implements Runnable {
    public final int mode;
    public final X3.k_2 userRequested;
    public final EditText input;
    public final W3.a_2 imm;

    public SoftInputTask(X3.k_2 userRequested, EditText input, SwitchLambda imm, int mode) {
        this.mode = mode;
        this.userRequested = userRequested;
        this.input = input;
        this.imm = imm;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                X3.k_2 userRequested = this.userRequested;
                X3.h_2.e(userRequested, "$userRequested");
                View input = this.input;
                X3.h_2.e(input, "$input");
                W3.a_2 imm = this.imm;
                X3.h_2.e(imm, "$imm");
                // Hide the keyboard unless the user explicitly asked for it
                if (!userRequested.b && input.hasFocus()) {
                    // imm.b() may return null, and then nothing is hidden.
                    InputMethodManager manager = (InputMethodManager) imm.b();
                    if (manager != null) {
                        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    }
                }
                break;
            }
            default: {
                X3.k_2 userRequested = this.userRequested;
                X3.h_2.e(userRequested, "$userRequested");
                View input = this.input;
                X3.h_2.e(input, "$input");
                W3.a_2 imm = this.imm;
                X3.h_2.e(imm, "$imm");
                // Show the keyboard only when the user explicitly asked for it
                if (userRequested.b && input.hasFocus()) {
                    // As in the hide path, a null manager means the show is skipped.
                    InputMethodManager manager = (InputMethodManager) imm.b();
                    if (manager != null) {
                        manager.showSoftInput(input, 1);
                    }
                }
                break;
            }
        }
    }
}
