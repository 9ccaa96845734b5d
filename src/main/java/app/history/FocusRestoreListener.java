/*
 * Moves focus back to one grid item once the history page has laid out again. It is attached to a
 * view as a layout-change listener and fires on the next layout. It then looks up the view holder
 * at the stored adapter position in myFavoriteRecycler and asks that item view for focus, logging
 * a warning if this fails.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.history.HistoryFavoriteActivity;


public final class FocusRestoreListener implements View.OnLayoutChangeListener {
    public final HistoryFavoriteActivity activity;
    public final Tab tab;
    public final int position;

    public FocusRestoreListener(HistoryFavoriteActivity historyFavoriteActivity, Tab tab, int position) {
        this.activity = historyFavoriteActivity;
        this.tab = tab;
        this.position = position;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        View view = null;
        // Detach first so the restore runs on a single layout pass, not on every later relayout.
        v.removeOnLayoutChangeListener(this);
        HistoryFavoriteActivity historyFavoriteActivity = this.activity;
        // Skip when the activity is finishing or destroyed, or when the user has switched tabs
        // since the listener was added.
        if (!historyFavoriteActivity.isFinishing() && !historyFavoriteActivity.isDestroyed()) {
            Tab tab = this.tab;
            if (historyFavoriteActivity.currentTab == tab) {
                RecyclerView recyclerView = historyFavoriteActivity.myFavoriteRecycler;
                if (recyclerView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("myFavoriteRecycler");
                    throw null;
                }
                int position = this.position;
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (viewHolder != null) {
                    view = viewHolder.itemView;
                }
                // A null holder means that position is not laid out right now, for example
                // scrolled off screen; that case and a refused focus request are only logged,
                // never retried.
                if (view == null || !view.requestFocus()) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Unable to focus grid tab=");
                    sb.append(tab);
                    sb.append(" position=");
                    sb.append(position);
                    Log.w("HistoryFavorite", sb.toString());
                }
            }
        }
    }
}
