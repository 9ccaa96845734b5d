/*
 * One page of list results: the songs, extra artist entries, and the offset at which the page
 * starts.
 */
package com.dralera.client.ui.ktv;

import java.util.List;

import app.api.model.KtvArtist;
import app.api.model.KtvSong;

public final class SongListPage {
    public final List<KtvSong> songs;
    public final List<KtvArtist> extras;
    public final int offset;

    public SongListPage(final List<KtvSong> songs, final int offset, final List<KtvArtist> extras) {
        this.songs = songs;
        this.extras = extras;
        this.offset = offset;
    }

    public final int totalSize() {
        // Counts songs plus extras, so 20 songs and 3 artists give 23; both lists must be
        // non-null.
        return this.songs.size() + this.extras.size();
    }
}
