package app.box;

/** What kind of failure an error is (FailureUtils.classify). */
public enum ErrorKind {
    CANCELLED,
    TRANSIENT,
    RATE_LIMITED,
    AUTH,
    BUSINESS,
    UNKNOWN
}
