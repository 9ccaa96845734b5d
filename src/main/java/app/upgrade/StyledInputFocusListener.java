/*
 * Gives a styled input field a focus outline only when focus comes from keys or a remote, not from
 * touch. On such focus it also moves the caret to the end and hides the soft keyboard, so focusing
 * the field alone never opens it; StyledInputKeyListener raises it on OK/Enter instead.
 */
package app.upgrade;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

/**
 * Focus outline of a styled input field: the last case of the merged focus listener
 * app.playback.FocusHandler, split out for HumanVerificationDialog.createStyledEditText until that
 * class joins the build.
 */
public final class StyledInputFocusListener implements View.OnFocusChangeListener {
    public final GradientDrawable focusBg;
    public final GradientDrawable normalBg;
    public final EditText editText;
    public final Context context;

    public StyledInputFocusListener(GradientDrawable focusBg, GradientDrawable normalBg, EditText editText, Context context) {
        this.focusBg = focusBg;
        this.normalBg = normalBg;
        this.editText = editText;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(this.focusBg, "$focusBg");
        Intrinsics.checkNotNullParameter(this.normalBg, "$normalBg");
        Intrinsics.checkNotNullParameter(this.editText, "$this_apply");
        Intrinsics.checkNotNullParameter(this.context, "$ctx");
        // In touch mode the normal background stays even while focused, so the outline marks only
        // D-pad or remote focus.
        view.setBackground(hasFocus && !view.isInTouchMode() ? this.focusBg : this.normalBg);
        if (hasFocus && !view.isInTouchMode()) {
            // The caret goes after the last character, for example index 5 for a five-character
            // text, so new input appends.
            this.editText.setSelection(this.editText.length());
            Object systemService = this.context.getSystemService("input_method");
            // A null service also fails this check, so the hide is skipped rather than throwing.
            if (systemService instanceof InputMethodManager) {
                ((InputMethodManager) systemService).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
