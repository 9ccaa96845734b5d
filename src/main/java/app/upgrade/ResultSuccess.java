/*
 * A success state for ContentState wrapping one data value, which may be null. It compares, hashes
 * and prints by that value.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

public final class ResultSuccess<T> implements ContentState<T> {
    public final T data;

    public ResultSuccess(T data) {
        this.data = data;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ResultSuccess)) {
            return false;
        }
        ResultSuccess otherSuccess = (ResultSuccess) other;
        Object data = otherSuccess.data;
        // areEqual treats two null data values as equal.
        if (!Intrinsics.areEqual(this.data, data)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Object obj = this.data;
        return obj == null ? 0 : obj.hashCode();
    }

    public final String toString() {
        return "Success(data=" + this.data + ")";
    }
}
