/*
 * Holds a non-null list of songs, a separate count and an extras list that may be null; count is
 * stored as given, not taken from the size of songs.
 */
package com.dralera.client.ui.ktv;

import java.util.List;

public final class SongQueue
{
    public final List songs;
    public final List extras;
    public final int count;
    
    public SongQueue(final List songs, final int count, final List extras) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(songs, "songs");
        this.songs = songs;
        this.extras = extras;
        this.count = count;
    }
}
