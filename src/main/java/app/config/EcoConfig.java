/*
 * An immutable pair of a time in seconds and a message, with value equality over both fields.
 */
package app.config;

import kotlin.jvm.internal.Intrinsics;

public final class EcoConfig {
    public final String message;
    public final long timeSeconds;

    public EcoConfig(long timeSeconds, String message) {
        this.timeSeconds = timeSeconds;
        this.message = message;
    }

    /**
     * Equal only to another EcoConfig with the same timeSeconds and a message that Intrinsics.areEqual
     * accepts as matching.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EcoConfig)) {
            return false;
        }
        EcoConfig ecoConfig = (EcoConfig) other;
        return this.timeSeconds == ecoConfig.timeSeconds && Intrinsics.areEqual(this.message, ecoConfig.message);
    }

    public int hashCode() {
        // The long is folded into an int by xoring its two halves, then the message hash is added.
        // This needs a non-null message, although equals accepts null. For timeSeconds 1 and
        // message "a" the result is 1*31 + 97 = 128.
        return this.message.hashCode() + (((int) (this.timeSeconds ^ (this.timeSeconds >>> 32))) * 31);
    }

    public String toString() {
        return "EcoConfig(timeSeconds=" + this.timeSeconds + ", message=" + this.message + ")";
    }
}
