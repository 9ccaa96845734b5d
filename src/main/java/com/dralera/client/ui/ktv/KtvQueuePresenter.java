/*
 * Presents the playback controller's library queue on a QueueTable. perform applies one action to
 * a queue position. refresh stores every queued song's download state in states and then shows
 * either rows or an empty message. refreshIfChanged compares the current states with that stored
 * map and rebuilds only when one of them differs.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.model.MediaItem;
import R1.DimensionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class KtvQueuePresenter {
    public final PlaybackController playback;
    public final Context context;
    public final DownloadManager downloads;
    /**
     * Song id to the download state shown last. refresh replaces the whole map, and
     * refreshIfChanged compares against it.
     */
    public Map states;
    public final QueueTable table;

    public KtvQueuePresenter(Context context, QueueTable queueTable, PlaybackController playbackController, DownloadManager downloadManager) {
        this.context = context;
        this.table = queueTable;
        this.playback = playbackController;
        this.downloads = downloadManager;
        this.states = K3.v_2.b;
    }

    /**
     * Positions outside the queue are ignored; with 3 entries only 0 to 2 pass. Ordinal 0 calls
     * playAt, 1 moves the entry to next, and 2 removes it. Only the last two save the library and
     * refresh the playlist, and any other ordinal does nothing.
     */
    public final void perform(int i, PlaybackSource playbackSource) {
        PlaybackController playbackController = this.playback;
        PlayQueue queue = playbackController.library.queue;
        if (i >= 0 && i < CollectionsKt.toMutableList(queue.entries).size()) {
            int ordinal = playbackSource.ordinal();
            if (ordinal == 0) {
                playbackController.playAt(i);
            } else if (ordinal == 1) {
                queue.moveToNext(i);
                playbackController.library.save();
                playbackController.refreshPlaylist();
            } else if (ordinal == 2) {
                if (i >= 0) {
                    ArrayList entries = queue.entries;
                    if (i < entries.size()) {
                        entries.remove(i);
                    }
                }
                playbackController.library.save();
                playbackController.refreshPlaylist();
            }
        }
    }

    // Rebuilds the rows when a queued song's download state differs from the last one shown.
    public final void refreshIfChanged(Long l) {
        ArrayList songs = this.playback.library.queue.songs();
        if (songs.isEmpty()) {
            return;
        }
        for (MediaItem mediaItem : (ArrayList<MediaItem>) songs) {
            // A null id checks every queued song, otherwise only songs with that id. An id missing
            // from states reads as null, which differs from any non-null current state.
            if ((l == null || mediaItem.id == l.longValue()) && !Intrinsics.areEqual(this.states.get(Long.valueOf(mediaItem.id)), DimensionUtils.downloadStateOf(mediaItem, this.downloads))) {
                // One differing song is enough because refresh(false) rebuilds every row, so the
                // loop stops here.
                refresh(false);
                return;
            }
        }
    }

    public final void refresh(boolean z) {
        List entries = CollectionsKt.toMutableList(this.playback.library.queue.entries);
        // The map's initial capacity is never below 16.
        int i0 = K3.y_2.i0(K3.o_2.n(entries));
        if (i0 < 16) {
            i0 = 16;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(i0);
        for (QueueEntry entry : (List<QueueEntry>) entries) {
            MediaItem mediaItem = entry.song;
            linkedHashMap.put(Long.valueOf(mediaItem.id), DimensionUtils.downloadStateOf(mediaItem, this.downloads));
        }
        this.states = linkedHashMap;
        // The count text is built from the number of entries and reused as the third QueueRow
        // field of every row.
        String string = this.context.getString(2131952026, Integer.valueOf(entries.size()));
        if (entries.isEmpty()) {
            this.table.showEmpty(2131952022, string);
            return;
        }
        ArrayList arrayList = new ArrayList(K3.o_2.n(entries));
        for (QueueEntry queueEntry : (List<QueueEntry>) entries) {
            MediaItem mediaItem2 = queueEntry.song;
            long j = mediaItem2.id;
            // Each state is read back from the map just built, so the rows match the stored map
            // that refreshIfChanged compares against later.
            arrayList.add(new QueueRow(mediaItem2.title, mediaItem2.artistLabel(), string, (EntryState) K3.y_2.h0(this.states, Long.valueOf(j)), Long.valueOf(j), false, queueEntry.key, 32));
        }
        this.table.showRows(arrayList, z, true);
    }
}
