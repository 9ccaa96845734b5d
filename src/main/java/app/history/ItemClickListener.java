package app.history;

import X3.h_2;

import android.view.View;

import app.vod.ui.FavoriteVodItem;

import w1.J_2;

/**
 * One click listener serves both item kinds. Branch 0 needs a MediaItemAdapter and a
 * FavoriteVodItem; any other value needs a HistoryVodAdapter and a HistoryItem, or the casts
 * throw.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int branch;
    public final J_2 adapter;
    public final Object item;

    public ItemClickListener(J_2 itemAdapter, Object clickedItem, int branchIndex) {
        this.branch = branchIndex;
        this.adapter = itemAdapter;
        this.item = clickedItem;
    }

    @Override
    public final void onClick(View v) {
        switch (this.branch) {
            case 0:
                MediaItemAdapter mediaItemAdapter = (MediaItemAdapter) this.adapter;
                FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.item;
                h_2.e(mediaItemAdapter, "this$0");
                h_2.e(favoriteVodItem, "$item");
                Long favoriteId = favoriteVodItem.id;
                mediaItemAdapter.onItemClick.c(favoriteId);
                return;
            default:
                HistoryVodAdapter historyVodAdapter = (HistoryVodAdapter) this.adapter;
                HistoryItem historyItem = (HistoryItem) this.item;
                h_2.e(historyVodAdapter, "this$0");
                h_2.e(historyItem, "$item");
                // History entries are opened by vodId.
                Long historyVodId = historyItem.vodId;
                historyVodAdapter.clickListener.c(historyVodId);
                return;
        }
    }
}
