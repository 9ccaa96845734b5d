/*
 * Focuses one item of the favorites grid after the next layout of the view the listener is
 * attached to, and runs only once because it removes itself. It acts only while the activity is
 * still alive and the tab it was created for is still selected. Otherwise it returns quietly, and
 * when no item view can take focus it logs a warning.
 */
package app.history.adapter;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

public final class TabFocusListener implements View.OnLayoutChangeListener {
    public final HistoryFavoriteActivity activity;
    public final HistoryTab tab;
    public final int position;

    public TabFocusListener(HistoryFavoriteActivity historyFavoriteActivity, HistoryTab historyTab, int position) {
        this.activity = historyFavoriteActivity;
        this.tab = historyTab;
        this.position = position;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first makes it one-shot, even on the early return below.
        v.removeOnLayoutChangeListener(this);
        HistoryFavoriteActivity historyFavoriteActivity = this.activity;
        // A tab switch or teardown made between registration and layout makes this request stale.
        if (historyFavoriteActivity.isFinishing() || historyFavoriteActivity.isDestroyed() || historyFavoriteActivity.currentTab != this.tab) {
            return;
        }
        RecyclerView recyclerView = historyFavoriteActivity.myFavoriteRecycler;
        View view = null;
        if (recyclerView == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("myFavoriteRecycler");
            throw null;
        }
        int position = this.position;
        i0_2 holder = recyclerView.J(position);
        if (holder != null) {
            view = holder.a;
        }
        // A missing holder, a missing item view or a refused focus request all lead to the same
        // warning.
        if (view == null || !view.requestFocus()) {
            Log.w("HistoryFavorite", "Unable to focus grid tab=" + this.tab + " position=" + position);
        }
    }
}
