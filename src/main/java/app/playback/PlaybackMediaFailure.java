/*
 * Holds one playback media failure as an immutable value: an optional HTTP status, a RetryKind and
 * a retry delay in milliseconds, compared, hashed and printed field by field.
 */
package app.playback;

public final class PlaybackMediaFailure {

    /**
     * Null when no HTTP status applies. equals treats two nulls as equal, and hashCode counts null
     * as 0.
     */
    public final Integer httpStatus;

    public final RetryKind kind;
    public final long retryAfterMs;

    public PlaybackMediaFailure(Integer httpStatus, RetryKind kind, long retryAfterMs) {
        this.httpStatus = httpStatus;
        this.kind = kind;
        this.retryAfterMs = retryAfterMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackMediaFailure)) {
            return false;
        }
        PlaybackMediaFailure playbackMediaFailure = (PlaybackMediaFailure) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.httpStatus, playbackMediaFailure.httpStatus) && this.kind == playbackMediaFailure.kind && this.retryAfterMs == playbackMediaFailure.retryAfterMs;
    }

    @Override
    public final int hashCode() {
        Integer status = this.httpStatus;
        // Uses the usual 31-multiplier chain, where a null status or kind adds 0. The long is
        // folded to an int by xoring its high and low 32 bits, as Long.hashCode does, so
        // retryAfterMs 5 adds 5.
        int hashCode = (status == null ? 0 : status.hashCode()) * 31;
        RetryKind retryKind = this.kind;
        int hashCode2 = (hashCode + (retryKind != null ? retryKind.hashCode() : 0)) * 31;
        long retryAfter = this.retryAfterMs;
        return hashCode2 + ((int) (retryAfter ^ (retryAfter >>> 32)));
    }

    @Override
    public final String toString() {
        return "PlaybackMediaFailure(httpStatus=" + this.httpStatus + ", kind=" + this.kind + ", retryAfterMs=" + this.retryAfterMs + ")";
    }
}
