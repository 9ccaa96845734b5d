/*
 * Routes a dialog dismissal to one of five handlers picked by the type code, with target holding
 * the object that handler needs, cast only when the dialog is dismissed. Types 0, 2 and 3 delegate
 * to static methods on activity classes, and type 1 cancels a controller's pending render job. Any
 * other value treats target as a no-argument callback and runs it.
 */
package app.listener;

import android.content.DialogInterface;

import app.account.CrossPlatformLoginController;
import kotlinx.coroutines.Job;
import java.util.concurrent.CancellationException;

import com.dralera.client.ui.itv.CorexHomeActivity;
import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.login.LoginActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DismissListener implements DialogInterface.OnDismissListener {
   public final int type;
   /**
    * Must be of the class its type code expects, or onDismiss throws ClassCastException.
    */
   public final Object target;

   public DismissListener(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int type = this.type;
      switch(type) {
      case 0:
         LoginActivity.onOptionalUpgradeDismiss((LoginActivity)this.target, dialog);
         return;
      case 1:
         CrossPlatformLoginController controller = (CrossPlatformLoginController)this.target;
         Intrinsics.checkNotNullParameter(controller, "$content");
         Job renderJob = controller.renderJob;
         // The job is null when no render was started; cancelling with a null cause uses the
         // coroutine library's default cancellation exception.
         if (renderJob != null) {
            renderJob.cancel((CancellationException) null);
         }

         return;
      case 2:
         CorexHomeActivity.onExitDialogDismissed((CorexHomeActivity)this.target, dialog);
         return;
      case 3:
         ItvHomeActivity.onExitConfirmDialogDismiss((ItvHomeActivity)this.target, dialog);
         return;
      default:
         Function0 onDismiss = (Function0)this.target;
         Intrinsics.checkNotNullParameter(onDismiss, "$onDismiss");
         onDismiss.invoke();
      }
   }
}
