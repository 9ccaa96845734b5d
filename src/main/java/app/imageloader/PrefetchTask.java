/*
 * Runs one of two background jobs as a Callable. Kind 0 runs a block only after its LoadState
 * passes ensureActive; the other kind reads a pending HLS segment fully into memory, honouring
 * cancellation and a size limit, and always closes its data source.
 */
package app.imageloader;

import android.util.Log;

import app.media.cache.PendingDownload;
import app.media.cache.SegmentCacheFactory;

import app.media.source.DataSource;


import kotlin.jvm.functions.Function0;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class PrefetchTask implements Callable {
    public final int kind;
    public final Object metadata;
    public final Object resource;

    public PrefetchTask(Object metadata, int n, Object resource) {
        this.kind = n;
        this.metadata = metadata;
        this.resource = resource;
    }

    @Override
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0:
                {
                    LoadState state = (LoadState) this.metadata;
                    Function0 block = (Function0) this.resource;
                    // block is reached only if ensureActive returns normally.
                    state.ensureActive();
                    block.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    SegmentCacheFactory factory = (SegmentCacheFactory) this.metadata;
                    PendingDownload next = (PendingDownload) this.resource;
                    // A new source is created for each call, and the finally block below closes
                    // it.
                    DataSource source = factory.dataSourceFactory.createDataSource();
                    // Reads the whole segment into memory, up to 8 MiB, stopping when canceled.
                    try {
                        // Checked before open, so an already cancelled download never opens a
                        // connection.
                        if (next.canceled || Thread.currentThread().isInterrupted()) {
                            throw new InterruptedIOException("HLS segment prefetch canceled");
                        }
                        // Records the length open reports for the requested dataSpec.
                        next.length = source.open(next.dataSpec);
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[32768];
                        // Cancellation and interruption are rechecked before every read of up to
                        // 32768 bytes.
                        while (!next.canceled && !Thread.currentThread().isInterrupted()) {
                            int read = source.read(buffer, 0, 32768);
                            // End of stream is the only successful exit; the bytes read so far
                            // become the result.
                            if (read == -1) {
                                return stream.toByteArray();
                            }
                            if (read > 0) {
                                // Checked before writing, so the stream never passes the limit: at
                                // 8,380,000 bytes, another 32,768 would reach 8,412,768, above
                                // 8,388,608, and throws.
                                if ((long) stream.size() + read > 8388608L) {
                                    throw new IOException("Next HLS segment exceeds the prefetch size limit");
                                }
                                stream.write(buffer, 0, read);
                                // Updated after each chunk, so other threads reading next can
                                // follow progress.
                                next.bytesLoaded = stream.size();
                            }
                        }
                        // Reached only when the loop stops for cancellation or interruption before
                        // end of stream.
                        throw new InterruptedIOException("HLS segment prefetch canceled");
                    } catch (IOException e) {
                        // Failures after cancellation are not logged; an interrupt without the
                        // canceled flag is still logged as a failure.
                        if (next.canceled) {
                            next.dataSpec.uri.getHost();
                        } else {
                            Log.w("VodSegmentPrefetch",
                                    "HLS segment prefetch failed host=" + next.dataSpec.uri.getHost() + " error="
                                    + e.getClass().getSimpleName());
                        }
                        // The same exception goes to the caller after logging.
                        throw e;
                    } finally {
                        try {
                            // Runs on success too, before the byte array reaches the caller; a
                            // close failure is only logged, so it never replaces the result or the
                            // original exception.
                            source.close();
                        } catch (IOException e) {
                            Log.w("VodSegmentPrefetch",
                                    "Failed to close HLS prefetch source host=" + next.dataSpec.uri.getHost() + " error="
                                    + e.getClass().getSimpleName());
                        }
                    }
                }
        }
    }
}
