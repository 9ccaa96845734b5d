/*
 * Pairs a song with its stable queue key, and the constructor rejects a null for either. Equality
 * and hashing use both fields, so the same song queued twice under different keys gives two
 * distinct entries.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;

import kotlin.jvm.internal.Intrinsics;

public final class QueueEntry {
    public final String key;
    public final KtvSong song;

    public QueueEntry(String key, KtvSong song) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(song, "song");
        this.key = key;
        this.song = song;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QueueEntry)) {
            return false;
        }
        QueueEntry songEntry = (QueueEntry) obj;
        return Intrinsics.areEqual(this.key, songEntry.key) && Intrinsics.areEqual(this.song, songEntry.song);
    }

    @Override
    public final int hashCode() {
        // 31 times the key's hash plus the song's hash, which matches equals on both fields.
        return this.song.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Entry(key=" + this.key + ", song=" + this.song + ")";
    }
}
