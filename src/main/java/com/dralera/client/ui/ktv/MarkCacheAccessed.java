/*
 * Coroutine body that records a play of a locally stored song. It finds the first valid store
 * entry whose master playlist for the id has exactly the given file URI string. It then raises
 * that song's play count, stamps the current time and writes the updated metadata to disk. No
 * match, or no SongEntry for the id, leaves everything unchanged. invoke always returns Unit,
 * whatever the body does.
 */
package com.dralera.client.ui.ktv;

import android.net.Uri;
import android.util.Log;

import java.io.IOException;
import java.util.Iterator;

public final class MarkCacheAccessed extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final long id;
    public final KtvDownloadStore owner;
    public final String uri;

    public MarkCacheAccessed(KtvDownloadStore ktvDownloadStore, long j, String str, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.owner = ktvDownloadStore;
        this.id = j;
        this.uri = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        MarkCacheAccessed mark = (MarkCacheAccessed) create(coroutineScope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        mark.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        long id = this.id;
        String uri = this.uri;
        return new MarkCacheAccessed(owner, id, uri, continuation);
    }

    @Override
    public final Object invokeSuspend(Object content) {
        Object coroutineSingletons = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
        kotlin.ResultKt.throwOnFailure(content);
        Iterable iterableListEntries = owner.listEntries(false);
        KtvDownloadStore store = owner;
        long j = id;
        String str = uri;
        Iterator it = iterableListEntries.iterator();
        Object obj;
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            StoreHandle handle = (StoreHandle) obj;
            // The match compares the string built by Uri.fromFile, so the caller must pass a URI
            // formed the same way, such as the one in CachedFileLookup's VocalChannelPick.
            if (store.isValidEntry(handle) && kotlin.jvm.internal.Intrinsics.areEqual(Uri.fromFile(handle.store.masterPlaylist(j)).toString(), str)) {
                break;
            }
        }
        StoreHandle match = (StoreHandle) obj;
        if (match != null) {
            DownloadStore store2 = match.store;
            if (store2 != null) {
                long j2 = id;
                long jCurrentTimeMillis = System.currentTimeMillis();
                // Holding the store's monitor keeps the entry read, the map update and the meta
                // write together, against any other code that synchronizes on the same
                // DownloadStore.
                synchronized (store2) {
                    SongEntry songEntry = (SongEntry) store2.songsById.get(j2);
                    if (songEntry != null) {
                        // Example: an entry with playCount 4 is replaced by one built with
                        // playCount 5 and the current time.
                        SongEntry songEntryWithPlayUpdate = SongEntry.withPlayUpdate(songEntry, jCurrentTimeMillis, songEntry.playCount + 1);
                        store2.songsById.put(new Long(j2), songEntryWithPlayUpdate);
                        try {
                            DownloadStore.writeMeta(store2.songDir(j2), songEntryWithPlayUpdate);
                        } catch (IOException e) {
                            // A failed write is only logged, and the in-memory map keeps the new
                            // entry.
                            Log.w("KtvLocalStore", "KTV meta update failed", e);
                        }
                    }
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
