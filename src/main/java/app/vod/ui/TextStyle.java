/*
 * Immutable set of text and poster sizing values with value-based equality, hash and string form,
 * so two styles holding the same numbers compare equal.
 */
package app.vod.ui;

public final class TextStyle {
    public final boolean centerTitle;
    public final float metaSizeSp;
    public final float posterHeightReductionDp;
    public final float titleSizeSp;
    public final float touchBaseScale;

    public TextStyle(float titleSizeSp, float metaSizeSp, boolean centerTitle, float posterHeightReductionDp, float touchBaseScale) {
        this.titleSizeSp = titleSizeSp;
        this.metaSizeSp = metaSizeSp;
        this.centerTitle = centerTitle;
        this.posterHeightReductionDp = posterHeightReductionDp;
        this.touchBaseScale = touchBaseScale;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TextStyle)) {
            return false;
        }
        TextStyle textStyle = (TextStyle) other;
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // This keeps equals consistent with the bit-based hashCode.
        return Float.compare(this.titleSizeSp, textStyle.titleSizeSp) == 0 && Float.compare(this.metaSizeSp, textStyle.metaSizeSp) == 0 && this.centerTitle == textStyle.centerTitle && Float.compare(this.posterHeightReductionDp, textStyle.posterHeightReductionDp) == 0 && Float.compare(this.touchBaseScale, textStyle.touchBaseScale) == 0;
    }

    public int hashCode() {
        // Fields are folded in order as hash*31 plus the next field, using float bits. The boolean
        // contributes 1231 for true and 1237 for false.
        return Float.floatToIntBits(this.touchBaseScale) + ((Float.floatToIntBits(this.posterHeightReductionDp) + (((((Float.floatToIntBits(this.metaSizeSp) + (Float.floatToIntBits(this.titleSizeSp) * 31)) * 31) + (this.centerTitle ? 1231 : 1237)) * 31)) * 31));
    }

    public String toString() {
        return "TextStyle(titleSizeSp=" + this.titleSizeSp + ", metaSizeSp=" + this.metaSizeSp + ", centerTitle=" + this.centerTitle + ", posterHeightReductionDp="
                + this.posterHeightReductionDp + ", touchBaseScale=" + this.touchBaseScale + ")";
    }
}
