package app.box;

import java.io.IOException;

/**
 * A failed upgrade download (written from UpgradeDownloader's uses): the HTTP status (0 when there
 * is none), whether a later attempt may succeed, and a short reason such as "sha256_mismatch".
 */
public final class ApkVerificationException extends IOException {
    public final int httpStatus;
    public final boolean retryable;
    public final String reason;

    public ApkVerificationException(int httpStatus, boolean retryable, String reason) {
        super(reason);
        this.httpStatus = httpStatus;
        this.retryable = retryable;
        this.reason = reason;
    }
}
