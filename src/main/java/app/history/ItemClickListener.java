/*
 * Turns a card click into the adapter's id callback. Branch 0 expects a MediaItemAdapter with a
 * FavoriteVodItem and passes the favorite's id to onItemClick. Any other value expects a
 * HistoryVodAdapter with a HistoryItem and passes its vodId to clickListener.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.vod.ui.FavoriteVodItem;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemClickListener implements View.OnClickListener {
    public final int branch;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ItemClickListener(RecyclerView.Adapter itemAdapter, Object clickedItem, int branchIndex) {
        this.branch = branchIndex;
        this.adapter = itemAdapter;
        this.item = clickedItem;
    }

    @Override
    public final void onClick(View v) {
        // The adapter and item are cast per branch, so the branch value must match the pair given
        // to the constructor, or a ClassCastException follows.
        switch (this.branch) {
            case 0:
                MediaItemAdapter mediaItemAdapter = (MediaItemAdapter) this.adapter;
                FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.item;
                Intrinsics.checkNotNullParameter(mediaItemAdapter, "this$0");
                Intrinsics.checkNotNullParameter(favoriteVodItem, "$item");
                Long favoriteId = favoriteVodItem.id;
                mediaItemAdapter.onItemClick.invoke(favoriteId);
                return;
            default:
                HistoryVodAdapter historyVodAdapter = (HistoryVodAdapter) this.adapter;
                HistoryItem historyItem = (HistoryItem) this.item;
                Intrinsics.checkNotNullParameter(historyVodAdapter, "this$0");
                Intrinsics.checkNotNullParameter(historyItem, "$item");
                Long historyVodId = historyItem.vodId;
                historyVodAdapter.clickListener.invoke(historyVodId);
                return;
        }
    }
}
