/*
 * Moves focus to the start of a RecyclerView when run. It handles type 0 inline, and for other
 * types it hands the list to the static focusFirstItem helper of one of four screens. It keeps no
 * state between runs, so the same instance can be posted again.
 */
package app.playback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.itv.ItvHomeActivity;
import com.dralera.client.ui.itv.NovaTvHomeActivity;
import com.dralera.client.ui.vod.AuroraVodActivity;
import com.dralera.client.ui.vod.VodFragment;

public final class RecyclerFocusTask implements Runnable {

    /**
     * 0 is handled here; 1 goes to AuroraVodActivity, 2 to VodFragment, 3 to ItvHomeActivity, and
     * anything else to NovaTvHomeActivity.
     */
    public final int type;

    public final RecyclerView recyclerView;

    public RecyclerFocusTask(int type, RecyclerView recyclerView) {
        this.type = type;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                RecyclerView recyclerView = this.recyclerView;
                // Focus the first row if it is laid out, otherwise the list itself.
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.J(0);
                if (holder != null) {
                    View view = holder.a;
                    if (view != null) {
                        view.requestFocus();
                        break;
                    }
                }
                // Reached when there is no holder or its view is null; the list's own requestFocus
                // then decides where focus lands.
                recyclerView.requestFocus();
                break;
            case 1:
                AuroraVodActivity.focusFirstItem(this.recyclerView);
                break;
            case 2:
                VodFragment.focusFirstItem(this.recyclerView);
                break;
            case 3:
                ItvHomeActivity.focusFirstItem(this.recyclerView);
                break;
            default:
                NovaTvHomeActivity.focusFirstItem(this.recyclerView);
                break;
        }
    }
}
