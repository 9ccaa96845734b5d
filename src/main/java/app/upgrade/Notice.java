/*
 * Immutable message paired with an allowEntry flag, compared and hashed by both fields.
 */
package app.upgrade;

public final class Notice {
    public final String message;
    public final boolean allowEntry;

    public Notice(String message, boolean allowEntry) {
        this.message = message;
        this.allowEntry = allowEntry;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Notice)) {
            return false;
        }
        Notice notice = (Notice) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.message, notice.message)) {
            return false;
        }
        return this.allowEntry == notice.allowEntry;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 and 1237 for true and false, the same values as Boolean.hashCode, so equal
        // messages with different flags hash six apart; message must be non-null here, although
        // equals accepts null.
        return this.message.hashCode() * 31 + (this.allowEntry ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Notice(message=");
        builder.append(this.message);
        builder.append(", allowEntry=");
        builder.append(this.allowEntry);
        builder.append(")");
        return builder.toString();
    }
}
