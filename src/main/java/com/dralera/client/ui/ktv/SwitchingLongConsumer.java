/*
 * Routes a nullable song id to a handler chosen by kind: kinds 0, 1 and 2 pass it to static
 * handleSongId methods on activity classes, and any other kind treats the target as a Kotlin
 * ObjectRef holding a KtvQueueAdapter and removes queue items. The type the target must have
 * depends on kind and is checked only by the cast when onResult runs.
 */
package com.dralera.client.ui.ktv;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import java.util.Iterator;

public final class SwitchingLongConsumer implements SongIdCallback {
    public final int kind;
    public final Object target;

    public SwitchingLongConsumer(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onResult(Long songId) {
        switch (this.kind) {
            case 0:
                KtvActivity.handleSongId((KtvActivity) this.target, songId);
                return;
            case 1:
                KtvHomeActivity.handleSongId((KtvHomeActivity) this.target, songId);
                return;
            case 2:
                KtvPlayerActivity.handleSongId((SongActionHandler) this.target, songId);
                return;
            default:
                Ref.ObjectRef adapterRef = (Ref.ObjectRef) this.target;
                Intrinsics.checkNotNullParameter(adapterRef, "$adapter");
                KtvQueueAdapter adapter = (KtvQueueAdapter) adapterRef.element;
                if (adapter != null) {
                    // A null id passes the current item count to removeItems when the adapter has
                    // items, and an empty adapter is left alone.
                    if (songId == null) {
                        if (!adapter.items.isEmpty()) {
                            adapter.removeItems(adapter.items.size());
                            return;
                        }
                        return;
                    } else {
                        IntRange indices = CollectionsKt.getIndices(adapter.items);
                        ArrayList arrayList = new ArrayList<>();
                        Iterator<Integer> it = indices.iterator();
                        while (it.hasNext()) {
                            Object next = it.next();
                            // Every item with a matching song id is collected, so duplicates of
                            // the same song are all removed.
                            if (((FavoriteEntry) adapter.items.get(((Number) next).intValue())).song.songId == songId.longValue()) {
                                arrayList.add(next);
                            }
                        }
                        // Indices are removed from highest to lowest so that earlier removals
                        // don't shift the ones still pending; matches at 1 and 3 remove 3, then 1.
                        for (int i = arrayList.size() - 1; i >= 0; i--) {
                            adapter.removeItemAt(((Number) arrayList.get(i)).intValue());
                        }
                        return;
                    }
                }
                // Reached only when the ref's element is null, and it reports the adapter as an
                // uninitialized property.
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
        }
    }
}
