/*
 * Immutable titled group of items with a person-bucket flag; SearchGroupedAdapter.setSections
 * reads its title and items, and equality covers all three fields.
 */
package app.privilor;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Section {
    /**
     * Untyped list; SearchGroupedAdapter iterates it as API VodItem entries, so other element
     * types fail there with ClassCastException.
     */
    public final List items;
    public final boolean isPersonBucket;
    public final String title;

    public Section(String title, List items, boolean isPersonBucket) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(items, "items");
        this.title = title;
        this.items = items;
        this.isPersonBucket = isPersonBucket;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Section)) {
            return false;
        }
        Section other = (Section) obj;
        return Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.items, other.items) && this.isPersonBucket == other.isPersonBucket;
    }

    public final int hashCode() {
        // Mixes title and then items with factor 31, and adds the flag's Boolean hash last: 1231
        // for true or 1237 for false.
        return (this.isPersonBucket ? 1231 : 1237) + ((this.items.hashCode() + (this.title.hashCode() * 31)) * 31);
    }

    public final String toString() {
        return "Section(title=" + this.title + ", items=" + this.items + ", isPersonBucket=" + this.isPersonBucket + ")";
    }
}
