/*
 * Flow collector for a LiveFragment. index chooses which stream's value it handles, and each
 * branch updates the fragment's UI and returns Unit without suspending. Index 0 drives the
 * pull-to-refresh spinner from a loading count. Index 1 toasts only while content is already a
 * ResultSuccess. Index 2 stops the spinner and toasts a non-null error, and any other index
 * renders the content state.
 */
package app.playback;

import android.widget.Toast;

import app.upgrade.ContentState;
import app.upgrade.ResultSuccess;
import com.dralera.client.ui.live.LiveFragment;
import kotlin.coroutines.Continuation;

/**
 * Collector for the flows of {@link LiveFragment}'s view model.
 * index 0: loading count, 1: slow-network hint, 2: error message, other: content state.
 */
public final class FragmentCollector implements j4.c_2 {
   public final int index;
   public final LiveFragment fragment;

   public FragmentCollector(LiveFragment fragment, int index) {
      this.index = index;
      this.fragment = fragment;
   }

   @Override
   public final Object d(Object obj, Continuation continuation) {
      switch(this.index) {
         case 0:
            {
               int loadingCount = ((Number)obj).intValue();
               // Any positive count keeps the spinner on, so a count of 2 still shows it; only 0
               // or less hides it.
               this.fragment.getB().refreshLayout.setRefreshing(loadingCount > 0);
               return kotlin.Unit.INSTANCE;
            }
         case 1:
            if ((Boolean)obj) {
               LiveFragment fragment = this.fragment;
               // The hint appears only once content has loaded successfully, so a blank screen
               // during the first load gets no toast.
               if (fragment.getVm().contentState.getValue() instanceof ResultSuccess) {
                  // Duration 0 is Toast.LENGTH_SHORT.
                  Toast.makeText(fragment.requireContext(),
                        "\u7f51\u7edc\u54cd\u5e94\u8f83\u6162\uff0c\u6b63\u5728\u5237\u65b0", 0).show();
               }
            }
            return kotlin.Unit.INSTANCE;
         case 2:
            {
               String message = (String)obj;
               // A null message is ignored and the spinner is left as it is.
               if (message != null) {
                  LiveFragment fragment = this.fragment;
                  fragment.getB().refreshLayout.setRefreshing(false);
                  Toast.makeText(fragment.requireContext(), message, 0).show();
               }
               return kotlin.Unit.INSTANCE;
            }
         default:
            {
               ContentState state = (ContentState)obj;
               this.fragment.render(state);
               return kotlin.Unit.INSTANCE;
            }
      }
   }
}
