/*
 * Immutable set of row size values: horizontal and vertical padding, time and title text sizes,
 * time column width and row height. Equality and hashing cover all six fields.
 */
package epg;


public final class RowMetrics {
    public final int rootHorizontalPaddingDp;
    public final int rootVerticalPaddingDp;
    public final float timeTextSp;
    public final float titleTextSp;
    public final int timeWidthDp;
    public final int rowHeightDp;

    /**
     * Parameters follow field order: horizontal padding, vertical padding, time text size, title
     * text size, time width, row height.
     */
    public RowMetrics(int i, int i2, float f, float f2, int i3, int i4) {
        this.rootHorizontalPaddingDp = i;
        this.rootVerticalPaddingDp = i2;
        this.timeTextSp = f;
        this.titleTextSp = f2;
        this.timeWidthDp = i3;
        this.rowHeightDp = i4;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RowMetrics)) {
            return false;
        }
        RowMetrics rowMetrics = (RowMetrics) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f, which
        // agrees with the floatToIntBits hashing below.
        if (this.rootHorizontalPaddingDp != rowMetrics.rootHorizontalPaddingDp || this.rootVerticalPaddingDp != rowMetrics.rootVerticalPaddingDp || Float.compare(this.timeTextSp, rowMetrics.timeTextSp) != 0 || Float.compare(this.titleTextSp, rowMetrics.titleTextSp) != 0 || this.timeWidthDp != rowMetrics.timeWidthDp || this.rowHeightDp != rowMetrics.rowHeightDp) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, paddings 1 and 2
        // with every other field zero give 33*31 = 1023, then 1023*31 = 31713, 31713*31 = 983103,
        // and 983103*31 = 30476193.
        return ((((Float.floatToIntBits(this.titleTextSp) + ((Float.floatToIntBits(this.timeTextSp) + (((this.rootHorizontalPaddingDp * 31) + this.rootVerticalPaddingDp) * 31)) * 31)) * 31) + this.timeWidthDp) * 31) + this.rowHeightDp;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints every field by name, in declaration order.
        StringBuilder sb = new StringBuilder("RowMetrics(rootHorizontalPaddingDp=");
        sb.append(this.rootHorizontalPaddingDp);
        sb.append(", rootVerticalPaddingDp=");
        sb.append(this.rootVerticalPaddingDp);
        sb.append(", timeTextSp=");
        sb.append(this.timeTextSp);
        sb.append(", titleTextSp=");
        sb.append(this.titleTextSp);
        sb.append(", timeWidthDp=");
        sb.append(this.timeWidthDp);
        sb.append(", rowHeightDp=");
        sb.append(this.rowHeightDp);
        sb.append(")");
        return sb.toString();
    }
}
