/*
 * An immutable pair of fractions that places an overlay. Both values are checked at construction
 * to be finite and within 0 to 1 inclusive, and equality and hashing are defined over both.
 */
package app.playback;

public final class OverlayPosition {
    public final float xFraction;
    public final float yFraction;

    public OverlayPosition(float xFraction, float yFraction) {
        this.xFraction = xFraction;
        this.yFraction = yFraction;
        // The fields are assigned before validation, but a failed check throws out of the
        // constructor, so no instance with bad values is returned.
        if (!(!Float.isInfinite(xFraction) && !Float.isNaN(xFraction)) || !(!Float.isInfinite(yFraction) && !Float.isNaN(yFraction))) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Both ends are inclusive: 0.0 and 1.0 pass, while 1.01 or -0.1 throw. -0.0 also passes,
        // because 0.0f <= -0.0f is true.
        if (!(0.0f <= xFraction && xFraction <= 1.0f) || !(0.0f <= yFraction && yFraction <= 1.0f)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OverlayPosition)) {
            return false;
        }
        OverlayPosition overlayPosition = (OverlayPosition) other;
        // Float.compare treats 0.0 and -0.0 as different, so two positions that differ only in the
        // sign of zero are unequal.
        return Float.compare(this.xFraction, overlayPosition.xFraction) == 0 && Float.compare(this.yFraction, overlayPosition.yFraction) == 0;
    }

    @Override
    public final int hashCode() {
        // floatToIntBits follows the same bit-level notion of equality as Float.compare, which
        // keeps hashCode consistent with equals.
        return (Float.floatToIntBits(this.xFraction) * 31) + Float.floatToIntBits(this.yFraction);
    }

    @Override
    public final String toString() {
        return "DebugOverlayPosition(xFraction=" + this.xFraction + ", yFraction=" + this.yFraction + ')';
    }
}
