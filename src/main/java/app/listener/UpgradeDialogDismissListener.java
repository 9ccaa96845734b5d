/*
 * Acts on a dialog's dismissal using an owner and a related object, routed by type. Types 0 and 1
 * pass both, plus the dialog, to static handlers on the login and playlist screens. Any other
 * value resets an UpgradeChecker's state.
 */
package app.listener;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import app.upgrade.UpgradeChecker;
import app.upgrade.UpgradeDownloadUi;

import com.dralera.client.ui.login.LoginActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

import kotlin.jvm.internal.Intrinsics;

public final class UpgradeDialogDismissListener implements DialogInterface.OnDismissListener {
   public final int type;
   public final Object owner;
   public final Object related;

   public UpgradeDialogDismissListener(Object owner, int type, Object related) {
      this.type = type;
      this.owner = owner;
      this.related = related;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      int type = this.type;
      switch(type) {
      case 0:
         LoginActivity.onTrialEmailDialogDismiss((LoginActivity)this.owner, (AppCompatDialog)this.related, dialog);
         return;
      case 1:
         VodCategoryPlaylistFragment.showPageJumpDialog2((VodCategoryPlaylistFragment)this.owner, (AppCompatDialog)this.related, dialog);
         return;
      default:
         UpgradeChecker checker = (UpgradeChecker)this.owner;
         Intrinsics.checkNotNullParameter(checker, "this$0");
         Intrinsics.checkNotNullParameter((AppCompatActivity)this.related, "$this_showOptionalUpgradeDialog");
         // Leaves the checker with checking false and no dialog held, then cancels the download UI
         // returned by downloader.getValue().
         checker.checking = false;
         checker.dialog = null;
         ((UpgradeDownloadUi)checker.downloader.getValue()).cancel();
      }
   }
}
