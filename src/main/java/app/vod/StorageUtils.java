/*
 * Static helpers for download storage: formatting byte counts, spotting disk-full failures in
 * exception chains, and lazily creating a shared VodDownloadManager.
 */
package app.vod;

import android.content.Context;

import java.util.Locale;

public final class StorageUtils {

    public static String formatSize(long byteCount) {
        // Binary units: 1,572,864 bytes prints "1.5 MB", 157,286,400 prints "150 MB", and
        // 1,610,612,736 (1536 MB) prints "1.50 GB".
        double mb = (double) byteCount / (1024.0 * 1024.0);
        if (mb >= 1024.0) return String.format(Locale.US, "%.2f GB", mb / 1024.0);
        if (mb >= 100.0) return String.format(Locale.US, "%.0f MB", mb);
        return String.format(Locale.US, "%.1f MB", mb);
    }

    // Detects a disk-full failure anywhere in the first 8 levels of the cause chain.
    public static boolean isNoSpaceError(Exception e) {
        Throwable t = e;
        // At most eight throwables are checked, e and seven causes, which also bounds a cause
        // chain that loops.
        for (int depth = 0; t != null && depth < 8; depth++, t = t.getCause()) {
            if (t instanceof InsufficientStorageException) return true;
            String msg = t.getMessage();
            if (msg == null) msg = "";
            // "ENOSPC" must match case, while "No space left" matches in any case.
            if (kotlin.text.StringsKt.contains(msg, "ENOSPC", false)
                    || kotlin.text.StringsKt.contains(msg, "No space left", true)) return true;
        }
        return false;
    }

    public VodDownloadManager getInstance(Context context) {
        VodDownloadManager instance = VodDownloadManager.instance;
        // Checks again inside the lock, so only the first caller to hold the lock creates the
        // manager.
        if (instance == null) {
            synchronized (this) {
                instance = VodDownloadManager.instance;
                if (instance == null) {
                    instance = new VodDownloadManager(context);
                    VodDownloadManager.instance = instance;
                }
            }
        }
        return instance;
    }
}
