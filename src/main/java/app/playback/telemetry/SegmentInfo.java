/*
 * Holds an immutable pair of a media segment's duration in milliseconds and its kind. LoadTracker
 * records one per request key and copies it onto new request readings, and the kind is null for
 * track types other than video, audio and muxed.
 */
package app.playback.telemetry;

import app.media.request.MediaSegmentType;

public final class SegmentInfo {
    public final long durationMs;
    public final MediaSegmentType type;
    public SegmentInfo(long durationMs, MediaSegmentType type) { this.durationMs = durationMs; this.type = type; }
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SegmentInfo)) return false;
        SegmentInfo mediaSegmentInfo = (SegmentInfo) obj;
        return this.durationMs == mediaSegmentInfo.durationMs && this.type == mediaSegmentInfo.type;
    }
    public int hashCode() {
        long duration = this.durationMs; int durationHash = (int) (duration ^ (duration >>> 32));
        MediaSegmentType segmentType = this.type;
        return durationHash * 31 + (segmentType != null ? segmentType.hashCode() : 0);
    }
    public String toString() {
        return "SegmentInfo(durationMs=" + this.durationMs + ", type=" + this.type + ')';
    }
}
