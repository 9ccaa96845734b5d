package app.playback;

/**
 * Why ReconnectState moved from ACTIVE to LOW_FREQUENCY (written from its uses): 30 rate-limited
 * failures in a row, or five minutes of transient failures.
 */
public enum LowFrequencyReason {
    RATE_LIMIT_STREAK,
    TRANSIENT_BUDGET
}
