/*
 * Immutable value for card text and poster sizing: title and meta text sizes in sp, whether the
 * title is centered, a poster height reduction in dp and a base scale for touch mode, with value
 * equality over all five fields.
 */
package app.vod;

public final class TextStyle {
    public final float titleSizeSp;
    public final float metaSizeSp;
    public final boolean centerTitle;
    public final float posterHeightReductionDp;
    public final float touchBaseScale;

    public TextStyle(float f, float f2, boolean z, float f3, float f4) {
        this.titleSizeSp = f;
        this.metaSizeSp = f2;
        this.centerTitle = z;
        this.posterHeightReductionDp = f3;
        this.touchBaseScale = f4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextStyle)) {
            return false;
        }
        TextStyle textStyle = (TextStyle) obj;
        // Float.compare instead of == makes NaN equal to itself and tells 0.0 from -0.0, which
        // matches the floatToIntBits values used in hashCode.
        return Float.compare(this.titleSizeSp, textStyle.titleSizeSp) == 0 && Float.compare(this.metaSizeSp, textStyle.metaSizeSp) == 0 && this.centerTitle == textStyle.centerTitle && Float.compare(this.posterHeightReductionDp, textStyle.posterHeightReductionDp) == 0 && Float.compare(this.touchBaseScale, textStyle.touchBaseScale) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31; the boolean adds 1231 for true
        // and 1237 for false, as Boolean.hashCode does.
        return Float.floatToIntBits(this.touchBaseScale) + ((Float.floatToIntBits(this.posterHeightReductionDp) + ((((Float.floatToIntBits(this.metaSizeSp) + (Float.floatToIntBits(this.titleSizeSp) * 31)) * 31) + (this.centerTitle ? 1231 : 1237)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "TextStyle(titleSizeSp=" + this.titleSizeSp + ", metaSizeSp=" + this.metaSizeSp + ", centerTitle=" + this.centerTitle + ", posterHeightReductionDp=" + this.posterHeightReductionDp + ", touchBaseScale=" + this.touchBaseScale + ")";
    }
}
