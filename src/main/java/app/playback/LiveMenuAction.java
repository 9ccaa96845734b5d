/*
 * Zero-argument Kotlin callback for a LiveFragment, with index choosing the body. Case 0 moves
 * focus to the host MainActivity's bottom menu. Any other index creates a j0.d_2, registers a
 * DownloadJob (fragment, index 3) against ApkVerificationException's class key, and returns the
 * result of b().
 */
package app.playback;

import androidx.fragment.app.FragmentActivity;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.live.LiveFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callbacks of {@link LiveFragment}: case 0 moves focus to the bottom menu,
 * the default case builds the view-model factory.
 */
public final class LiveMenuAction extends Lambda implements Function0 {
   public final int index;
   public final LiveFragment fragment;

   public LiveMenuAction(LiveFragment fragment, int index) {
      super(0);
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch(this.index) {
         case 0:
            FragmentActivity var1 = fragment.getActivity();
            MainActivity var2;
            // A detached fragment (null activity) or one hosted by another activity focuses
            // nothing, but Unit is still returned.
            if (var1 instanceof MainActivity) {
               var2 = (MainActivity)var1;
            } else {
               var2 = null;
            }

            MainActivity var3 = var2;
            if (var2 != null) {
               var3.focusBottomMenu();
            }

            return kotlin.Unit.INSTANCE;
         default:
            j0.d_2 var4 = new j0.d_2(0);
            DownloadJob var5 = new DownloadJob(fragment, 3);
            var4.a(X3.p_2.a(ApkVerificationException.class), var5);
            return var4.b();
      }
   }
}
