/*
 * Applies row actions to the playback queue and turns the queue into rows for a KtvListPanel. It
 * keeps a snapshot of each queued song's status keyed by song id. reloadSongs rebuilds that
 * snapshot together with the rows, and refreshIfChanged compares live statuses against it to
 * decide whether a reload is needed. Queue edits are saved before the playlist is refreshed.
 */
package com.dralera.client.ui.ktv;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.model.KtvSong;
import app.util.DimensionUtil;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SongActionHandler {
    public final Context context;
    /**
     * Status per song id as of the last reloadSongs call; it is empty until the first reload.
     */
    public Map statusMap;
    public final KtvListPanel table;
    public final KtvPlayback playback;
    public final KtvDownloadStore downloads;

    public SongActionHandler(Context context, KtvListPanel ktvListPanel, KtvPlayback ktvPlayback, KtvDownloadStore ktvDownloadStore) {
        this.context = context;
        this.table = ktvListPanel;
        this.playback = ktvPlayback;
        this.downloads = ktvDownloadStore;
        this.statusMap = MapsKt.emptyMap();
    }

    public final void performAction(int i, KtvAction ktvAction) {
        KtvPlayback ktvPlayback = this.playback;
        PlayQueue songQueue = ktvPlayback.queue.queue;
        // Out-of-range indexes are ignored before any action runs.
        if (i < 0 || i >= CollectionsKt.toList(songQueue.entries).size()) {
            return;
        }
        // Ordinal 0 plays item i, ordinal 1 moves it to play next, and ordinal 2 removes it; any
        // other ordinal does nothing.
        int iOrdinal = ktvAction.ordinal();
        if (iOrdinal != 0) {
            if (iOrdinal != 1) {
                if (iOrdinal != 2) {
                    return;
                }
                if (i >= 0 && i < songQueue.entries.size()) {
                    songQueue.entries.remove(i);
                }
                // Each change to the queue is saved before the playlist is refreshed.
                ktvPlayback.queue.save();
                ktvPlayback.refreshPlaylist();
                return;
            } else {
                songQueue.moveToNext(i);
                ktvPlayback.queue.save();
                ktvPlayback.refreshPlaylist();
                return;
            }
        }
        ktvPlayback.playItem(i);
    }

    // Reloads the list when a queued song (or the given one) changed its status.
    public final void refreshIfChanged(Long l) {
        ArrayList arrayListI = this.playback.queue.queue.songs();
        // An empty queue never triggers a reload, even if the snapshot still holds statuses.
        if (arrayListI.isEmpty()) {
            return;
        }
        Iterator it = arrayListI.iterator();
        while (it.hasNext()) {
            KtvSong ktvSong = (KtvSong) it.next();
            // A null id checks every queued song; otherwise only songs with that id are checked.
            if (l == null || ktvSong.id == l.longValue()) {
                // A song missing from the snapshot compares as null, so it triggers a reload
                // unless its current status is also null. The first mismatch reloads and stops the
                // scan.
                if (!Intrinsics.areEqual(this.statusMap.get(Long.valueOf(ktvSong.id)), DimensionUtil.queueStatus(ktvSong, this.downloads))) {
                    reloadSongs(false);
                    return;
                }
            }
        }
    }

    public final void reloadSongs(boolean z) {
        List listR = CollectionsKt.toList(this.playback.queue.queue.entries);
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(listR, 10));
        // The map is presized from the entry count, with a floor of 16, and keeps queue order.
        Map map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (QueueEntry queueEntry : (List<QueueEntry>) listR) {
            map.put(Long.valueOf(queueEntry.song.id), DimensionUtil.queueStatus(queueEntry.song, this.downloads));
        }
        // The snapshot is replaced before the rows are built, so the getValue lookup below always
        // finds every id just stored.
        this.statusMap = map;
        // The formatted entry count is used both for the empty heading and as a field of each row.
        String string = this.context.getString(2131952005, Integer.valueOf(listR.size()));
        if (listR.isEmpty()) {
            // An empty queue shows a heading instead of rows.
            this.table.showHeading(2131952001, string);
            return;
        }
        List list = listR;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = listR.iterator();
        while (it.hasNext()) {
            QueueEntry queueEntry = (QueueEntry) it.next();
            KtvSong ktvSong = queueEntry.song;
            arrayList.add(new KtvListRow(ktvSong.title, ktvSong.artist(), string, (QueueSource) MapsKt.getValue(this.statusMap, Long.valueOf(ktvSong.id)), Long.valueOf(ktvSong.id), false, queueEntry.key, 32));
        }
        // The caller's flag is passed straight through to the panel.
        this.table.updateItems(arrayList, z, true);
    }
}
