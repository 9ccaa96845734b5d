package app.media.cache;

import androidx.media3.datasource.DataSpec;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import android.net.Uri;

import java.io.Closeable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import androidx.media3.datasource.DataSource;

/**
 * Holds at most one pendingDownload. The single-thread executor runs prefetches one at a time.
 */
public final class SegmentCacheFactory implements DataSource.Factory, Closeable {
    public final DataSource.Factory upstreamFactory;
    public final ExecutorService executor;
    public final Object lock;
    public PendingDownload pendingDownload;

    public SegmentCacheFactory(DataSource.Factory upstreamFactory) {
        this.upstreamFactory = upstreamFactory;
        this.lock = new Object();
        ExecutorService executorService = Executors.newSingleThreadExecutor(new PrefetchThreadFactory());
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(executorService, "newSingleThreadExecutor(...)");
        this.executor = executorService;
    }

    /**
     * Joins the uri, position, length and key with '|'. A null key becomes "" so the key never contains
     * "null". The listener's own keys omit the last part.
     */
    public static String buildCacheKey(DataSpec dataSpec) {
        Uri uri = dataSpec.uri;
        String str = dataSpec.key;
        if (str == null) {
            str = "";
        }
        return uri + "|" + dataSpec.position + "|" + dataSpec.length + "|" + str;
    }

    @Override
    public final DataSource createDataSource() {
        DataSource upstream = this.upstreamFactory.createDataSource();
        return new CachedDataSource(upstream, this::take);
    }

    @Override
    public final void close() {
        // Marks the pending download canceled before shutdownNow interrupts the executor thread.
        cancelPending();
        this.executor.shutdownNow();
    }

    public final void cancelPending() {
        PendingDownload pending;
        // Swaps the pending download out under the lock and cancels it outside the lock.
        // cancel(true) interrupts a running task.
        synchronized (lock) {
            pending = this.pendingDownload;
            this.pendingDownload = null;
        }
        if (pending != null) {
            pending.canceled = true;
            Future<?> future = pending.future;
            if (future != null) {
                future.cancel(true);
                return;
            }
        }
    }

    /**
     * The cache reader of [CachedDataSource]: hands out the prefetched segment when it matches the
     * requested spec, else null (the data source then reads the upstream).
     */
    public final byte[] take(DataSpec obj) {
        // Hands out the prefetched segment when it matches the requested spec
        DataSpec dataSpec = (DataSpec) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSpec, "p0");
        SegmentCacheFactory segmentCacheFactory = this;
        PendingDownload pendingDownload;
        // Read and match the pending download under the lock. If its key differs from the
        // key built for this spec, the prefetch belongs to another segment and the request
        // gets null.
        synchronized (segmentCacheFactory.lock) {
            pendingDownload = segmentCacheFactory.pendingDownload;
            if (pendingDownload == null || !kotlin.jvm.internal.Intrinsics.areEqual(pendingDownload.key, SegmentCacheFactory.buildCacheKey(dataSpec))) {
                pendingDownload = null;
            }
        }
        if (pendingDownload == null) {
            return null;
        }
        try {
            Future future = pendingDownload.future;
            // A download with no future yet is left in the slot untouched.
            if (future == null) {
                return null;
            }
            byte[] segmentBytes;
            try {
                // The first wait is capped at one second.
                segmentBytes = (byte[]) future.get(1000L, TimeUnit.MILLISECONDS);
            } catch (TimeoutException timeout) {
                // Example: 600 of 1000 bytes gives 0.6, so the wait goes on, while 599
                // bytes gives up. A totalBytes of zero or less skips the division and
                // gives up.
                long bytesRead = pendingDownload.bytesRead;
                long totalBytes = pendingDownload.totalBytes;
                // Keep waiting only when most of the segment has already arrived
                if (totalBytes > 0 && bytesRead >= 0 && (double) bytesRead / (double) totalBytes >= 0.6d) {
                    pendingDownload.dataSpec.uri.getHost();
                    // The second wait is the segment's media duration, at least 1000 ms. A
                    // timeout here also lands in the outer TimeoutException handler.
                    segmentBytes = (byte[]) future.get(kotlin.ranges.RangesKt.coerceAtLeast(pendingDownload.mediaDurationMs, 1000L), TimeUnit.MILLISECONDS);
                } else {
                    // Rethrown to the outer handler below, which clears the slot and
                    // cancels the download.
                    throw timeout;
                }
            }
            // Clear the slot only if it still holds this download, so a newer prefetch
            // stored meanwhile is kept. Each handler below repeats this check.
            synchronized (segmentCacheFactory.lock) {
                if (segmentCacheFactory.pendingDownload == pendingDownload) {
                    segmentCacheFactory.pendingDownload = null;
                }
            }
            return segmentBytes;
        } catch (TimeoutException timeoutException) {
            synchronized (segmentCacheFactory.lock) {
                if (segmentCacheFactory.pendingDownload == pendingDownload) {
                    segmentCacheFactory.pendingDownload = null;
                }
            }
            // Mark the download canceled, and cancel with true so a running fetch thread
            // is interrupted rather than left running after the slot was cleared.
            pendingDownload.canceled = true;
            Future pendingFuture = pendingDownload.future;
            if (pendingFuture != null) {
                pendingFuture.cancel(true);
            }
            pendingDownload.dataSpec.uri.getHost();
            return null;
        } catch (CancellationException cancellationException) {
            synchronized (segmentCacheFactory.lock) {
                if (segmentCacheFactory.pendingDownload == pendingDownload) {
                    segmentCacheFactory.pendingDownload = null;
                }
            }
            pendingDownload.dataSpec.uri.getHost();
            return null;
        } catch (ExecutionException executionException) {
            synchronized (segmentCacheFactory.lock) {
                if (segmentCacheFactory.pendingDownload == pendingDownload) {
                    segmentCacheFactory.pendingDownload = null;
                }
            }
            String host = pendingDownload.dataSpec.uri.getHost();
            // Only the cause's class name is logged. The ExecutionException itself stands
            // in when it has no cause.
            Throwable cause = executionException.getCause();
            if (cause == null) {
                cause = executionException;
            }
            Log.w("VodSegmentPrefetch", "Next HLS segment prefetch failed host=" + host + " error=" + cause.getClass().getSimpleName());
            return null;
        } catch (InterruptedException interruptedException) {
            // Restore the interrupt flag first, then surface the interruption as an
            // IOException through rethrow, since the cache reader declares no checked exceptions.
            Thread.currentThread().interrupt();
            throw rethrow(new IOException("Interrupted while waiting for prefetched HLS segment", interruptedException));
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Never returns. The unchecked cast lets the checked exception escape, and the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
