/*
 * Long-press listener shared by the two play history adapters. Kind 0 pairs an ItemViewHolder, a
 * PlayHistoryAdapter and an ItemRecord, and calls eventHandler. Any other kind pairs a
 * PlayHistoryViewHolder, a PlayHistoryVodAdapter and a PlayHistoryItem, and calls deleteHandler.
 * Both branches pass the item id and the title shown on the card.
 */
package app.history.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.player.MetaViewHolder;
import app.vod.ItemRecord;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ItemLongClickListener(RecyclerView.ViewHolder holder, RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0: {
                ItemViewHolder itemViewHolder = (ItemViewHolder) this.holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemViewHolder, "$holder");
                PlayHistoryAdapter playHistoryAdapter = (PlayHistoryAdapter) this.adapter;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playHistoryAdapter, "this$0");
                ItemRecord itemRecord = (ItemRecord) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemRecord, "$item");
                MetaViewHolder metaViewHolder = itemViewHolder.binding;
                // Any running animation on the card root is cancelled first, so it stops changing
                // the card while the callback acts.
                metaViewHolder.root.animate().cancel();
                Long l = itemRecord.id;
                // The title is read from the TextView, so it is whatever the bind displayed,
                // including the no-title fallback text.
                String obj = metaViewHolder.tvTitle.getText().toString();
                playHistoryAdapter.eventHandler.invoke(l, obj);
                // Returning true consumes the long press, so Android does not also deliver a click
                // to the card.
                return true;
            }
            default: {
                PlayHistoryViewHolder playHistoryViewHolder = (PlayHistoryViewHolder) this.holder;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playHistoryViewHolder, "$holder");
                PlayHistoryVodAdapter playHistoryVodAdapter = (PlayHistoryVodAdapter) this.adapter;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playHistoryVodAdapter, "this$0");
                PlayHistoryItem playHistoryItem = (PlayHistoryItem) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playHistoryItem, "$item");
                MetaViewHolder metaViewHolder2 = playHistoryViewHolder.binding;
                // Follows the same sequence as kind 0, using vodId as the id.
                metaViewHolder2.root.animate().cancel();
                Long l2 = playHistoryItem.vodId;
                String obj2 = metaViewHolder2.tvTitle.getText().toString();
                playHistoryVodAdapter.deleteHandler.invoke(l2, obj2);
                return true;
            }
        }
    }
}
