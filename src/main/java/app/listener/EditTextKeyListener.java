/*
 * Opens the soft keyboard for a text field when a confirm key reaches it, in one of two modes
 * fixed at construction. In key-up mode it reacts to a confirm key's release, first collapses any
 * selection, and consumes the key. Otherwise it reacts on key-down and lets the key pass on. Both
 * modes hand the shared userRequested flag, the field and the keyboard lookup to
 * UiHelper.install$request.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;



import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class EditTextKeyListener implements View.OnKeyListener {
   public final boolean commitOnKeyUp;
   public final EditText input;
   public final Ref.BooleanRef userRequested;
   public final Function0 imm;

   public EditTextKeyListener(boolean commitOnKeyUp, EditText input, Ref.BooleanRef userRequested, InputMethodLookup imm) {
      this.commitOnKeyUp = commitOnKeyUp;
      this.input = input;
      this.userRequested = userRequested;
      this.imm = imm;
   }

   @Override
   public final boolean onKey(View view, int keyCode, KeyEvent event) {
      EditText input = this.input;
      Intrinsics.checkNotNullParameter(input, "$input");
      Ref.BooleanRef userRequested = this.userRequested;
      Intrinsics.checkNotNullParameter(userRequested, "$userRequested");
      Function0 imm = this.imm;
      Intrinsics.checkNotNullParameter(imm, "$imm");
      boolean commitOnKeyUp = this.commitOnKeyUp;
      // DPAD_CENTER, ENTER and, in key-up mode, NUMPAD_ENTER open the soft keyboard
      boolean isConfirmKey = keyCode != 23 && keyCode != 66 ? commitOnKeyUp && keyCode == 160 : true;
      if (isConfirmKey) {
         if (commitOnKeyUp) {
            if (event.getAction() == 1 && !event.isCanceled()) {
               // Collapses a range to a caret at its larger end, whichever direction it was made
               // in, e.g. selection 5..2 becomes a caret at 5.
               if (input.getSelectionStart() != input.getSelectionEnd()) {
                  input.setSelection(Math.max(input.getSelectionStart(), input.getSelectionEnd()));
               }

               UiHelper.install$request(userRequested, input, (InputMethodLookup) imm);
            }
         } else if (event.getAction() == 0) {
            UiHelper.install$request(userRequested, input, (InputMethodLookup) imm);
         }
      }

      // True only in key-up mode for a confirm key, so both its down and up events are consumed;
      // in key-down mode every key is passed on.
      return commitOnKeyUp && isConfirmKey;
   }
}
