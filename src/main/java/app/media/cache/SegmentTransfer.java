package app.media.cache;

import androidx.media3.datasource.DataSpec;

/**
 * One transfer of a media segment (written from its users, FailedSegment and the VOD segment
 * retry): what was asked, when it started, how far it got, and whether the retry found it slow.
 */
public final class SegmentTransfer {
    public final DataSpec dataSpec;
    public final long startedAtMs;
    public long bytesRead;
    public long totalBytes;
    public boolean slow;

    public SegmentTransfer(DataSpec dataSpec, long startedAtMs) {
        this.dataSpec = dataSpec;
        this.startedAtMs = startedAtMs;
    }

    /** The same address and byte range as [segment]. */
    public boolean matches(DataSpec segment) {
        return dataSpec.uri.equals(segment.uri) && dataSpec.position == segment.position && dataSpec.length == segment.length;
    }
}
