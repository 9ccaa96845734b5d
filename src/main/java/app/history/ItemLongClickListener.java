package app.history;

import X3.h_2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.player.binding.FavoriteItemBinding;
import app.vod.ui.FavoriteVodItem;

import w1.J_2;
import w1.i0_2;

/**
 * One long-press listener serves two item kinds. The branch decides which casts apply, so the
 * holder, adapter and item must match the branch or the casts throw.
 */
public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int branch;
    public final i0_2 holder;
    public final J_2 adapter;
    public final Object item;

    public ItemLongClickListener(i0_2 viewHolder, J_2 itemAdapter, Object clickedItem, int branchIndex) {
        this.branch = branchIndex;
        this.holder = viewHolder;
        this.adapter = itemAdapter;
        this.item = clickedItem;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Branch 0 expects a grid holder, a MediaItemAdapter and a FavoriteVodItem. Any other
        // value expects a row holder, a HistoryVodAdapter and a HistoryItem.
        switch (this.branch) {
            case 0:
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) this.holder;
                MediaItemAdapter mediaItemAdapter = (MediaItemAdapter) this.adapter;
                FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.item;
                h_2.e(gridItemViewHolder, "$holder");
                h_2.e(mediaItemAdapter, "this$0");
                h_2.e(favoriteVodItem, "$item");
                FavoriteItemBinding favoriteBinding = gridItemViewHolder.binding;
                ((FrameLayout) favoriteBinding.root).animate().cancel();
                Long favoriteId = favoriteVodItem.id;
                // The title is read from the view, so the callback gets the text shown on screen,
                // including any fallback title set at bind time.
                String favoriteTitle = ((TextView) favoriteBinding.title).getText().toString();
                mediaItemAdapter.onItemLongClick.k(favoriteId, favoriteTitle);
                // Returning true consumes the long press, so no click follows it.
                return true;
            default:
                RowItemViewHolder rowItemViewHolder = (RowItemViewHolder) this.holder;
                HistoryVodAdapter historyVodAdapter = (HistoryVodAdapter) this.adapter;
                HistoryItem historyItem = (HistoryItem) this.item;
                h_2.e(rowItemViewHolder, "$holder");
                h_2.e(historyVodAdapter, "this$0");
                h_2.e(historyItem, "$item");
                FavoriteItemBinding historyBinding = rowItemViewHolder.binding;
                ((FrameLayout) historyBinding.root).animate().cancel();
                Long historyVodId = historyItem.vodId;
                String historyTitle = ((TextView) historyBinding.title).getText().toString();
                historyVodAdapter.longClickListener.k(historyVodId, historyTitle);
                return true;
        }
    }
}
