package com.dralera.client.ui.ktv;

import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

/**
 * Coroutine body that bumps play count and last-played time for the cached file whose URI matches
 * uriString.
 */
public final class CacheTouchTask extends P3.j_2 implements W3.p_2 {
    public final DownloadManager repository;
    public final String uriString;
    public final long position;

    public CacheTouchTask(DownloadManager repository, long position, String uriString, N3.e_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.position = position;
        this.uriString = uriString;
    }

    @Override
    public final Object k(Object value, Object continuation) {
        // k builds a fresh task through p and runs r on it immediately.
        CacheTouchTask task = (CacheTouchTask)p((N3.e_2)continuation, (g4.A_2)value);
        J3.l_2 unit = J3.l_2.a;
        task.r(unit);
        return unit;
    }

    @Override
    public final N3.e_2 p(N3.e_2 continuation, Object resultValue) {
        DownloadManager repository = this.repository;
        long position = this.position;
        String uriString = this.uriString;
        return new CacheTouchTask(repository, position, uriString, continuation);
    }

    @Override
    public final Object r(Object objectValue) {
        X3.h_2.q(objectValue);
        Iterable cachedTracks = this.repository.listTracks(false);
        DownloadManager repository = this.repository;
        long position = this.position;
        String uriString = this.uriString;

        Iterator iterator = cachedTracks.iterator();
        Object cachedEntry = null;
        // Only usable entries are compared; the first whose media file URI for position equals
        // uriString is chosen.
        while (iterator.hasNext()) {
            Object candidate = iterator.next();
            CachedTrack entry = (CachedTrack)candidate;
            if (repository.isUsable(entry)) {
                Uri candidateUri = Uri.fromFile(entry.cache.mediaFile(position));
                String candidateString = candidateUri.toString();
                if (X3.h_2.a(candidateString, uriString)) {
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
                // Lookup, copy and file write all happen under the cache's monitor, so concurrent
                // bumps cannot lose a count.
                synchronized (l2Cache) {
                    Object metaObject = l2Cache.entries.get(metaKey);
                    SongMeta meta = (SongMeta)metaObject;
                    // A key with no metadata is left unrecorded; no entry is created.
                    if (meta != null) {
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

        return J3.l_2.a;
    }
}
