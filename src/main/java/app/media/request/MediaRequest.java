/*
 * Immutable record of one tracked media request: identity, timing, byte counts, HTTP status,
 * lifecycle state, error type, cache verdicts from two headers, and segment metadata. All fields
 * are final, so RequestTracker changes a request by building a new record through copy$default and
 * storing it back under the same id. Equality and hashing cover all fifteen fields, so two
 * snapshots of one request stop comparing equal once any field moves.
 */
package app.media.request;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

public final class MediaRequest {
    /**
     * Running total grown by RequestTracker.addBytesRead. It stays 0 until a positive delta
     * arrives.
     */
    public final long bytesRead;
    public final CacheStatus mCacheStatus;
    public final MediaSegmentType mediaSegmentType;
    public final String errorType;
    /**
     * The tracker never stores a zero or negative code here. It stays null until a positive status
     * is seen.
     */
    public final Integer httpStatus;
    public final long id;
    public final boolean isRepeatRequest;
    public final String host;
    public final String name;
    /**
     * Null while the request is open. Once set, the tracker ignores further read, byte and finish
     * updates for this request and prefers it for eviction.
     */
    public final Long finishedAtMs;
    public final Long mediaDurationMs;
    /**
     * Null when the length is unknown. startReading turns a negative length into null.
     */
    public final Long totalBytes;
    public final long startedAtMs;
    public final RequestState state;
    public final CacheStatus xCacheStatus;

    /**
     * Only state and the two cache statuses are null-checked here. Host, name and the optional
     * fields may be null, though copy$default later rejects a null host or name.
     */
    public MediaRequest(long id, String host, String name, long startedAtMs, Long finishedAtMs, long bytesRead, Long totalBytes, Integer httpStatus, RequestState state, String errorType, Long mediaDurationMs, CacheStatus mCacheStatus, CacheStatus xCacheStatus, MediaSegmentType mediaSegmentType, boolean isRepeatRequest) {
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(mCacheStatus, "mCacheStatus");
        Intrinsics.checkNotNullParameter(xCacheStatus, "xCacheStatus");
        this.id = id;
        this.host = host;
        this.name = name;
        this.startedAtMs = startedAtMs;
        this.finishedAtMs = finishedAtMs;
        this.bytesRead = bytesRead;
        this.totalBytes = totalBytes;
        this.httpStatus = httpStatus;
        this.state = state;
        this.errorType = errorType;
        this.mediaDurationMs = mediaDurationMs;
        this.mCacheStatus = mCacheStatus;
        this.xCacheStatus = xCacheStatus;
        this.mediaSegmentType = mediaSegmentType;
        this.isRepeatRequest = isRepeatRequest;
    }

    /**
     * True only for an ERROR request whose errorType is exactly "LiveSegmentTimeout". A null
     * errorType or any other state gives false.
     */
    public final boolean isLiveSegmentTimeout() {
        return this.state == RequestState.ERROR && Intrinsics.areEqual(this.errorType, "LiveSegmentTimeout");
    }

    // Each set bit of mask keeps the source's value for that field instead of the argument.
    public static MediaRequest copy$default(MediaRequest source, String host, Long finishedAtMs, long bytesRead, Long totalBytes, Integer httpStatus, RequestState state, String errorType, Long mediaDurationMs, CacheStatus mCacheStatus, CacheStatus xCacheStatus, MediaSegmentType mediaSegmentType, boolean isRepeatRequest, int mask) {
        // Id, name and startedAtMs have no mask bit and always come from the source. Example: mask
        // 23551 has every bit from 1 to 16384 set except 1024 and 8192, so only mediaDurationMs
        // and mediaSegmentType take the arguments.
        String newHost = (mask & 2) != 0 ? source.host : host;
        Long newFinishedAtMs = (mask & 16) != 0 ? source.finishedAtMs : finishedAtMs;
        long newBytesRead = (mask & 32) != 0 ? source.bytesRead : bytesRead;
        Long newTotalBytes = (mask & 64) != 0 ? source.totalBytes : totalBytes;
        Integer newHttpStatus = (mask & 128) != 0 ? source.httpStatus : httpStatus;
        RequestState newState = (mask & 256) != 0 ? source.state : state;
        String newErrorType = (mask & 512) != 0 ? source.errorType : errorType;
        Long newMediaDurationMs = (mask & 1024) != 0 ? source.mediaDurationMs : mediaDurationMs;
        CacheStatus newMCacheStatus = (mask & 2048) != 0 ? source.mCacheStatus : mCacheStatus;
        CacheStatus newXCacheStatus = (mask & 4096) != 0 ? source.xCacheStatus : xCacheStatus;
        MediaSegmentType newMediaSegmentType = (mask & 8192) != 0 ? source.mediaSegmentType : mediaSegmentType;
        boolean newIsRepeatRequest = (mask & 16384) != 0 ? source.isRepeatRequest : isRepeatRequest;
        // Checks run on the resolved values, so a null argument is fine when its bit is set, but a
        // resolved null host or name throws.
        Intrinsics.checkNotNullParameter(newHost, "host");
        Intrinsics.checkNotNullParameter(source.name, "name");
        Intrinsics.checkNotNullParameter(newState, "state");
        Intrinsics.checkNotNullParameter(newMCacheStatus, "mCacheStatus");
        Intrinsics.checkNotNullParameter(newXCacheStatus, "xCacheStatus");
        return new MediaRequest(source.id, newHost, source.name, source.startedAtMs, newFinishedAtMs, newBytesRead, newTotalBytes, newHttpStatus, newState, newErrorType, newMediaDurationMs, newMCacheStatus, newXCacheStatus, newMediaSegmentType, newIsRepeatRequest);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares every field: ids, times and byte counts as primitives, boxed and string fields
        // null-safely, and enums by identity.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaRequest)) {
            return false;
        }
        MediaRequest mediaRequest = (MediaRequest) obj;
        if (this.id != mediaRequest.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, mediaRequest.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, mediaRequest.name)) {
            return false;
        }
        if (this.startedAtMs != mediaRequest.startedAtMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.finishedAtMs, mediaRequest.finishedAtMs)) {
            return false;
        }
        if (this.bytesRead != mediaRequest.bytesRead) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totalBytes, mediaRequest.totalBytes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.httpStatus, mediaRequest.httpStatus)) {
            return false;
        }
        if (this.state != mediaRequest.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorType, mediaRequest.errorType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaDurationMs, mediaRequest.mediaDurationMs)) {
            return false;
        }
        if (this.mCacheStatus != mediaRequest.mCacheStatus) {
            return false;
        }
        if (this.xCacheStatus != mediaRequest.xCacheStatus) {
            return false;
        }
        if (this.mediaSegmentType != mediaRequest.mediaSegmentType) {
            return false;
        }
        return this.isRepeatRequest == mediaRequest.isRepeatRequest;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in equals order with multiplier 31, passing host and name through
        // DbUtils.combineHash. Longs fold as high word XOR low word, as Long.hashCode does, and
        // nulls count as 0.
        int hash = DbUtils.combineHash(DbUtils.combineHash(((int) (this.id ^ (this.id >>> 32))) * 31, 31, this.host), 31, this.name) + (int) (this.startedAtMs ^ (this.startedAtMs >>> 32));
        int hash2 = (hash * 31) + (this.finishedAtMs != null ? this.finishedAtMs.hashCode() : 0);
        int hash3 = (((hash2 * 31) + (int) (this.bytesRead ^ (this.bytesRead >>> 32))) * 31) + (this.totalBytes != null ? this.totalBytes.hashCode() : 0);
        int hash4 = (hash3 * 31) + (this.httpStatus != null ? this.httpStatus.hashCode() : 0);
        int hash5 = (hash4 * 31) + this.state.hashCode();
        int hash6 = (hash5 * 31) + (this.errorType != null ? this.errorType.hashCode() : 0);
        int hash7 = (hash6 * 31) + (this.mediaDurationMs != null ? this.mediaDurationMs.hashCode() : 0);
        int hash8 = (hash7 * 31) + this.mCacheStatus.hashCode();
        // The boolean maps to 1231 or 1237, matching Boolean.hashCode.
        return (((((hash8 * 31) + this.xCacheStatus.hashCode()) * 31) + (this.mediaSegmentType != null ? this.mediaSegmentType.hashCode() : 0)) * 31) + (this.isRepeatRequest ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Lists every field in constructor order under the MediaRequestReading label.
        return "MediaRequestReading(id=" + this.id + ", host=" + this.host + ", name=" + this.name + ", startedAtMs=" + this.startedAtMs + ", finishedAtMs=" + this.finishedAtMs + ", bytesRead=" + this.bytesRead + ", totalBytes=" + this.totalBytes + ", httpStatus=" + this.httpStatus + ", state=" + this.state + ", errorType=" + this.errorType + ", mediaDurationMs=" + this.mediaDurationMs + ", mCacheStatus=" + this.mCacheStatus + ", xCacheStatus=" + this.xCacheStatus + ", mediaSegmentType=" + this.mediaSegmentType + ", isRepeatRequest=" + this.isRepeatRequest + ")";
    }
}
