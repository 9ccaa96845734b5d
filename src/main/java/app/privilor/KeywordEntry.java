/*
 * Immutable value pairing a required keyword with an optional secondary label, compared by both
 * fields so equal pairs collapse in hash-based sets and maps.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;

public final class KeywordEntry {
    public final String keyword;
    public final String secondaryLabel;

    /**
     * Only keyword is null-checked; secondaryLabel may be null, and two null labels count as
     * equal.
     */
    public KeywordEntry(String keyword, String secondaryLabel) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.keyword = keyword;
        this.secondaryLabel = secondaryLabel;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeywordEntry)) {
            return false;
        }
        KeywordEntry other = (KeywordEntry) obj;
        return Intrinsics.areEqual(this.keyword, other.keyword) && Intrinsics.areEqual(this.secondaryLabel, other.secondaryLabel);
    }

    public final int hashCode() {
        // A null label contributes 0, so an entry of keyword "a" with no label hashes to 97 * 31 =
        // 3007.
        int hash = this.keyword.hashCode() * 31;
        String str = this.secondaryLabel;
        return hash + (str == null ? 0 : str.hashCode());
    }

    public final String toString() {
        return "Entry(keyword=" + this.keyword + ", secondaryLabel=" + this.secondaryLabel + ")";
    }
}
