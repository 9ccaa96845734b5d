/*
 * Reads the stored playback outbox, appends one report and folds all reports of the same client
 * session into one entry. It then writes back at most the 100 newest entries. Entries end up
 * ordered by each session's latest report.
 */
package app.content;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.RandomAccess;

import app.api.model.ContentCacheRepository;
import app.api.model.PlaybackProgressOutboxItem;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Case 9 of the R8-merged androidx/media3/common/util/o_2, moved out: adds one progress report to
 * the playback outbox of the content cache, merged per client session (CacheItemInsert runs it in a
 * transaction).
 */
public final class OutboxMergeInsert implements Runnable {
    public final ContentCacheRepository m;
    public final PlaybackProgressOutboxItem n;

    public OutboxMergeInsert(ContentCacheRepository cache, PlaybackProgressOutboxItem item) {
        this.m = cache;
        this.n = item;
    }

    @Override
    public final void run() {
        ContentCacheRepository contentCacheRepository = (ContentCacheRepository) this.m;
        PlaybackProgressOutboxItem newItem = (PlaybackProgressOutboxItem) this.n;
        List<PlaybackProgressOutboxItem> items =
                (List<PlaybackProgressOutboxItem>) CollectionsKt.plus(contentCacheRepository.getPlaybackOutbox(), newItem);
        // Merge entries that belong to the same client session.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (PlaybackProgressOutboxItem item : items) {
            // Removing the old entry before putting the merged one moves its session to the end of
            // the LinkedHashMap's order, so the session reported last is last in the list and
            // survives the trim.
            PlaybackProgressOutboxItem previous = (PlaybackProgressOutboxItem) linkedHashMap.remove(item.clientSessionId);
            // Deltas add up, clamped to 0..2147483647, so the int cast cannot overflow: a previous
            // 30 plus a new -50 gives 0.
            int delta = (int) RangesKt.coerceIn((previous != null ? previous.watchedDeltaSeconds : 0L) + item.watchedDeltaSeconds, 0L, 2147483647L);
            Integer position = item.positionSeconds;
            // A report without a position keeps the one merged so far.
            if (position == null) {
                position = previous != null ? previous.positionSeconds : null;
            }
            boolean completed = item.ended;
            // Once any merged report of a session has ended, the merged entry stays ended.
            if (!completed) {
                completed = (previous != null ? previous.ended : false) | false;
            }
            // The merged entry takes the newest report's id, so the earlier ids of that session
            // leave the outbox.
            String id = item.id;
            String clientSessionId = item.clientSessionId;
            linkedHashMap.put(clientSessionId, new PlaybackProgressOutboxItem(id, clientSessionId, delta, position, completed));
        }
        Collection values = linkedHashMap.values();
        List merged = CollectionsKt.toList(values);
        int mergedSize = merged.size();
        List result;
        // Keep only the last 100 entries.
        if (100 >= mergedSize) {
            result = CollectionsKt.toList(merged);
        } else {
            ArrayList lastItems = new ArrayList(100);
            if (merged instanceof RandomAccess) {
                for (int i = mergedSize - 100; i < mergedSize; i++) {
                    lastItems.add(merged.get(i));
                }
            } else {
                Iterator iterator = merged.listIterator(mergedSize - 100);
                while (iterator.hasNext()) {
                    lastItems.add(iterator.next());
                }
            }
            result = lastItems;
        }
        // The trimmed list replaces the stored outbox as a whole.
        contentCacheRepository.savePlaybackOutbox(result);
        return;
    }
}
