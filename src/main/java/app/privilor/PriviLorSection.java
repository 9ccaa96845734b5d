/*
 * Immutable titled group of PriviLorResult rows flagged as a person bucket or not, compared by
 * title, flag and item list together.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * Same shape as Section, but items are typed PriviLorResult. The constructor does not check
 * items, yet hashCode dereferences it, so items must be non-null.
 */
public final class PriviLorSection {
    public final List<PriviLorResult> items;
    public final boolean isPersonBucket;
    public final String title;

    /**
     * The list is stored as passed, not copied, so later changes to it show up in equals, hashCode
     * and toString.
     */
    public PriviLorSection(String title, boolean isPersonBucket, ArrayList items) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.isPersonBucket = isPersonBucket;
        this.items = items;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PriviLorSection)) {
            return false;
        }
        PriviLorSection other = (PriviLorSection) obj;
        return Intrinsics.areEqual(this.title, other.title) && this.isPersonBucket == other.isPersonBucket && Intrinsics.areEqual(this.items, other.items);
    }

    public final int hashCode() {
        // Title and flag are mixed with factor 31 before the list hash is added unscaled; the list
        // hash depends on each PriviLorResult's hash, so one changed result changes the section's
        // hash.
        return this.items.hashCode() + (((this.title.hashCode() * 31) + (this.isPersonBucket ? 1231 : 1237)) * 31);
    }

    public final String toString() {
        return "PriviLorSection(title=" + this.title + ", isPersonBucket=" + this.isPersonBucket + ", items=" + this.items + ")";
    }
}
