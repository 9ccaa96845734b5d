/*
 * Value holder for an error shown in the UI, pairing a severity with a title and a message, with
 * value-based equality, hashing and a readable toString.
 */
package app.upgrade;

import app.sqlite.DbUtils;

public final class ErrorUiState {
    public final ErrorSeverity severity;
    public final String title;
    public final String message;

    public ErrorUiState(ErrorSeverity severity, String title, String message) {
        this.severity = severity;
        this.title = title;
        this.message = message;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ErrorUiState other)) {
            return false;
        }
        // Severity is compared by reference, while title and message use null-safe equality, so
        // two null titles count as equal.
        if (this.severity != other.severity) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(title, other.title)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Severity and message must be non-null here; the severity hash is scaled by 31 and mixed
        // with title through DbUtils.hashMix, then message's hash is added.
        int hashCode = severity.hashCode() * 31;
        return message.hashCode() + DbUtils.hashMix(hashCode, 31, title);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ErrorUx(severity=");
        builder.append(severity);
        builder.append(", title=");
        builder.append(title);
        builder.append(", message=");
        builder.append(message);
        builder.append(")");
        return builder.toString();
    }
}
