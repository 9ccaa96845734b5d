/*
 * Runnable for a horizontal scroll view. Id 0 aligns the bottom action buttons through
 * PlayerActivity, and any other id scrolls the view back to its start.
 */
package app.playback;

import android.widget.HorizontalScrollView;

import com.dralera.client.ui.live.PlayerActivity;

public final class ScrollResetTask implements Runnable {
    public final int actionId;
    public final HorizontalScrollView scrollView;

    public ScrollResetTask(HorizontalScrollView scrollView, int actionId) {
        this.actionId = actionId;
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        switch (actionId) {
            case 0:
                PlayerActivity.alignBottomActionButtons(this.scrollView);
                return;
            default:
                HorizontalScrollView view = this.scrollView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$secondaryScroll");
                // Returns the row to its leftmost position.
                view.scrollTo(0, 0);
                return;
        }
    }
}
