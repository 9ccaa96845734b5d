package app.media.cache;

/**
 * Byte-rate window of one opened source for MediaThrottle: when the first throttled read happened
 * and how many bytes have been counted since.
 */
public final class ThrottleWindow {
    public long startMs;
    public long bytes;
}
