/*
 * Holds a playback URL with an expiry, a window start and edge, and a live-availability flag as a
 * value object with field-wise equality; two extra getters expose the window bounds under other
 * names without converting them.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class TimeshiftUrl {

    @NotNull public final String url;
    public final long expiresAt;
    public final long windowStart;
    public final long edge;
    public final boolean liveAvailable;

    public TimeshiftUrl(@NotNull String url, long expiresAt, long windowStart, long edge,
                        boolean liveAvailable) {
        this.url = url;
        this.expiresAt = expiresAt;
        this.windowStart = windowStart;
        this.edge = edge;
        this.liveAvailable = liveAvailable;
    }

    /** The window's bounds in seconds, under the names the player's resolve (PlaybackResolveCoroutine) reads. */
    public final long getWindowStartSec() {
        return this.windowStart;
    }

    /**
     * Returns the edge field unchanged; neither getter performs any conversion.
     */
    public final long getEdgeSec() {
        return this.edge;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TimeshiftUrl)) return false;
        TimeshiftUrl o = (TimeshiftUrl) other;
        if (!Intrinsics.areEqual(url, o.url)) return false;
        if (this.expiresAt != o.expiresAt) return false;
        if (this.windowStart != o.windowStart) return false;
        if (this.edge != o.edge) return false;
        // Compares all five fields, so a refreshed URL with a new expiry counts as a different
        // value even when the address text is unchanged.
        return this.liveAvailable == o.liveAvailable;
    }

    @Override
    public int hashCode() {
        int result = url.hashCode();
        // Each long is folded as high word XOR low word, as Long.hashCode does; expiresAt = 2^32+5
        // contributes 1 XOR 5 = 4 before the next multiply.
        result = 31 * result + (int) (expiresAt ^ (expiresAt >>> 32));
        result = 31 * result + (int) (windowStart ^ (windowStart >>> 32));
        result = 31 * result + (int) (edge ^ (edge >>> 32));
        // 1231 and 1237 are Boolean.hashCode's values for true and false.
        result = 31 * result + (liveAvailable ? 1231 : 1237);
        return result;
    }

    @Override
    @NotNull
    public String toString() {
        return "TimeshiftUrl(" +
                "url=" + url +
                ", expiresAt=" + expiresAt +
                ", windowStart=" + windowStart +
                ", edge=" + edge +
                ", liveAvailable=" + liveAvailable +
                ')';
    }
}
