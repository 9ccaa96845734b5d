/*
 * Holds an immutable snapshot of one tracked media request: id, host and name, timing, byte
 * counts, HTTP status, progress state, error type, segment data and two cache statuses.
 * LoadTracker never mutates a reading; it builds a replacement through copy, whose bit mask
 * chooses which fields keep their old values. finishedAtMs stays null until the request finishes,
 * and LoadTracker treats a non-null value as final. Equality and hashing cover every field, so two
 * readings that differ only in bytesRead are distinct.
 */
package app.playback.telemetry;

import app.media.request.MediaSegmentType;

import app.media.request.CacheStatus;
import app.media.request.RequestState;

import kotlin.jvm.internal.Intrinsics;
import app.sqlite.DbUtils;

public final class MediaRequestReading {
    /**
     * Assigned by LoadTracker.beginRequest; copy always carries it over unchanged.
     */
    public final long id;
    public final String host;
    public final String name;
    public final long startedAtMs;
    /**
     * Null while the request is still running.
     */
    public final Long finishedAtMs;
    /**
     * Running total built up by LoadTracker.addBytesRead, starting at 0.
     */
    public final long bytesRead;
    /**
     * Content length given when reading starts, or null when it is unknown or negative.
     */
    public final Long totalBytes;
    /**
     * LoadTracker stores only positive statuses here, and null when none has been seen.
     */
    public final Integer httpStatus;
    public final RequestState state;
    /**
     * Set by update; isLiveSegmentTimeout compares it against a fixed name.
     */
    public final String errorType;
    /**
     * Span of the segment recorded for this request's key, or null when no segment was found.
     */
    public final Long mediaDurationMs;
    public final CacheStatus mCacheStatus;
    public final CacheStatus xCacheStatus;
    public final MediaSegmentType mediaSegmentType;

    /**
     * state and both cache statuses must be non-null, while host and name are not checked here.
     */
    public MediaRequestReading(long id, String host, String name, long startedAtMs, Long finishedAtMs, long bytesRead,
                     Long totalBytes, Integer httpStatus,
                     RequestState state, String errorType, Long mediaDurationMs, CacheStatus mCacheStatus,
                     CacheStatus xCacheStatus,
                     MediaSegmentType mediaSegmentType) {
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
    }

    /**
     * For each field, a set mask bit keeps the source value and a clear bit takes the argument.
     * The bits are 2 host, 16 finishedAtMs, 32 bytesRead, 64 totalBytes, 128 httpStatus, 256
     * state, 512 errorType, 1024 mediaDurationMs, 2048 mCacheStatus, 4096 xCacheStatus and 8192
     * mediaSegmentType. id, name and startedAtMs always come from the source.
     */
    public static MediaRequestReading copy(MediaRequestReading mediaRequestReading, String host,
                                 Long finishedAtMs, long bytesRead, Long totalBytes, Integer httpStatus,
                                 RequestState state,
                                 String errorType, Long mediaDurationMs, CacheStatus mCacheStatus, CacheStatus xCacheStatus,
                                 MediaSegmentType mediaSegmentType,
                                 int mask) {
        String host2 = (mask & 2) != 0 ? mediaRequestReading.host : host;
        String name2 = mediaRequestReading.name;
        Long finishedAtMs2 = (mask & 16) != 0 ? mediaRequestReading.finishedAtMs : finishedAtMs;
        long bytesRead2 = (mask & 32) != 0 ? mediaRequestReading.bytesRead : bytesRead;
        Long totalBytes2 = (mask & 64) != 0 ? mediaRequestReading.totalBytes : totalBytes;
        Integer httpStatus2 = (mask & 128) != 0 ? mediaRequestReading.httpStatus : httpStatus;
        RequestState state2 = (mask & 256) != 0 ? mediaRequestReading.state : state;
        String errorType2 = (mask & 512) != 0 ? mediaRequestReading.errorType : errorType;
        Long mediaDurationMs2 = (mask & 1024) != 0 ? mediaRequestReading.mediaDurationMs : mediaDurationMs;
        CacheStatus mCacheStatus2 = (mask & 2048) != 0 ? mediaRequestReading.mCacheStatus : mCacheStatus;
        CacheStatus xCacheStatus2 = (mask & 4096) != 0 ? mediaRequestReading.xCacheStatus : xCacheStatus;
        MediaSegmentType mediaSegmentType2 = (mask & 8192) != 0 ? mediaRequestReading.mediaSegmentType : mediaSegmentType;
        // Unlike the constructor, copy throws when the resulting host or name is null, as well as
        // for a null state or cache status.
        Intrinsics.checkNotNullParameter(host2, "host");
        Intrinsics.checkNotNullParameter(name2, "name");
        Intrinsics.checkNotNullParameter(state2, "state");
        Intrinsics.checkNotNullParameter(mCacheStatus2, "mCacheStatus");
        Intrinsics.checkNotNullParameter(xCacheStatus2, "xCacheStatus");
        return new MediaRequestReading(mediaRequestReading.id, host2, name2, mediaRequestReading.startedAtMs, finishedAtMs2,
                bytesRead2, totalBytes2, httpStatus2, state2,
                errorType2, mediaDurationMs2, mCacheStatus2, xCacheStatus2, mediaSegmentType2);
    }

    /**
     * True only for a request that ended in ERROR with the error type LiveSegmentTimeout; any
     * other error type or state gives false.
     */
    public final boolean isLiveSegmentTimeout() {
        return this.state == RequestState.ERROR
                && Intrinsics.areEqual(this.errorType, "LiveSegmentTimeout");
    }

    /**
     * Compares every field: boxed and string values with null-safe equality, enums by identity.
     */
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof MediaRequestReading)) return false;
        MediaRequestReading mediaRequestReading = (MediaRequestReading) obj;
        if (this.id != mediaRequestReading.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.host, mediaRequestReading.host)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, mediaRequestReading.name)) {
            return false;
        }
        if (this.startedAtMs != mediaRequestReading.startedAtMs) {
            return false;
        }
        if (!Intrinsics.areEqual(this.finishedAtMs, mediaRequestReading.finishedAtMs)) {
            return false;
        }
        if (this.bytesRead != mediaRequestReading.bytesRead) {
            return false;
        }
        if (!Intrinsics.areEqual(this.totalBytes, mediaRequestReading.totalBytes)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.httpStatus, mediaRequestReading.httpStatus)) {
            return false;
        }
        if (this.state != mediaRequestReading.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorType, mediaRequestReading.errorType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mediaDurationMs, mediaRequestReading.mediaDurationMs)) {
            return false;
        }
        if (this.mCacheStatus != mediaRequestReading.mCacheStatus) {
            return false;
        }
        if (this.xCacheStatus != mediaRequestReading.xCacheStatus) {
            return false;
        }
        return this.mediaSegmentType == mediaRequestReading.mediaSegmentType;
    }

    /**
     * Nullable fields contribute 0 when null, and long fields are folded with x ^ (x >>> 32). Each
     * term is added before the next multiply by 31, and mediaSegmentType is added last.
     */
    public int hashCode() {
        long id = this.id;
        int iHashMix = ((((((((((DbUtils.hashMix(DbUtils.hashMix(((int) (id ^ (id >>> 32))) * 31, 31, this.host), 31, this.name)
                + ((int) (this.startedAtMs ^ (this.startedAtMs >>> 32)))) * 31
                + (this.finishedAtMs == null ? 0 : this.finishedAtMs.hashCode())) * 31
                + ((int) (this.bytesRead ^ (this.bytesRead >>> 32)))) * 31
                + (this.totalBytes == null ? 0 : this.totalBytes.hashCode())) * 31
                + (this.httpStatus == null ? 0 : this.httpStatus.hashCode())) * 31
                + this.state.hashCode()) * 31
                + (this.errorType == null ? 0 : this.errorType.hashCode())) * 31
                + (this.mediaDurationMs == null ? 0 : this.mediaDurationMs.hashCode())) * 31
                + this.mCacheStatus.hashCode()) * 31
                + this.xCacheStatus.hashCode()) * 31;
        int hashCode = this.mediaSegmentType != null ? this.mediaSegmentType.hashCode() : 0;
        return iHashMix + hashCode;
    }

    /**
     * Prints every field in declaration order, with null values shown as null.
     */
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder("MediaRequestReading(id=");
        stringBuilder.append(this.id);
        stringBuilder.append(", host=");
        stringBuilder.append(this.host);
        stringBuilder.append(", name=");
        stringBuilder.append(this.name);
        stringBuilder.append(", startedAtMs=");
        stringBuilder.append(this.startedAtMs);
        stringBuilder.append(", finishedAtMs=");
        stringBuilder.append(this.finishedAtMs);
        stringBuilder.append(", bytesRead=");
        stringBuilder.append(this.bytesRead);
        stringBuilder.append(", totalBytes=");
        stringBuilder.append(this.totalBytes);
        stringBuilder.append(", httpStatus=");
        stringBuilder.append(this.httpStatus);
        stringBuilder.append(", state=");
        stringBuilder.append(this.state);
        stringBuilder.append(", errorType=");
        stringBuilder.append(this.errorType);
        stringBuilder.append(", mediaDurationMs=");
        stringBuilder.append(this.mediaDurationMs);
        stringBuilder.append(", mCacheStatus=");
        stringBuilder.append(this.mCacheStatus);
        stringBuilder.append(", xCacheStatus=");
        stringBuilder.append(this.xCacheStatus);
        stringBuilder.append(", mediaSegmentType=");
        stringBuilder.append(this.mediaSegmentType);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
