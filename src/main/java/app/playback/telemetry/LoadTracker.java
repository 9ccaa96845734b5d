/*
 * Keeps a bounded, insertion-ordered record of recent media network requests for telemetry.
 * beginRequest gives each request an id and stores a MediaRequestReading for it. startReading,
 * addBytesRead and update then swap that reading for modified copies, and once update has stamped
 * a finish time, every later call for that id is ignored. recordLoad stores segment span and kind
 * by request key beforehand so beginRequest can attach them. Every method that touches the three
 * maps holds the tracker's lock, and switching tracking on or off clears them all.
 */
package app.playback.telemetry;

import app.media.request.MediaSegmentType;

import app.media.request.CacheStatus;
import app.media.request.RequestState;
import androidx.media3.common.util.CacheHeaderParser;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class LoadTracker {
    /**
     * While false, beginRequest returns null and recordLoad stores nothing, so no new readings or
     * segments appear.
     */
    public boolean enabled;
    /**
     * Last id handed out. Ids start at 1 and keep rising across clear(), which does not reset this
     * field.
     */
    public long lastId;
    /**
     * Cap for both requests and segmentsByKey; eviction keeps each map at 12 entries or fewer.
     */
    public final int maxSize = 12;
    /**
     * Maps id to its current MediaRequestReading in insertion order. Replacing a value with put
     * keeps its position, so the first entry is always the oldest request still held.
     */
    public final LinkedHashMap requests;
    /**
     * Maps id to the request key given to beginRequest. An entry is stored only for a non-null key
     * and is removed with its reading on eviction.
     */
    public final LinkedHashMap requestKeys;
    /**
     * Maps request key to the SegmentInfo recorded by recordLoad, oldest first.
     */
    public final LinkedHashMap segmentsByKey;

    public LoadTracker() {
        LinkedHashMap requestMap = new LinkedHashMap();
        this.requests = requestMap;
        LinkedHashMap keyMap = new LinkedHashMap();
        this.requestKeys = keyMap;
        this.segmentsByKey = new LinkedHashMap();
    }

    /**
     * Bit 16 of mask clears errorType. httpStatus and headers are always passed as null, so update
     * keeps the reading's earlier HTTP status and both cache statuses.
     */
    public static void update$default(LoadTracker iNetworkActivityTracker, Long id, RequestState connectionState,
                                      long finishedAtMs, String errorType, int mask) {
        if ((mask & 16) != 0) errorType = null;
        iNetworkActivityTracker.update(id, connectionState, finishedAtMs, null, errorType, null);
    }

    /**
     * Empties all three maps but leaves lastId and enabled as they are, so ids are not reused
     * after clearing.
     */
    public final synchronized void clear() {
        this.requests.clear();
        this.requestKeys.clear();
        this.segmentsByKey.clear();
    }

    /**
     * Finishes a request: it stamps finishedAtMs, sets the state and error type, and refreshes
     * status and cache data. Unknown ids and readings that are already finished are ignored, so
     * only the first update for an id takes effect.
     */
    public final synchronized void update(Long id, RequestState connectionState, long finishedAtMs, Integer httpStatus,
                                          String errorType, Map headers) {
        Integer status;
        MediaRequestReading mediaRequestReading = (MediaRequestReading) this.requests.get(id);
        if (mediaRequestReading == null) {
            return;
        }
        if (mediaRequestReading.finishedAtMs != null) {
            return;
        }
        LinkedHashMap requestMap = this.requests;
        Long requestId = mediaRequestReading.id;
        Integer previousStatus = mediaRequestReading.httpStatus;
        Integer positiveStatus = null;
        // A positive httpStatus replaces the stored one, while null, zero or a negative value
        // keeps it. For example, a stored 200 and a new 0 give 200.
        if (httpStatus != null) {
            if (httpStatus.intValue() > 0) {
                positiveStatus = httpStatus;
            }
            if (positiveStatus != null) {
                status = positiveStatus;
            } else {
                status = previousStatus;
            }
        } else {
            status = previousStatus;
        }
        CacheStatus mCacheStatus;
        // Without headers, both cache statuses carry over from the reading. With headers, each
        // status is parsed afresh from its own header name.
        if (headers != null) {
            CacheStatus.headerUtil.getClass();
            mCacheStatus = CacheHeaderParser.parse("M-Cache-Status", headers);
        } else {
            mCacheStatus = mediaRequestReading.mCacheStatus;
        }
        CacheStatus xCacheStatus;
        if (headers != null) {
            CacheStatus.headerUtil.getClass();
            xCacheStatus = CacheHeaderParser.parse("X-Cache", headers);
        } else {
            xCacheStatus = mediaRequestReading.xCacheStatus;
        }
        // Mask 9327 keeps host, bytes read, total bytes, media duration and segment type. It
        // replaces finish time, status, state, error type and both cache statuses.
        requestMap.put(requestId,
                MediaRequestReading.copy(mediaRequestReading, null, finishedAtMs, 0L, null, status, connectionState, errorType, null,
                        mCacheStatus, xCacheStatus, null, 9327));
    }

    /**
     * Moves a started, unfinished request to READING when its response arrives, recording host,
     * length, status and cache headers. Unknown ids and finished requests are ignored.
     */
    public final synchronized void startReading(Long id, String host, Long totalBytes, Integer httpStatus, Map headers) {
        MediaRequestReading mediaRequestReading = (MediaRequestReading) this.requests.get(id);
        if (mediaRequestReading == null) {
            return;
        }
        if (mediaRequestReading.finishedAtMs != null) {
            return;
        }
        LinkedHashMap requestMap = this.requests;
        Long requestId = mediaRequestReading.id;
        // A missing or negative length is stored as null.
        if (totalBytes == null || totalBytes.longValue() < 0) {
            totalBytes = null;
        }
        Integer status = null;
        // A non-positive status becomes null here instead of keeping an earlier one, which differs
        // from update.
        if (httpStatus.intValue() > 0) {
            status = httpStatus;
        }
        CacheStatus.headerUtil.getClass();
        // Mask 9789 keeps finish time, bytes read, error type, duration and segment type. Host,
        // length, status, state and both cache statuses are replaced.
        requestMap.put(requestId,
                MediaRequestReading.copy(mediaRequestReading, host, null, 0L, totalBytes, status, RequestState.READING, null,
                        null, CacheHeaderParser.parse("M-Cache-Status", headers),
                        CacheHeaderParser.parse("X-Cache", headers), null, 9789));
    }

    /**
     * Clears the maps only when the flag actually changes, so repeated calls with the same value
     * keep the recorded data.
     */
    public final synchronized void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            clear();
        }
        this.enabled = enabled;
    }

    /**
     * Returns a new list of the current readings, oldest first, which callers can iterate without
     * holding the lock.
     */
    public final synchronized List getRequests() {
        Collection values = this.requests.values();
        Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
        return CollectionsKt.toList(values);
    }

    /**
     * Creates a CONNECTING reading with zero bytes and UNKNOWN cache statuses and returns its new
     * id. It returns null and records nothing while disabled.
     */
    public final synchronized Long beginRequest(long startedAtMs, String host, String name, String requestKey) {
        Object candidate;
        Long evictedId;
        if (!this.enabled) {
            return null;
        }
        // At the cap, the oldest finished request is evicted; if none has finished, the oldest
        // request of all is removed. For example, with ids 1 to 12 held and only 3 finished, 3 is
        // removed and the new request gets id 13.
        if (this.requests.size() >= this.maxSize) {
            Iterable requestValues = this.requests.values();
            Intrinsics.checkNotNullExpressionValue(requestValues, "<get-values>(...)");
            Iterator it = requestValues.iterator();
            while (true) {
                if (!it.hasNext()) {
                    candidate = null;
                    break;
                }
                candidate = it.next();
                if (((MediaRequestReading) candidate).finishedAtMs != null) {
                    break;
                }
            }
            MediaRequestReading mediaRequestReading = (MediaRequestReading) candidate;
            if (mediaRequestReading != null) {
                evictedId = mediaRequestReading.id;
            } else {
                Set keys = this.requests.keySet();
                Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                Object firstKey = CollectionsKt.first(keys);
                Intrinsics.checkNotNullExpressionValue(firstKey, "first(...)");
                evictedId = Long.valueOf(((Number) firstKey).longValue());
            }
            this.requests.remove(evictedId);
            this.requestKeys.remove(evictedId);
        }
        long newId = this.lastId + 1;
        this.lastId = newId;
        LinkedHashMap segments = this.segmentsByKey;
        Long key = newId;
        // Segment span and kind come from the entry that recordLoad stored under the same request
        // key. A null or unmatched key leaves both null.
        SegmentInfo mediaSegmentInfo = (SegmentInfo) segments.get(requestKey);
        LinkedHashMap requestMap = this.requests;
        Long mediaDurationMs = mediaSegmentInfo != null ? Long.valueOf(mediaSegmentInfo.durationMs) : null;
        MediaSegmentType segmentType = mediaSegmentInfo != null ? mediaSegmentInfo.type : null;
        requestMap.put(key,
                new MediaRequestReading(newId, host, name, startedAtMs, null, 0L, null, null, RequestState.CONNECTING, null,
                        mediaDurationMs, CacheStatus.UNKNOWN, CacheStatus.UNKNOWN, segmentType));
        if (requestKey != null) {
            this.requestKeys.put(key, requestKey);
        }
        return newId;
    }

    /**
     * Adds a positive byte count to an unfinished reading, so 1000 and then 500 give 1500. Zero or
     * negative counts, unknown ids and finished requests are ignored.
     */
    public final synchronized void addBytesRead(long bytes, Long id) {
        MediaRequestReading mediaRequestReading = (MediaRequestReading) this.requests.get(id);
        if (mediaRequestReading == null) {
            return;
        }
        if (bytes <= 0 || mediaRequestReading.finishedAtMs != null) {
            return;
        }
        LinkedHashMap requestMap = this.requests;
        Long requestId = mediaRequestReading.id;
        long previousBytes = mediaRequestReading.bytesRead;
        // Mask 16351 sets every bit except 32, so only bytesRead changes.
        requestMap.put(requestId,
                MediaRequestReading.copy(mediaRequestReading, null, null, previousBytes + bytes, null, null, null, null, null, null,
                        null, null, 16351));
    }

    /**
     * Keeps the span and kind of a media load under the key its data source begins requests with
     * (uri|position|length), so a request of that range carries them. Only an enabled tracker
     * keeps them, only for a known, positive span, and at most maxSize keys, the oldest dropped
     * first. Track type 2 is video, 1 audio and 0 (the default) muxed.
     */
    public static void recordLoad(LoadTracker tracker, LoadEventInfo loadInfo, MediaLoadData mediaLoadData) {
        // A start or end equal to media3's C.TIME_UNSET is skipped. The stored duration is end
        // minus start, so 4000 to 10000 ms gives 6000.
        long startMs = mediaLoadData.mediaStartTimeMs;
        long endMs = mediaLoadData.mediaEndTimeMs;
        if (tracker == null || startMs == -9223372036854775807L || endMs == -9223372036854775807L || endMs <= startMs) {
            return;
        }
        DataSpec dataSpec = loadInfo.dataSpec;
        String key = dataSpec.uri.toString() + "|" + dataSpec.position + "|" + dataSpec.length;
        int trackType = mediaLoadData.trackType;
        // Any other track type stores a null kind, but the span is still kept.
        MediaSegmentType type = trackType == 2 ? MediaSegmentType.VIDEO : trackType == 1 ? MediaSegmentType.AUDIO
                : trackType == 0 ? MediaSegmentType.MUXED : null;
        // The enabled check runs under the tracker's lock, so a concurrent setEnabled cannot land
        // between the check and the insert.
        synchronized (tracker) {
            if (!tracker.enabled) {
                return;
            }
            tracker.segmentsByKey.put(key, new SegmentInfo(endMs - startMs, type));
            // Re-putting an existing key replaces its value but not its position, so the first key
            // is the one inserted earliest. A 13th distinct key drops it.
            if (tracker.segmentsByKey.size() > tracker.maxSize) {
                tracker.segmentsByKey.remove(CollectionsKt.first(tracker.segmentsByKey.keySet()));
            }
        }
    }
}
