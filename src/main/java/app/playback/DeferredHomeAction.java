/*
 * Runnable that moves focus into a RecyclerView, choosing one of five focus routines by its kind
 * code. Case 0 handles focus inline, while the other cases hand the list to static helpers on home
 * and VOD screens.
 */
package app.playback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.itv.NovaTvHomeActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodFragment;

public final class DeferredHomeAction implements Runnable {
    public final int kind;
    public final RecyclerView recyclerView;

    public DeferredHomeAction(int i, RecyclerView recyclerView) {
        this.kind = i;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        RecyclerView recyclerView = this.recyclerView;
        // Values 0 to 3 each pick a fixed routine; every other value, including negatives, goes to
        // NovaTvHomeActivity.
        switch (i) {
            case 0:
                // Focus the first row if it is laid out, otherwise the list itself.
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.J(0);
                // Both the holder from J(0) and its a view are null-checked, and when either is
                // null the list itself takes focus instead.
                if (holder != null) {
                    View view = holder.a;
                    if (view != null) {
                        view.requestFocus();
                        return;
                    }
                }
                recyclerView.requestFocus();
                return;
            case 1:
                AuroraVodActivity.focusRecyclerView(recyclerView);
                return;
            case 2:
                VodFragment.requestTopSectionCardFocusOnView(recyclerView);
                return;
            case 3:
                ItvHomeActivity.requestHotListFocus(recyclerView);
                return;
            default:
                NovaTvHomeActivity.focusRecyclerView(recyclerView);
                return;
        }
    }
}
