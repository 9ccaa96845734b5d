/*
 * A failure state for ContentState, holding an optional numeric code and a required message. It
 * compares, hashes and prints by both values.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

public final class ResultError implements ContentState {
    public final Integer code;
    public final String message;

    public ResultError(Integer code, String message) {
        // code may be null, but message is required.
        Intrinsics.checkNotNullParameter(message, "message");
        this.code = code;
        this.message = message;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResultError)) {
            return false;
        }
        ResultError otherError = (ResultError) other;
        Integer code = otherError.code;
        if (!Intrinsics.areEqual(this.code, code)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, otherError.message)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Integer num = this.code;
        // A null code hashes as 0. For example, (null, m) hashes to m.hashCode().
        int result = (num == null ? 0 : num.hashCode()) * 31;
        return message.hashCode() + result;
    }

    public final String toString() {
        // The printed form starts with "Error", not the class name.
        return "Error(code=" + this.code + ", message=" + this.message + ")";
    }
}
