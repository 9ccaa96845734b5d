/*
 * Acts on a queue entry key in a KtvQueueStore. It finds the entry's index by scanning a copy of
 * the store's PlayQueue entries and comparing keys, changes the queue, and saves the store only
 * when something changed. It then calls S.m_2.d0 with the store, download manager, data source,
 * context and holder, and returns Unit.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;

import app.playback.AppDataSource;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public final class KtvQueueKeyAction extends Lambda implements Function1 {
    public final int kind;
    public final KtvQueueStore store;
    public final DownloadManager downloads;
    public final AppDataSource dataSource;
    public final Context context;
    /**
     * Kotlin's shared mutable box, passed on to S.m_2.d0 unchanged on every call.
     */
    public final Ref.ObjectRef holder;

    public KtvQueueKeyAction(KtvQueueStore ktvQueueStore, DownloadManager downloadManager, AppDataSource appDataSource, Context context, Ref.ObjectRef holder, int i) {
        // Arity 1 for the Kotlin Lambda base, matching invoke's single argument.
        super(1);
        this.kind = i;
        this.store = ktvQueueStore;
        this.downloads = downloadManager;
        this.dataSource = appDataSource;
        this.context = context;
        this.holder = holder;
    }

    // Kind 0 moves the entry with the given key to play next; any other kind removes it.
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    String key = (String) obj;
                    KtvQueueStore store = this.store;
                    // index counts the entries before the match, so a key held by the third entry
                    // gives 2, and a key that is not in the queue gives -1.
                    Iterator iterator = CollectionsKt.toMutableList(store.queue.entries).iterator();
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(((QueueEntry) iterator.next()).key, key)) {
                            break;
                        }
                        index++;
                    }
                    // The store is saved only when moveToNext returns true.
                    if (store.queue.moveToNext(index)) {
                        store.save();
                    }
                    // Runs even when nothing moved or the key was not found.
                    S.m_2.d0(store, this.downloads, this.dataSource, this.context, this.holder);
                    return Unit.INSTANCE;
                }
            default:
                {
                    String key = (String) obj;
                    KtvQueueStore store = this.store;
                    Iterator iterator = CollectionsKt.toMutableList(store.queue.entries).iterator();
                    int index = 0;
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(((QueueEntry) iterator.next()).key, key)) {
                            break;
                        }
                        index++;
                    }
                    PlayQueue queue = store.queue;
                    // The bounds check turns an unknown key (-1) into a no-op, so save runs only
                    // after a real removal.
                    if (index >= 0) {
                        ArrayList entries = queue.entries;
                        if (index < entries.size()) {
                            entries.remove(index);
                            store.save();
                        }
                    }
                    // Called after the optional removal, so it sees the queue as updated.
                    S.m_2.d0(store, this.downloads, this.dataSource, this.context, this.holder);
                    return Unit.INSTANCE;
                }
        }
    }
}
