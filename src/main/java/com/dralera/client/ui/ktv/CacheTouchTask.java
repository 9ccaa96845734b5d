/*
 * Coroutine body that records one more play of a locally cached song. It scans the repository's
 * cached tracks for the one whose media file URI matches the given string. Then, under that
 * cache's lock, it bumps the song's play count and last-played time in memory and rewrites its
 * meta file. A failed write is only logged, so the in-memory entry can end up newer than the file.
 */
package com.dralera.client.ui.ktv;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

public final class CacheTouchTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DownloadManager repository;
    public final String uriString;
    public final long position;

    public CacheTouchTask(DownloadManager repository, long position, String uriString, Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.position = position;
        this.uriString = uriString;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // Builds a fresh copy through create and runs it at once, returning Unit regardless of
        // what invokeSuspend returns.
        CacheTouchTask task = (CacheTouchTask)create((CoroutineScope)value, (Continuation)continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object resultValue, Continuation continuation) {
        DownloadManager repository = this.repository;
        long position = this.position;
        String uriString = this.uriString;
        return new CacheTouchTask(repository, position, uriString, continuation);
    }

    @Override
    public final Object invokeSuspend(Object objectValue) {
        ResultKt.throwOnFailure(objectValue);
        Iterable cachedTracks = this.repository.listTracks(false);
        DownloadManager repository = this.repository;
        long position = this.position;
        String uriString = this.uriString;

        Iterator iterator = cachedTracks.iterator();
        Object cachedEntry = null;
        // Only usable entries are compared, and the first whose mediaFile(position) URI string
        // equals uriString wins. With no match cachedEntry stays null and nothing is updated.
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            CachedTrack entry = (CachedTrack)candidate;
            if (repository.isUsable(entry)) {
                Uri candidateUri = Uri.fromFile(entry.cache.mediaFile(position));
                String candidateString = candidateUri.toString();
                if (Intrinsics.areEqual(candidateString, uriString)) {
                    cachedEntry = candidate;
                    break;
                }
            }
        }

        CachedTrack match = (CachedTrack)cachedEntry;
        if (match != null) {
            LocalSongCache l2Cache = match.cache;
            if (l2Cache != null) {
                long metaKey = this.position;
                long now = System.currentTimeMillis();
                // Holding the cache object's monitor keeps the read, copy, put and file write of
                // this block together, so two touches running through it cannot both read the same
                // play count.
                synchronized (l2Cache) {
                    Object metaObject = l2Cache.entries.get(metaKey);
                    SongMeta meta = (SongMeta)metaObject;
                    if (meta != null) {
                        // A copy with the current time and playCount + 1 replaces the entry, so a
                        // count of 4 becomes 5. When there is no entry for the key, nothing is
                        // added.
                        SongMeta updatedMeta = SongMeta.copy(meta, now, meta.playCount + 1);
                        l2Cache.entries.put(metaKey, updatedMeta);
                        File metaFile = l2Cache.metaFile(metaKey);
                        try {
                            LocalSongCache.writeMeta(metaFile, updatedMeta);
                        } catch (IOException error) {
                            Log.w("KtvLocalStore", "KTV meta update failed", error);
                        }
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }
}
