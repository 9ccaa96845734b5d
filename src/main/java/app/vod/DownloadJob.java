package app.vod;

/**
 * Mutable per-request download state. It starts QUEUED with all counters at zero.
 */
public final class DownloadJob {

    public final PlaybackRequest request;

    public DownloadState state = DownloadState.QUEUED;

    public int progress = 0;

    public long downloadedBytes = 0;

    public long lastReportedBytes = 0;

    public boolean cancelled;

    /** Set when the download failed for lack of free storage. */
    public boolean noSpace;

    /** The percentage under the name the download manager reads it by (VodDownloadManager: retryCount). */
    public int getRetryCount() {
        return progress;
    }

    public void setRetryCount(int value) {
        progress = value;
    }

    /** The bytes last reported under the download manager's name (reportedBytes). */
    public long getReportedBytes() {
        return lastReportedBytes;
    }

    public void setReportedBytes(long value) {
        lastReportedBytes = value;
    }

    public DownloadJob(PlaybackRequest playbackRequest) {
        this.request = playbackRequest;
    }
}
