/*
 * Pairs a ratio mode with a label resource id as an immutable value compared field by field.
 */
package app.playback;

import app.sqlite.DbUtils;

public final class VodRatioOption {
    public final int mode;
    public final int labelResId;

    public VodRatioOption(int mode, int labelResId) {
        this.mode = mode;
        this.labelResId = labelResId;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodRatioOption)) {
            return false;
        }
        VodRatioOption vodRatioOption = (VodRatioOption) obj;
        return this.mode == vodRatioOption.mode && this.labelResId == vodRatioOption.labelResId;
    }

    public final int hashCode() {
        // Combines both fields as mode*31+labelResId, so mode 2 with label 5 gives 67; equal
        // options always hash alike.
        return (this.mode * 31) + this.labelResId;
    }

    public final String toString() {
        // Appends the mode, then passes the label id and the closing parenthesis to
        // DbUtils.appendIntAndString to finish the text.
        return DbUtils.appendIntAndString(new StringBuilder("VodRatioOption(mode=").append(this.mode).append(", labelResId="), this.labelResId, ")");
    }
}
