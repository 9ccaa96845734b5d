package com.dralera.client.ui.ktv;

import java.util.ArrayList;
import java.util.List;

import app.api.model.KtvSong;

/**
 * The ordered song queue ("已点"). The head entry is the one playing; entries are kept with their
 * stable keys so rows act on their own song after the queue changes.
 */
public final class PlayQueue {
    public final ArrayList<QueueEntry> entries;

    public PlayQueue() {
        this.entries = new ArrayList<>();
    }

    public PlayQueue(List<QueueEntry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public final ArrayList<KtvSong> songs() {
        ArrayList<KtvSong> songs = new ArrayList<>(this.entries.size());
        for (QueueEntry entry : this.entries) {
            songs.add(entry.song);
        }
        return songs;
    }

    /**
     * Moves the entry at index to play right after the head. Only entries behind the next one can
     * move; any other index changes nothing and returns false.
     */
    public final boolean moveToNext(int index) {
        if (index <= 1 || index >= this.entries.size()) {
            return false;
        }
        this.entries.add(1, this.entries.remove(index));
        return true;
    }
}
