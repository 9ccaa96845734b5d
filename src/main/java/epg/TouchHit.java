/*
 * Value record of one touch: a source tag, x and y coordinates, and the event time in
 * milliseconds. Equality and hashing cover all four fields.
 */
package epg;

import kotlin.jvm.internal.Intrinsics;

public final class TouchHit {
    public final String source;
    public final float recyclerX;
    public final float recyclerY;
    public final long eventTimeMs;

    public TouchHit(String str, float f, float f2, long j) {
        this.source = str;
        this.recyclerX = f;
        this.recyclerY = f2;
        this.eventTimeMs = j;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TouchHit)) {
            return false;
        }
        TouchHit touchHit = (TouchHit) obj;
        // Coordinates are compared with Float.compare, so NaN matches NaN and 0.0f differs from
        // -0.0f, consistent with hashCode.
        if (!Intrinsics.areEqual(this.source, touchHit.source) || Float.compare(this.recyclerX, touchHit.recyclerX) != 0 || Float.compare(this.recyclerY, touchHit.recyclerY) != 0 || this.eventTimeMs != touchHit.eventTimeMs) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int floatToIntBits = (Float.floatToIntBits(this.recyclerY) + ((Float.floatToIntBits(this.recyclerX) + (this.source.hashCode() * 31)) * 31)) * 31;
        long j = this.eventTimeMs;
        // The long time is folded by XOR of its high and low 32 bits, the same as Long.hashCode.
        // For example, a time of 1L<<32 contributes 1.
        return floatToIntBits + ((int) (j ^ (j >>> 32)));
    }

    @Override // java.lang.Object
    public final String toString() {
        return "TouchHit(source=" + this.source + ", recyclerX=" + this.recyclerX + ", recyclerY=" + this.recyclerY + ", eventTimeMs=" + this.eventTimeMs + ")";
    }
}
