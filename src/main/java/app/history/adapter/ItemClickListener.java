/*
 * Click listener shared by the two play history adapters. Kind 0 expects a PlayHistoryAdapter with
 * an ItemRecord and reports the record's id to onItemClick. Any other kind expects a
 * PlayHistoryVodAdapter with a PlayHistoryItem and reports its vodId to host.
 */
package app.history.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.vod.ItemRecord;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public ItemClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The casts follow kind, so a mismatched adapter or item type throws
                // ClassCastException when the view is clicked.
                PlayHistoryAdapter playHistoryAdapter = (PlayHistoryAdapter) this.adapter;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playHistoryAdapter, "this$0");
                ItemRecord itemRecord = (ItemRecord) this.item;
                // The null checks throw before any callback runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemRecord, "$item");
                Long l = itemRecord.id;
                // Only the id leaves the listener; the adapter's callback decides what the click
                // does.
                playHistoryAdapter.onItemClick.invoke(l);
                return;
            }
            default: {
                PlayHistoryVodAdapter playHistoryVodAdapter = (PlayHistoryVodAdapter) this.adapter;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playHistoryVodAdapter, "this$0");
                PlayHistoryItem playHistoryItem = (PlayHistoryItem) this.item;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(playHistoryItem, "$item");
                Long l2 = playHistoryItem.vodId;
                playHistoryVodAdapter.host.invoke(l2);
                return;
            }
        }
    }
}
