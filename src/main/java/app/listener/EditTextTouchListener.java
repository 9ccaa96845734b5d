/*
 * Requests the soft keyboard for a text field as a touch gesture starts, using the same
 * UiHelper.install$request path, flag and keyboard lookup as EditTextKeyListener.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;



import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class EditTextTouchListener implements View.OnTouchListener {
   public final Ref.BooleanRef userRequested;
   public final EditText input;
   public final Function0 imm;

   public EditTextTouchListener(Ref.BooleanRef userRequested, EditText input, InputMethodLookup imm) {
      this.userRequested = userRequested;
      this.input = input;
      this.imm = imm;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      Ref.BooleanRef userRequested = this.userRequested;
      Intrinsics.checkNotNullParameter(userRequested, "$userRequested");
      EditText input = this.input;
      Intrinsics.checkNotNullParameter(input, "$input");
      Function0 imm = this.imm;
      Intrinsics.checkNotNullParameter(imm, "$imm");
      // Acts only on ACTION_DOWN, so one gesture makes one request.
      if (event.getActionMasked() == 0) {
         UiHelper.install$request(userRequested, input, (InputMethodLookup) imm);
      }

      // Returning false lets the field's own touch handling still place the caret and take focus.
      return false;
   }
}
