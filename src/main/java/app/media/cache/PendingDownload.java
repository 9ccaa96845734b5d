package app.media.cache;

import androidx.media3.datasource.DataSpec;

import app.sqlite.DbUtils;

import java.util.concurrent.Future;

/**
 * Mutable state for one background prefetch. The fields are volatile because one thread writes
 * them while others read them. For example, cancelPending sets canceled while the task runs on the
 * prefetch thread.
 */
public final class PendingDownload {
    public final DataSpec dataSpec;
    public final String key;
    public final long mediaDurationMs;
    public volatile long totalBytes;
    public volatile long bytesRead;
    public volatile boolean canceled;
    public volatile Future<?> future;

    public PendingDownload(DataSpec dataSpec, String key, long mediaDurationMs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        this.dataSpec = dataSpec;
        this.key = key;
        this.mediaDurationMs = mediaDurationMs;
        // Starts at -1, not 0, until a size is set. Treat it as "not known yet" rather than as a
        // byte count.
        this.totalBytes = -1L;
        this.bytesRead = 0L;
        this.canceled = false;
        this.future = null;
    }

    /**
     * Equality includes the progress fields and the future, so two instances stop being equal as
     * soon as one advances. Do not keep instances in hash-based collections while they are in
     * flight.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PendingDownload)) {
            return false;
        }
        PendingDownload that = (PendingDownload) other;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.dataSpec, that.dataSpec)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, that.key)) return false;
        if (this.mediaDurationMs != that.mediaDurationMs) return false;
        if (this.totalBytes != that.totalBytes) return false;
        if (this.bytesRead != that.bytesRead) return false;
        if (this.canceled != that.canceled) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.future, that.future)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = this.dataSpec.hashCode();
        result = DbUtils.hashMix(result * 31, 31, this.key);
        long l1 = this.mediaDurationMs;
        result = result + (int) (l1 ^ (l1 >>> 32));
        long l2 = this.totalBytes;
        result = result * 31 + (int) (l2 ^ (l2 >>> 32));
        long l3 = this.bytesRead;
        result = result * 31 + (int) (l3 ^ (l3 >>> 32));
        // 1231 and 1237 are the same values that Boolean.hashCode uses.
        result = result * 31 + (this.canceled ? 1231 : 1237);
        result = result * 31 + (this.future != null ? this.future.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        DataSpec dataSpec = this.dataSpec;
        String str = this.key;
        long j = this.mediaDurationMs;
        long j2 = this.totalBytes;
        long j3 = this.bytesRead;
        boolean z = this.canceled;
        Future<?> future = this.future;
        StringBuilder sb = new StringBuilder("Pending(dataSpec=");
        sb.append(dataSpec);
        sb.append(", key=");
        sb.append(str);
        sb.append(", mediaDurationMs=");
        sb.append(j);
        sb.append(", totalBytes=");
        sb.append(j2);
        sb.append(", bytesRead=");
        sb.append(j3);
        sb.append(", canceled=");
        sb.append(z);
        sb.append(", future=");
        sb.append(future);
        sb.append(")");
        return sb.toString();
    }
}
