/*
 * Wraps a small action on one view in a Runnable, chosen by classId when built and carried out
 * when run is called. Ids 0 to 5, 10 and the default hand the view to a static method on a screen
 * class. Ids 6 to 9 act on the view directly by relayout, focus or soft keyboard.
 */
package app.playback;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralera.client.ui.MainActivity;
import com.dralera.client.ui.itv.CorexAfterSalesActivity;
import com.dralera.client.ui.live.LiveFragment;
import com.dralera.client.ui.live.PlayerActivity;
import com.dralera.client.ui.search.SearchActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodCategoryPlaylistFragment;

public final class ViewActionRunnable implements Runnable {
    public final int classId;
    public final View targetView;

    public ViewActionRunnable(View view, int classId) {
        this.classId = classId;
        this.targetView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                LiveFragment.runPostedViewAction(this.targetView);
                break;
            case 1:
                PlayerActivity.focusVodMenuButtonFromEntry2(this.targetView);
                break;
            case 2:
                PlayerActivity.runPostedViewAction(this.targetView);
                break;
            case 3:
                SearchActivity.runPostedViewAction(this.targetView);
                break;
            case 4:
                AuroraVodActivity.runPostedViewAction(this.targetView);
                break;
            case 5:
                VodCategoryPlaylistFragment.runPostedViewAction(this.targetView);
                break;
            case 6:
                // Throws if the view is null before calling requestLayout, while id 9 makes the
                // same call with no check.
                View view = this.targetView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$poster");
                view.requestLayout();
                break;
            case 7:
                View view2 = this.targetView;
                // hasFocus is also true when a descendant holds focus, so requestFocus is skipped
                // in that case too and focus is not pulled away from the child.
                if (!view2.hasFocus()) {
                    view2.requestFocus();
                }
                break;
            // "input_method" is the value of Context.INPUT_METHOD_SERVICE. showSoftInput with
            // flags 0 asks for the keyboard on behalf of this view.
            case 8:
                View view3 = this.targetView;
                ((InputMethodManager) view3.getContext().getSystemService("input_method")).showSoftInput(view3, 0);
                break;
            case 9:
                this.targetView.requestLayout();
                break;
            case 10:
                CorexAfterSalesActivity.runPostedViewAction(this.targetView);
                break;
            // Taken by id 11 and by any id that no case lists.
            default:
                MainActivity.runPostedViewAction(this.targetView);
                break;
        }
    }
}
