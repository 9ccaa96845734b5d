/*
 * Adapts one stored no-argument callback to a dialog button click. The type code chosen at
 * construction only decides which parameter name the null check reports. Every branch invokes the
 * same action and ignores both the dialog and the button index.
 */
package app.listener;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionListener implements DialogInterface.OnClickListener {
   public final int type;
   public final Function0 action;

   public DialogActionListener(Function0 action, int type) {
      this.type = type;
      this.action = action;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int type = this.type;
      Function0 action;
      // Types 0 and 1 are matched explicitly; any other value, negatives included, falls to the
      // default branch.
      switch(type) {
         case 0:
            action = this.action;
            Intrinsics.checkNotNullParameter(action, "$onConfirmed");
            action.invoke();
            return;
         case 1:
            action = this.action;
            Intrinsics.checkNotNullParameter(action, "$onDelete");
            action.invoke();
            return;
         default:
            action = this.action;
            Intrinsics.checkNotNullParameter(action, "$onExit");
            action.invoke();
      }
   }
}
