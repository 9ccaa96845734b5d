/*
 * Keeps a bounded, ordered log of media network requests, each with an increasing id and
 * optionally linked to a request key. A request moves through startRequest (CONNECTING),
 * startReading (READING with headers), addBytesRead and updateRequest (final state and finish
 * time). Once a request is finished, the last three ignore it. Segment duration and type recorded
 * per key are copied into every request with that key. Maps are touched only in synchronized
 * methods, and recording happens only while tracking or debugTracking is on.
 */
package app.media.request;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.util.CacheHeaderParser;
import app.playback.telemetry.SegmentInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RequestTracker {
    /**
     * Caps both requestsById and responseInfoByKey at 12 entries.
     */
    public final int capacity = 12;
    /**
     * Pre-incremented, so the first id is 1. clear leaves it alone, so ids keep rising across
     * clears.
     */
    public long nextId;
    public final LinkedHashMap<Long, MediaRequest> requestsById = new LinkedHashMap<>();
    /**
     * Holds a request key per id, only for requests started with a non-null key. Its insertion
     * order matches id order.
     */
    public final LinkedHashMap<Long, String> keysById = new LinkedHashMap<>();
    /**
     * Holds ids marked by markUnfinishedAsPendingCancel. Each mark is consumed by the next
     * updateRequest for that id or by eviction.
     */
    public final LinkedHashSet<Long> pendingCancelIds = new LinkedHashSet<>();
    /**
     * Segment duration and type per request key. The oldest inserted key is evicted first.
     */
    public final LinkedHashMap<String, SegmentInfo> responseInfoByKey = new LinkedHashMap<>();
    public boolean tracking;
    public boolean debugTracking;


    public final boolean isActive() {
        boolean dT;
        dT = debugTracking;
        // Either flag alone keeps recording on.
        return tracking || dT;
    }

    public final synchronized void setTracking(boolean enabled) {
        boolean wasActive;
        wasActive = isActive();
        this.tracking = enabled;

        // Clears only on an active-to-inactive transition. If debugTracking stays on, turning
        // tracking off keeps the data.
        if (wasActive && !isActive()) {
            clear();
        }
    }



    public final synchronized void markRepeatRequest(String requestKey) {
        Map.Entry<Long, String> entry = null;
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        Iterator<Map.Entry<Long, String>> it = keysById.entrySet().iterator();
        // The last matching entry wins.
        while (it.hasNext()) {
            Map.Entry<Long, String> candidate = it.next();
            if (Intrinsics.areEqual(candidate.getValue(), requestKey)) {
                entry = candidate;
            }
        }

        // Ids enter keysById in increasing order, so the match found is the most recently started
        // request with this key.
        Map.Entry<Long, String> matchingEntry = entry;
        if (matchingEntry != null) {
            long id = ((Number) matchingEntry.getKey()).longValue();
            MediaRequest entry2 = (MediaRequest) requestsById.get(Long.valueOf(id));
            if (entry2 != null) {
                // A request already flagged as a repeat is left untouched.
                MediaRequest request = !entry2.isRepeatRequest ? entry2 : null;
                if (request != null) {
                    // Mask 16383 sets every bit from 1 to 8192, so every field except
                    // isRepeatRequest is kept and the flag becomes true.
                    requestsById.put(Long.valueOf(id), MediaRequest.copy$default(request, null, null, 0L, null, null, null, null, null, null, null, null, true, 16383));
                }
            }
        }
    }

    // Requests still open now are dropped instead of updated if they later end as canceled.
    public final synchronized void markUnfinishedAsPendingCancel() {
        Collection<MediaRequest> values = requestsById.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        ArrayList<MediaRequest> unfinished = new ArrayList<>();
        for (MediaRequest request : values) {
            if (request.finishedAtMs == null) {
                unfinished.add(request);
            }
        }
        for (MediaRequest request : unfinished) {
            pendingCancelIds.add(request.id);
        }
    }

    public final synchronized void recordRequestSize(String requestKey, long mediaDurationMs, MediaSegmentType mediaSegmentType) {
        Intrinsics.checkNotNullParameter(requestKey, "requestKey");
        // Nothing is cached while inactive, and zero or negative durations are ignored.
        if (!isActive()) {
            return;
        }
        if (mediaDurationMs <= 0) {
            return;
        }
        responseInfoByKey.put(requestKey, new SegmentInfo(mediaDurationMs, mediaSegmentType));
        // Re-putting an existing key keeps its old position, so a refreshed key can still be the
        // first one evicted.
        if (responseInfoByKey.size() > capacity) {
            LinkedHashMap<String, SegmentInfo> responseInfos = responseInfoByKey;
            Set<String> iteration = responseInfos.keySet();
            Intrinsics.checkNotNullExpressionValue(iteration, "<get-keys>(...)");
            responseInfos.remove(CollectionsKt.first(iteration));
        }

        Map<Long, String> keys = keysById;
        Map<Long, String> matchingEntries = new LinkedHashMap<>();
        for (Map.Entry<Long, String> entry : keys.entrySet()) {
            if (Intrinsics.areEqual(entry.getValue(), requestKey)) {
                matchingEntries.put(entry.getKey(), entry.getValue());
            }
        }
        for (Long key : matchingEntries.keySet()) {
            long requestId = key.longValue();
            MediaRequest entry2 = requestsById.get(requestId);
            if (entry2 != null) {
                // Mask 23551 leaves only bits 1024 and 8192 clear, so just duration and segment
                // type change. A null type overwrites an earlier one.
                requestsById.put(key, MediaRequest.copy$default(entry2, null, null, 0L, null, null, null, null, mediaDurationMs, null, null, mediaSegmentType, false, 23551));
            }
        }
    }


    public final synchronized Long startRequest(long startMs, String host, String name, String key) {
        // Returns null while inactive. The other update methods then find no entry for a null id
        // and do nothing.
        if (!isActive()) {
            return null;
        }
        // This is computed before eviction, so a key whose earlier request is evicted below still
        // marks this request as a repeat.
        boolean isRepeatRequest = key != null && keysById.containsValue(key);
        if (requestsById.size() >= capacity) {
            // Evict the first finished request, or else the oldest one.
            Collection<MediaRequest> values = requestsById.values();
            Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
            MediaRequest firstInactive = null;
            Iterator<MediaRequest> iterator = values.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                MediaRequest it = iterator.next();
                if (it.finishedAtMs != null) {
                    firstInactive = it;
                    break;
                }
            }
            MediaRequest inactive = firstInactive;
            long evictId;
            if (inactive != null) {
                evictId = inactive.id;
            } else {
                Set<Long> allKeysSet = requestsById.keySet();
                Intrinsics.checkNotNullExpressionValue(allKeysSet, "<get-keys>(...)");
                Object first = CollectionsKt.first(allKeysSet);
                Intrinsics.checkNotNullExpressionValue(first, "first(...)");
                evictId = ((Number) first).longValue();
            }
            // The evicted id is dropped from all three id-keyed structures. Example: with ids 1 to
            // 12 all open, id 1 goes; if id 5 is the earliest finished, id 5 goes instead.
            requestsById.remove(Long.valueOf(evictId));
            keysById.remove(Long.valueOf(evictId));
            pendingCancelIds.remove(evictId);
        }
        long id = nextId +1;
        nextId = id;
        // A null key finds nothing here, because recordRequestSize never stores a null key.
        SegmentInfo info = responseInfoByKey.get(key);

        Long boxedId = Long.valueOf(id);
        LinkedHashMap<Long, MediaRequest> requests = requestsById;
        RequestState state = RequestState.CONNECTING;
        CacheStatus cacheStatus = CacheStatus.UNKNOWN;
        // A new request starts CONNECTING with both cache statuses UNKNOWN, and takes duration and
        // type from any cached info for its key.
        requests.put(boxedId, new MediaRequest(id, host, name, startMs, null, 0L, null, null, state, null, info != null ? Long.valueOf(info.durationMs) : null, cacheStatus, cacheStatus, info != null ? info.type : null, isRepeatRequest));
        if (key != null) {
            keysById.put(Long.valueOf(id), key);
        }
        return Long.valueOf(id);
    }

    public final synchronized void clear() {
        // Leaves nextId and both flags untouched.
        requestsById.clear();
        keysById.clear();
        pendingCancelIds.clear();
        responseInfoByKey.clear();
    }

    public final synchronized void addBytesRead(long delta, Long requestId) {
        MediaRequest entry = requestsById.get(requestId);
        if (entry == null) {
            return;
        }
        // Unknown ids, finished requests, and zero or negative deltas are ignored.
        if (delta <= 0 || entry.finishedAtMs != null) {
            return;
        }
        // Mask 32735 clears only bit 32, so only bytesRead changes. Example: 1000 already read
        // plus a delta of 500 stores 1500.
        requestsById.put(entry.id, MediaRequest.copy$default(entry, null, null, entry.bytesRead + delta, null, null, null, null, null, null, null, null, false, 32735));
    }

    public static void updateRequest$default(RequestTracker requestTracker, Long requestId, RequestState state, long endedAtMs, String errorType, int mask) {
        // Passes no status code and no headers, so the request keeps its earlier status and cache
        // statuses. Bit 16 of mask turns errorType into null.
        requestTracker.updateRequest(requestId, state, endedAtMs, null, (mask & 16) != 0 ? null : errorType, null);
    }

    public final synchronized void updateRequest(Long requestId, RequestState state, long endedAtMs, Integer httpStatusCode, String errorType, Map<String, ? extends List<String>> map) {
        MediaRequest entry = requestsById.get(requestId);
        if (entry == null) {
            return;
        }
        if (entry.finishedAtMs != null) {
            return;
        }
        // A request marked before and now canceled is dropped entirely.
        boolean isPending = pendingCancelIds.remove(entry.id);
        if (isPending && state == RequestState.CANCELED) {
            requestsById.remove(entry.id);
            keysById.remove(entry.id);
            return;
        }
        Map<Long, MediaRequest> requests = requestsById;

        Integer resolvedCode;
        if (httpStatusCode != null) {
            // A zero or negative code keeps the stored status. Example: stored 200 and new 0 gives
            // 200.
            Integer raw = httpStatusCode.intValue() > 0 ? httpStatusCode : null;
            resolvedCode = raw != null ? raw : entry.httpStatus;
        } else {
            resolvedCode = entry.httpStatus;
        }
        Integer httpStatus = resolvedCode;
        CacheStatus j;
        // With headers, both cache statuses come from fresh parses of the named headers and
        // replace earlier ones. Without headers, the earlier ones are kept.
        if (map != null) {
            CacheStatus.headerUtil.getClass();
            j = CacheHeaderParser.parse("M-Cache-Status", map);
        } else {
            j = entry.mCacheStatus;
        }
        CacheStatus resolvedPop = j;
        CacheStatus cacheFromHeaders;
        if (map != null) {
            CacheStatus.headerUtil.getClass();
            cacheFromHeaders = CacheHeaderParser.parse("X-Cache", map);
        } else {
            cacheFromHeaders = entry.xCacheStatus;
        }
        CacheStatus xCacheResolved = cacheFromHeaders;
        // Mask 25711 leaves bits 16, 128, 256, 512, 2048 and 4096 clear. Finish time, status,
        // state, errorType and both cache statuses take the new values, so a null errorType erases
        // an older one.
        requests.put(requestId, MediaRequest.copy$default(entry, null, Long.valueOf(endedAtMs), 0L, null, httpStatus, state, errorType, null, resolvedPop, xCacheResolved, null, false, 25711));
    }

    public final synchronized void startReading(Long requestId, String host, Long totalBytes, Integer code, Map<String, ? extends List<String>> map) {
        MediaRequest entry = requestsById.get(requestId);
        if (entry == null) {
            return;
        }
        if (entry.finishedAtMs != null) {
            return;
        }

        Map<Long, MediaRequest> requests = requestsById;

        // A negative length becomes null, meaning unknown.
        Long totalBytesResolved = totalBytes != null && totalBytes.longValue() >= 0 ? totalBytes : null;
        // Unlike updateRequest, a non-positive code replaces any stored status with null instead
        // of keeping it.
        Integer httpStatus = code.intValue() > 0 ? code : null;
        RequestState READING=RequestState.READING;
        CacheStatus.headerUtil.getClass();
        CacheStatus pop = CacheHeaderParser.parse("M-Cache-Status", map);
        CacheStatus xResolved = CacheHeaderParser.parse("X-Cache", map);

        // Mask 26173 leaves bits 2, 64, 128, 256, 2048 and 4096 clear, so host, total bytes,
        // status, state and both cache statuses change.
        requests.put(requestId, MediaRequest.copy$default(entry, host, null, 0L, totalBytesResolved, httpStatus, READING, null, null, pop, xResolved, null, false, 26173));

    }

    public final synchronized List<MediaRequest> getRequests() {
        Collection<MediaRequest> values = requestsById.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        // Returns a snapshot list in id order, so callers can iterate it without holding the lock.
        return CollectionsKt.toList(values);
    }
}
