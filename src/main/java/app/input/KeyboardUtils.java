package app.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Soft keyboard helpers for the app's input fields. */
public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    /** Asks the input method to hide the keyboard of the field's window. */
    public static void hideKeyboard(View view) {
        Object service = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            ((InputMethodManager) service).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the field and asks the input method to show the keyboard for it. */
    public static void showKeyboard(EditText editText) {
        editText.requestFocus();
        Object service = editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service instanceof InputMethodManager) {
            ((InputMethodManager) service).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
