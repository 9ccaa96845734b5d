/*
 * Asks the input method service to show the soft keyboard for one EditText when run. Every mode
 * takes the same steps on the same stored context and field; the mode only changes the name used
 * in the null-check messages. It does nothing when the service lookup gives null or something
 * other than an InputMethodManager.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
    /**
     * Any value outside 0 to 2 takes the default branch, which behaves like the others.
     */
    public final int mode;
    public final Context context;
    public final EditText editText;

    public ShowKeyboardRunnable(Context context, EditText editText, int mode) {
        this.mode = mode;
        this.context = context;
        this.editText = editText;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shared across branches; it stays null unless the service lookup yields an
        // InputMethodManager.
        InputMethodManager inputMethodManager = null;
        switch (this.mode) {
            case 0:
                Context ctx = this.context;
                // A null context or EditText throws here, before the service is looked up.
                Intrinsics.checkNotNullParameter(ctx, "$ctx");
                EditText etPw = this.editText;
                Intrinsics.checkNotNullParameter(etPw, "$etPw");
                // The instanceof test turns a null or unexpected service into a silent no-op
                // instead of a cast failure.
                Object systemService = ctx.getSystemService("input_method");
                if (systemService instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService;
                }
                if (inputMethodManager != null) {
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT, a request the input method may
                    // decline; the call's boolean result is ignored.
                    inputMethodManager.showSoftInput(etPw, 1);
                    break;
                }
                break;
            case 1:
                Context ctx2 = this.context;
                Intrinsics.checkNotNullParameter(ctx2, "$ctx");
                EditText etCode = this.editText;
                Intrinsics.checkNotNullParameter(etCode, "$etCode");
                Object systemService2 = ctx2.getSystemService("input_method");
                if (systemService2 instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService2;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(etCode, 1);
                    break;
                }
                break;
            case 2:
                Context ctx3 = this.context;
                Intrinsics.checkNotNullParameter(ctx3, "$ctx");
                EditText target = this.editText;
                Intrinsics.checkNotNullParameter(target, "$this_apply");
                Object systemService3 = ctx3.getSystemService("input_method");
                if (systemService3 instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService3;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(target, 1);
                    break;
                }
                break;
            // Mode 2 and the default branch use the same label in their null checks, so only their
            // position in the switch differs.
            default:
                Context ctx4 = this.context;
                Intrinsics.checkNotNullParameter(ctx4, "$ctx");
                EditText target2 = this.editText;
                Intrinsics.checkNotNullParameter(target2, "$this_apply");
                Object systemService4 = ctx4.getSystemService("input_method");
                if (systemService4 instanceof InputMethodManager) {
                    inputMethodManager = (InputMethodManager) systemService4;
                }
                if (inputMethodManager != null) {
                    inputMethodManager.showSoftInput(target2, 1);
                    break;
                }
                break;
        }
    }
}
