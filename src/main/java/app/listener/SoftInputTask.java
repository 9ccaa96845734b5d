/*
 * Runs one keyboard step on the UI thread for an EditText. Mode 0 hides the keyboard and any other
 * mode shows it. Both read the flag that attachInputControl shares with its listeners, and both
 * act only while the field has focus. install$request sets the flag to true and posts mode 1, so
 * the show check runs after the current event has been handled.
 */
package app.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class SoftInputTask implements Runnable {
    /**
     * 0 means hide, and every other value means show.
     */
    public final int mode;
    public final Ref.BooleanRef userRequested;
    public final EditText input;
    public final Function0 imm;

    public SoftInputTask(Ref.BooleanRef userRequested, EditText input, InputMethodLookup imm, int mode) {
        this.mode = mode;
        this.userRequested = userRequested;
        this.input = input;
        this.imm = imm;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Ref.BooleanRef userRequested = this.userRequested;
                // These checks throw if any captured value is null, before the focus or flag is
                // read.
                Intrinsics.checkNotNullParameter(userRequested, "$userRequested");
                View input = this.input;
                Intrinsics.checkNotNullParameter(input, "$input");
                Function0 imm = this.imm;
                Intrinsics.checkNotNullParameter(imm, "$imm");
                // Hide the keyboard unless the user explicitly asked for it
                if (!userRequested.element && input.hasFocus()) {
                    // imm.invoke() may return null, and then nothing is hidden.
                    InputMethodManager manager = (InputMethodManager) imm.invoke();
                    if (manager != null) {
                        // The window token ties the hide request to the window that holds the
                        // field.
                        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
                    }
                }
                break;
            }
            default: {
                Ref.BooleanRef userRequested = this.userRequested;
                Intrinsics.checkNotNullParameter(userRequested, "$userRequested");
                View input = this.input;
                Intrinsics.checkNotNullParameter(input, "$input");
                Function0 imm = this.imm;
                Intrinsics.checkNotNullParameter(imm, "$imm");
                // Show the keyboard only when the user explicitly asked for it
                if (userRequested.element && input.hasFocus()) {
                    InputMethodManager manager = (InputMethodManager) imm.invoke();
                    if (manager != null) {
                        // Passes the field itself, so the keyboard attaches to this focused view.
                        manager.showSoftInput(input, 1);
                    }
                }
                break;
            }
        }
    }
}
