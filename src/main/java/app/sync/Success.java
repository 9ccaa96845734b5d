/*
 * UiState variant that carries a loaded value of any type, possibly null. Equality and hashing
 * delegate to that value, with null hashing to 0, so two wrappers of equal data are equal.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

public final class Success implements UiState {
    public final Object data;

    public Success(Object obj) {
        this.data = obj;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Success)) {
            return false;
        }
        Success success = (Success) obj;
        // Intrinsics.areEqual treats two null data values as equal.
        return Intrinsics.areEqual(this.data, success.data);
    }

    public final int hashCode() {
        Object obj = this.data;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        return "Success(data=" + this.data + ")";
    }
}
