/*
 * Turns a long press on a card into the adapter's delete callback, with the item's id and the
 * title the card currently shows. Branch 0 pairs a GridItemViewHolder, MediaItemAdapter and
 * FavoriteVodItem and calls onItemLongClick. Any other value pairs a RowItemViewHolder,
 * HistoryVodAdapter and HistoryItem and calls longClickListener.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.player.binding.FavoriteItemBinding;
import app.vod.ui.FavoriteVodItem;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int branch;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ItemLongClickListener(RecyclerView.ViewHolder viewHolder, RecyclerView.Adapter itemAdapter, Object clickedItem, int branchIndex) {
        this.branch = branchIndex;
        this.holder = viewHolder;
        this.adapter = itemAdapter;
        this.item = clickedItem;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.branch) {
            case 0:
                GridItemViewHolder gridItemViewHolder = (GridItemViewHolder) this.holder;
                MediaItemAdapter mediaItemAdapter = (MediaItemAdapter) this.adapter;
                FavoriteVodItem favoriteVodItem = (FavoriteVodItem) this.item;
                Intrinsics.checkNotNullParameter(gridItemViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(mediaItemAdapter, "this$0");
                Intrinsics.checkNotNullParameter(favoriteVodItem, "$item");
                // The card's running scale animation is cancelled before the callback, so the card
                // stops at its current scale.
                FavoriteItemBinding favoriteBinding = gridItemViewHolder.binding;
                ((FrameLayout) favoriteBinding.root).animate().cancel();
                Long favoriteId = favoriteVodItem.id;
                // The title is read from the TextView, not the item, so for favorites a blank
                // title yields the formatted fallback text MediaItemAdapter displayed.
                String favoriteTitle = ((TextView) favoriteBinding.title).getText().toString();
                mediaItemAdapter.onItemLongClick.invoke(favoriteId, favoriteTitle);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            default:
                RowItemViewHolder rowItemViewHolder = (RowItemViewHolder) this.holder;
                HistoryVodAdapter historyVodAdapter = (HistoryVodAdapter) this.adapter;
                HistoryItem historyItem = (HistoryItem) this.item;
                Intrinsics.checkNotNullParameter(rowItemViewHolder, "$holder");
                Intrinsics.checkNotNullParameter(historyVodAdapter, "this$0");
                Intrinsics.checkNotNullParameter(historyItem, "$item");
                // Same steps as the favorite branch, using the history row's binding and vodId.
                FavoriteItemBinding historyBinding = rowItemViewHolder.binding;
                ((FrameLayout) historyBinding.root).animate().cancel();
                Long historyVodId = historyItem.vodId;
                String historyTitle = ((TextView) historyBinding.title).getText().toString();
                historyVodAdapter.longClickListener.invoke(historyVodId, historyTitle);
                return true;
        }
    }
}
