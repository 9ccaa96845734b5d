package app.listener;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.functions.Function0;

/**
 * Case 2 of the R8-merged app.sqlite2.SwitchLambda, moved out (that class stays out for its
 * androidx.sqlite internals): UiHelper.attachInputControl's lazy lookup of the input method manager
 * of the field's context, shared by the field's listeners. Null when the service is missing or of
 * another type.
 */
public final class InputMethodLookup implements Function0<InputMethodManager> {
    public final EditText target;

    public InputMethodLookup(EditText target) {
        this.target = target;
    }

    @Override
    public final InputMethodManager invoke() {
        Object systemService = this.target.getContext().getSystemService("input_method");
        return systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
    }
}
