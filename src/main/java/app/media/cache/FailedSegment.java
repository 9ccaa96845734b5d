package app.media.cache;

import androidx.media3.datasource.DataSpec;

public final class FailedSegment {
    public final DataSpec dataSpec;
    /**
     * startMs and endMs are the load's media times. retryCount counts errors seen for this load.
     */
    public final long startMs;
    public final long endMs;
    public int retryCount;
    /**
     * Last transfer already evaluated for slowness, so it is not rechecked.
     */
    public SegmentTransfer matchedSegment;

    public FailedSegment(long startMs, long endMs, DataSpec dataSpec) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        this.dataSpec = dataSpec;
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
