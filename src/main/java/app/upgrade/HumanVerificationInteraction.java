/*
 * An immutable value that pairs an interaction type with its timestamp; equality, hashing and the
 * text form are all built from both fields.
 */
package app.upgrade;

import kotlin.jvm.internal.Intrinsics;

public final class HumanVerificationInteraction {
    public final long timestamp;
    public final String type;

    @Override
    public String toString() {
        return "HumanVerificationInteraction(type=" + this.type + ", timestamp=" + this.timestamp + ")";
    }

    @Override
    public int hashCode() {
        // Combines the type's hash with the timestamp folded to 32 bits by XOR of its two halves,
        // as Long.hashCode does; type must not be null here.
        return (this.type.hashCode() * 31) + (int) (this.timestamp ^ (this.timestamp >>> 32));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HumanVerificationInteraction)) {
            return false;
        }
        HumanVerificationInteraction humanVerificationInteraction = (HumanVerificationInteraction) other;
        if (!Intrinsics.areEqual(this.type, humanVerificationInteraction.type)) {
            return false;
        }
        return this.timestamp == humanVerificationInteraction.timestamp;
    }

    /**
     * The timestamp comes first in the constructor, ahead of the type.
     */
    public HumanVerificationInteraction(long timestamp, String type) {
        this.type = type;
        this.timestamp = timestamp;
    }
}
