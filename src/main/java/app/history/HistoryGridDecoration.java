/*
 * Sets the gaps between cards in the history and favourites grid. The span count comes from a
 * GridLayoutManager when one is set, else from the activity's current tab.
 */
package app.history;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dralera.client.ui.history.HistoryFavoriteActivity;

/**
 * Case 3 (HistoryFavoriteActivity) of app.vod.ui.VodItemDecoration, written out until that merged
 * class can join; it stays as it is.
 */
public final class HistoryGridDecoration extends RecyclerView.ItemDecoration {
    public final HistoryFavoriteActivity activity;

    public HistoryGridDecoration(HistoryFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int adapterPosition = parent.getChildAdapterPosition(view);
        // Views without an adapter position get no offsets.
        if (adapterPosition == -1) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int spanCount;
        if (layoutManager instanceof GridLayoutManager) {
            // Clamped to at least 1 so the modulo below cannot divide by zero.
            spanCount = Math.max(1, ((GridLayoutManager) layoutManager).getSpanCount());
        } else {
            spanCount = activity.spanCountForTab(activity.currentTab);
        }
        int column = adapterPosition % spanCount;
        // With 4 spans, position 5 is column 1 and gets half the spacing on each side. Column 0
        // has no left gap and column 3 no right gap, so inner gaps add up to the full spacing.
        outRect.left = column == 0 ? 0 : activity.itemHorizontalSpacingPx / 2;
        outRect.right = column != spanCount - 1 ? activity.itemHorizontalSpacingPx / 2 : 0;
        outRect.bottom = activity.itemVerticalSpacingPx;
    }
}
