/*
 * Immutable value that pairs an ErrorSeverity with a title and a message, with equality over all
 * three fields.
 */
package app.sync;

import app.sqlite.DbUtils;

import kotlin.jvm.internal.Intrinsics;


public final class ErrorInfo {
    public final String message;
    public final ErrorSeverity severity;
    public final String title;

    public ErrorInfo(ErrorSeverity errorSeverity, String str, String str2) {
        this.severity = errorSeverity;
        this.title = str;
        this.message = str2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorInfo)) {
            return false;
        }
        ErrorInfo errorInfo = (ErrorInfo) obj;
        return this.severity == errorInfo.severity && Intrinsics.areEqual(this.title, errorInfo.title) && Intrinsics.areEqual(this.message, errorInfo.message);
    }

    public final int hashCode() {
        // message is dereferenced directly, so hashing needs a non-null message, while the title
        // goes through DbUtils.hashMix.
        return this.message.hashCode() + DbUtils.hashMix(this.severity.hashCode() * 31, 31, this.title);
    }

    public final String toString() {
        // The printed label is ErrorUx rather than the class name, so logs show it under that
        // name.
        StringBuilder sb = new StringBuilder("ErrorUx(severity=");
        sb.append(this.severity);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", message=");
        return sb.append(this.message).append(")").toString();
    }
}
