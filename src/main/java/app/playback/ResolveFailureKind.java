package app.playback;

/**
 * Categories of a failed playback resolve, from denied access to an empty or unrecoverable source,
 * kept on ReconnectTracker.failureKind.
 */
public enum ResolveFailureKind {
    AUTH_DENIED,
    BUSINESS_DENIED,
    EMPTY_SOURCE,
    TICKET_RECOVERY_EXHAUSTED,
    MEDIA_UNRECOVERABLE,
    UNKNOWN_RESOLVE_FAILURE
}
