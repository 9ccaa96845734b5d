package app.media.cache;

import androidx.media3.datasource.DataSpec;

import app.playback.DispatchFunction;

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
        DispatchFunction cacheReader = new DispatchFunction(this);
        return new CachedDataSource(upstream, cacheReader);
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
}
