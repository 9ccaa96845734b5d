package app.listener;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import kotlin.jvm.internal.Ref;

/**
 * UiHelper.attachInputControl's focus listener: case 1 of the R8-merged app.playback.FocusHandler,
 * moved out (that class stays out: its other cases wait on the player's category row and the KTV
 * song filter). The field's earlier listener runs first. Losing focus clears the user's request and
 * hides the keyboard; gaining focus without a request keeps the keyboard down, rechecked after each
 * of UiHelper.retryDelays.
 */
public final class SoftInputFocusListener implements View.OnFocusChangeListener {
    public final View.OnFocusChangeListener previous;
    public final Ref.BooleanRef userRequested;
    public final EditText input;
    public final InputMethodLookup imm;

    public SoftInputFocusListener(View.OnFocusChangeListener previous, Ref.BooleanRef userRequested, EditText input, InputMethodLookup imm) {
        this.previous = previous;
        this.userRequested = userRequested;
        this.input = input;
        this.imm = imm;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (this.previous != null) {
            this.previous.onFocusChange(view, hasFocus);
        }
        if (!hasFocus) {
            this.userRequested.element = false;
            UiHelper.setSoftInputShown(this.input, false);
            InputMethodManager manager = this.imm.invoke();
            if (manager != null) {
                manager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
            }
        } else if (!this.userRequested.element) {
            UiHelper.setSoftInputShown(this.input, false);
            for (long delay : UiHelper.retryDelays) {
                this.input.postDelayed(new SoftInputTask(this.userRequested, this.input, this.imm, 0), delay);
            }
        }
    }
}
