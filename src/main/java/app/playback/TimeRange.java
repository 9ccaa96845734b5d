/*
 * Holds a mutable start and end in milliseconds, each nullable, with no ordering enforced.
 */
package app.playback;

public final class TimeRange {
    public Long startMs;
    public Long endMs;
}
