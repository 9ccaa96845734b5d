package app.util;

import android.content.Context;

/** Converts the dp sizes of the code-built home rows to pixels of the current display. */
public final class DimensionUtil {
    private DimensionUtil() {
    }

    public static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /** A queued song's mark in the karaoke queue rows: downloaded (no progress) or none (a picked file, or not on disk). */
    public static com.dralera.client.ui.ktv.QueueSource queueStatus(app.api.model.KtvSong song, com.dralera.client.ui.ktv.KtvDownloadStore downloads) {
        return song.localPath == null && downloads.isDownloaded(song.id) ? new com.dralera.client.ui.ktv.QueueSource(null) : null;
    }
}
