package app.upgrade;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import kotlin.jvm.internal.Intrinsics;

/**
 * OK/Enter on a styled input field raises the keyboard: case 10 of the merged key listener
 * app.playback.RemoteKeyListener, split out for HumanVerificationDialog.createStyledEditText until
 * that class joins the build.
 */
public final class StyledInputKeyListener implements View.OnKeyListener {
    public final EditText editText;
    public final Context context;

    public StyledInputKeyListener(EditText editText, Context context) {
        this.editText = editText;
        this.context = context;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        EditText editText = this.editText;
        Intrinsics.checkNotNullParameter(editText, "$this_apply");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$ctx");
        // DPAD_CENTER (23) or ENTER (66) focuses the field and posts the keyboard request
        // to run after this event. Returning false still lets the event continue.
        if (keyEvent.getAction() == 0 && (keyCode == 23 || keyCode == 66)) {
            editText.requestFocus();
            view.post(new ShowKeyboardRunnable(context, editText, 2));
        }
        return false;
    }
}
