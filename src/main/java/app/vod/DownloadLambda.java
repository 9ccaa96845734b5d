/*
 * One-argument callback bound to a VodDownloadManager and a PlaybackRequest, with variant choosing
 * its behaviour. Variant 0 passes an integer to markDownloading for the request's cache key. Any
 * other variant adds a byte delta to the matching DownloadJob while holding the manager's lock,
 * and notifies listeners only once the total has moved far enough since the last report.
 */
package app.vod;

import callback.Fetcher;
import kotlin_support.FunctionBase;
import lang.VoidResult;

public final class DownloadLambda extends FunctionBase implements Fetcher {
    public final int variant;
    public final VodDownloadManager value;
    public final PlaybackRequest value1;

    public DownloadLambda(VodDownloadManager vodDownloadManager, PlaybackRequest playbackRequest, int i10) {
        super(1);
        this.variant = i10;
        this.value = vodDownloadManager;
        this.value1 = playbackRequest;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The argument must be a Number, and its int value goes to markDownloading with
                // the key built from vodId and episodeId.
                int intValue = ((Number) obj).intValue();
                String cacheKey = this.value1.cacheKey();
                this.value.markDownloading(intValue, cacheKey);
                return VoidResult.INSTANCE;
            default:
                long longValue = ((Number) obj).longValue();
                VodDownloadManager vodDownloadManager = this.value;
                String cacheKey2 = this.value1.cacheKey();
                boolean shouldNotify;
                // The job lookup, the byte update and the report decision happen under the lock,
                // while notifyStateChanged runs only after the lock is released.
                synchronized (vodDownloadManager.lock) {
                    DownloadJob downloadJob = (DownloadJob) vodDownloadManager.jobs.get(cacheKey2);
                    // With no job for this key, the delta is dropped and nothing is notified.
                    if (downloadJob == null) {
                        return VoidResult.INSTANCE;
                    }
                    // Deltas may be negative, and the total is clamped at zero: 500 bytes plus
                    // -800 gives 0, not -300.
                    downloadJob.downloadedBytes = kotlin.ranges.RangesKt.coerceAtLeast(downloadJob.downloadedBytes + longValue, 0L);
                    // Report progress only after at least 1 MiB more has been downloaded
                    if (Math.abs(downloadJob.downloadedBytes - downloadJob.lastReportedBytes) >= 1048576L) {
                        // Example: a last report at 2,000,000 and a total of 3,100,000 give a gap
                        // of 1,100,000, which is past 1,048,576, so the baseline moves to
                        // 3,100,000 and a notify follows. Because of abs, a fall of that size
                        // counts too.
                        downloadJob.lastReportedBytes = downloadJob.downloadedBytes;
                        shouldNotify = true;
                    } else {
                        shouldNotify = false;
                    }
                }
                if (shouldNotify) {
                    vodDownloadManager.notifyStateChanged();
                }
                return VoidResult.INSTANCE;
        }
    }
}
