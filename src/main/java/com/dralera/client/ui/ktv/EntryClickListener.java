/*
 * Serves as one click listener for two actions on a queue row: it takes the entry's key and hands
 * it to the adapter's onPlay callback when kind is 0, or to onRemove for any other kind.
 */
package com.dralera.client.ui.ktv;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EntryClickListener implements View.OnClickListener {
    public final int kind;
    public final KtvQueueAdapter adapter;
    public final QueueEntry entry;

    public EntryClickListener(KtvQueueAdapter ktvQueueAdapter, QueueEntry queueEntry, int i) {
        this.kind = i;
        this.adapter = ktvQueueAdapter;
        this.entry = queueEntry;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                KtvQueueAdapter adapter = this.adapter;
                // Both adapter and entry are checked for null before use, so a null value throws
                // instead of invoking a callback.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                QueueEntry entry = this.entry;
                Intrinsics.checkNotNullParameter(entry, "$entry");
                adapter.onPlay.invoke(entry.key);
                return;
            default:
                KtvQueueAdapter adapter2 = this.adapter;
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                QueueEntry entry2 = this.entry;
                Intrinsics.checkNotNullParameter(entry2, "$entry");
                adapter2.onRemove.invoke(entry2.key);
                return;
        }
    }
}
