package com.dralera.client.ui.ktv;

import java.util.List;

public final class SongListPage {
    public final List songs;
    public final List extras;
    public final int offset;

    public SongListPage(final List songs, final int offset, final List extras) {
        this.songs = songs;
        this.extras = extras;
        this.offset = offset;
    }

    /**
     * Counts songs plus extras. offset is not included.
     */
    public final int totalSize() {
        return this.songs.size() + this.extras.size();
    }
}
