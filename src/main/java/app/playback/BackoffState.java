/*
 * Three backoff stages: ReconnectTracker starts in ACTIVE, may drop to LOW_FREQUENCY, and refuses
 * every retry once STOPPED.
 */
package app.playback;

public enum BackoffState {
    ACTIVE,
    LOW_FREQUENCY,
    STOPPED
}
