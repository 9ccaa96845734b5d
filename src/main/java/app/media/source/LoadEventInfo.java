/*
 * Holds immutable details of one load: its task id, request DataSpec, uri, start time, bytes
 * loaded and duration.
 */
package app.media.source;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;

import java.util.concurrent.atomic.AtomicLong;

public final class LoadEventInfo {
    /**
     * One AtomicLong shared by all instances; increments from any thread never hand out the same
     * value twice.
     */
    public static final AtomicLong idGenerator = new AtomicLong();
    public final long loadTaskId;
    public final DataSpec dataSpec;
    public final Uri uri;
    public final long startTimeMs;
    public final long bytesLoaded;
    public final long loadDurationMs;

    public LoadEventInfo(long loadTaskId, long startTimeMs, DataSpec dataSpec) {
        // Takes the uri from dataSpec and sets bytesLoaded and loadDurationMs to 0.
        this(loadTaskId, dataSpec, dataSpec.uri, startTimeMs, 0L, 0L);
    }

    public LoadEventInfo(long loadTaskId, DataSpec dataSpec, Uri uri, long startTimeMs, long bytesLoaded, long loadDurationMs) {
        this.loadTaskId = loadTaskId;
        this.dataSpec = dataSpec;
        this.uri = uri;
        this.startTimeMs = startTimeMs;
        this.bytesLoaded = bytesLoaded;
        this.loadDurationMs = loadDurationMs;
    }
}
