package app.box;

/**
 * Backend failure: httpStatus is the HTTP status and code is an optional API code.
 * FailureUtils.classify reads both, plus retryable.
 */
public final class HttpApiException extends RuntimeException {
    public final Integer code;
    public final int httpStatus;
    public final Long retryAfterMs;
    public final boolean retryable;
    public final Long serverTimeMs;
    /** The server answered: a backend that can't be reached fails with an IOException instead. */
    public final boolean fromServer = true;
    /** Set by callApi when the failed call ran in RequestKind.BACKGROUND (no user waits on it). */
    public boolean isBackgroundRequest;

    // bit 4 of defaults drops retryAfterMs, bit 16 marks the error as retryable
    public HttpApiException(Integer code, int httpStatus, Long retryAfterMs, String message, Long serverTimeMs, int defaults) {
        this(code, httpStatus, (defaults & 4) != 0 ? null : retryAfterMs, message, (defaults & 16) != 0, serverTimeMs);
    }

    public HttpApiException(Integer code, int httpStatus, Long retryAfterMs, String message, boolean retryable, Long serverTimeMs) {
        super(message);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.httpStatus = httpStatus;
        this.retryAfterMs = retryAfterMs;
        this.retryable = retryable;
        this.serverTimeMs = serverTimeMs;
    }

    /** The HTTP status, under the name the startup retry reads. */
    public int getStatus() {
        return httpStatus;
    }
}
