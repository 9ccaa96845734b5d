/*
 * Holds a serial value together with the source it was read from. Both fields are compared and
 * hashed null-safely.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class SerialInfo {
    public final String value;
    public final String source;

    public SerialInfo(String value, String source) {
        this.value = value;
        this.source = source;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SerialInfo)) {
            return false;
        }
        SerialInfo serialInfo = (SerialInfo) obj;
        if (!Intrinsics.areEqual(this.value, serialInfo.value)) {
            return false;
        }
        return Intrinsics.areEqual(this.source, serialInfo.source);
    }

    /**
     * The value's hash is multiplied by 31 before the source's hash is added, so swapping the two
     * strings usually changes the hash.
     */
    public int hashCode() {
        String str = this.value;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.source;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        return "SerialInfo(value=" + this.value + ", source=" + this.source + ")";
    }
}
