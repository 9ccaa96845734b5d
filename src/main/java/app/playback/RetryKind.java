/*
 * Names three retry categories, TRANSIENT, RATE_LIMITED and TICKET, with no behavior attached.
 */
package app.playback;

public enum RetryKind {
    TRANSIENT,
    RATE_LIMITED,
    TICKET;

    RetryKind() {
    }
}
