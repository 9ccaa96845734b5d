package app.media.cache;

import androidx.media3.datasource.DataSpec;



import android.net.Uri;

import java.io.IOException;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.TransferListener;
import kotlin.collections.MapsKt;

// Serves prefetched bytes for a data spec when available, otherwise reads from the upstream source.
public final class CachedDataSource implements DataSource {
    public final DataSource upstream;
    public final Function1 cacheReader;
    public byte[] cachedData;
    public int readPosition;
    public Uri cachedUri;
    public boolean usingUpstream;

    /**
     * cacheReader is called with each opened data spec. A non-null byte[] result is served in
     * place of the upstream.
     */
    public CachedDataSource(DataSource upstream, Function1<DataSpec, byte[]> cacheReader) {
        this.upstream = upstream;
        this.cacheReader = cacheReader;
    }

    @Override
    public final void close() throws IOException {
        try {
            // Closes the upstream only when it was opened. The finally block resets the cached
            // state even if that close throws.
            if (this.usingUpstream) {
                this.upstream.close();
            }
        } finally {
            this.usingUpstream = false;
            this.cachedData = null;
            this.readPosition = 0;
        }
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dataSpec, "dataSpec");
        // Returns the whole cached array length as the open size. On a hit the upstream is never
        // opened.
        byte[] data = (byte[]) this.cacheReader.invoke(dataSpec);
        if (data != null) {
            this.cachedData = data;
            this.cachedUri = dataSpec.uri;
            this.readPosition = 0;
            return data.length;
        }
        // Clearing cachedUri makes getUri() fall back to the upstream's uri.
        this.cachedUri = null;
        this.usingUpstream = true;
        return this.upstream.open(dataSpec);
    }

    @Override
    public final Uri getUri() {
        Uri uri = this.cachedUri;
        return uri == null ? this.upstream.getUri() : uri;
    }

    @Override
    public final void addTransferListener(TransferListener p0) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p0, "p0");
        this.upstream.addTransferListener(p0);
    }

    @Override
    public final Map getResponseHeaders() {
        // Cached data carries no response headers.
        if (this.cachedData != null) {
            Map emptyMap = MapsKt.emptyMap();
            return emptyMap;
        }
        Map responseHeaders = this.upstream.getResponseHeaders();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(responseHeaders, "getResponseHeaders(...)");
        return responseHeaders;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(buffer, "buffer");
        byte[] data = this.cachedData;
        if (data == null) {
            return this.upstream.read(buffer, offset, length);
        }
        // A zero-length read returns 0 before the end check, so it never reports -1.
        if (length == 0) {
            return 0;
        }
        int i = this.readPosition;
        if (i >= data.length) {
            return -1;
        }
        // Example: with 10 cached bytes, position 8 and length 4, this copies 2 bytes and returns
        // 2. The next call returns -1.
        int min = Math.min(length, data.length - i);
        System.arraycopy(data, this.readPosition, buffer, offset, (this.readPosition + min) - this.readPosition);
        this.readPosition += min;
        return min;
    }
}
