/*
 * Removes the first queue entry whose key equals the string argument, then redraws the queue view
 * through ContextColors.refreshQueue. Both kinds find the index the same way. Kind 0 delegates
 * removal to PlaybackQueue.removeAt and saves only when that returns true. Other kinds remove from
 * the items list directly, after a bounds check. The refresh runs whether or not anything was
 * removed.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import common.ContextColors;
import dialog.DialogRef;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import playback.PlaybackQueue;
import kotlin.jvm.internal.Ref;

public final class QueueActionHandler extends Lambda implements Function1 {
    public final int kind;
    public final KtvQueueStore queue;
    public final DownloadCache state;
    public final DialogRef scope;
    public final Context context;
    public final Ref.ObjectRef ref;

    public QueueActionHandler(KtvQueueStore ktvQueueStore, DownloadCache downloadCache, DialogRef dialogRef, Context context, Ref.ObjectRef ref, int i) {
        super(1);
        this.kind = i;
        this.queue = ktvQueueStore;
        this.state = downloadCache;
        this.scope = dialogRef;
        this.context = context;
        this.ref = ref;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        String key = (String) obj;
        switch (this.kind) {
            case 0:
                KtvQueueStore ktvQueueStore = this.queue;
                // The search walks a list copy of the items, and the index counts positions in
                // that copy. If no key matches, the index becomes -1.
                Iterator it = CollectionsKt.toList(ktvQueueStore.queue.items).iterator();
                int i = 0;
                while (true) {
                    if (!it.hasNext()) {
                        i = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((QueueEntry) it.next()).key, key)) {
                        break;
                    }
                    i++;
                }
                // The store is saved only when removeAt reports a change, so a missing key does
                // not write the store.
                if (ktvQueueStore.queue.removeAt(i)) {
                    ktvQueueStore.save();
                }
                ContextColors.refreshQueue(ktvQueueStore, this.state, this.scope, this.context, this.ref);
                return Unit.INSTANCE;
            default:
                KtvQueueStore ktvQueueStore2 = this.queue;
                Iterator it2 = CollectionsKt.toList(ktvQueueStore2.queue.items).iterator();
                int i2 = 0;
                while (true) {
                    if (!it2.hasNext()) {
                        i2 = -1;
                        break;
                    }
                    if (Intrinsics.areEqual(((QueueEntry) it2.next()).key, key)) {
                        break;
                    }
                    i2++;
                }
                PlaybackQueue queue = ktvQueueStore2.queue;
                // The index must be non-negative and below the list size before the entry is
                // removed. With no match (-1), nothing is removed or saved.
                if (i2 >= 0) {
                    ArrayList arrayList = queue.items;
                    if (i2 < arrayList.size()) {
                        arrayList.remove(i2);
                        ktvQueueStore2.save();
                    }
                }
                ContextColors.refreshQueue(ktvQueueStore2, this.state, this.scope, this.context, this.ref);
                return Unit.INSTANCE;
        }
    }
}
