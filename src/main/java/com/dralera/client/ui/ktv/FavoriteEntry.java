/*
 * Value pairing a string key with a KtvSong, with equality, hashing and text built from both
 * fields, so two entries are equal only when both key and song are equal.
 */
package com.dralera.client.ui.ktv;

import app.api.model.KtvSong;

public final class FavoriteEntry {
    public final String key;
    public final KtvSong song;

    public FavoriteEntry(String str, KtvSong ktvSong) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ktvSong, "song");
        this.key = str;
        this.song = ktvSong;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteEntry)) {
            return false;
        }
        FavoriteEntry favoriteEntry = (FavoriteEntry) obj;
        String str = favoriteEntry.key;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, str)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.song, favoriteEntry.song)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the hashes as 31 * key hash + song hash, consistent with equals using both
        // fields.
        return this.song.hashCode() + (this.key.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Entry(key=" + this.key + ", song=" + this.song + ")";
    }
}
