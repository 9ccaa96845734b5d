/*
 * One named group within a category: a key, a display title, and the items it contains. The
 * constructor rejects a null key or title but accepts any items reference. Equality and hash
 * compare all three fields, with the items list compared element by element.
 */
package app.api.model;

import java.util.List;

/**
 * 一个分类下的一个分组
 */
public final class VodGroupedSection {
    public final String key;
    public final String title;
    public final List<VodSectionItem> items;

    /**
     * Only key and title are null-checked here. The items list is stored by reference and may be
     * null, but then hashCode fails.
     */
    public VodGroupedSection(String key, String title, List<VodSectionItem> items) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        this.key = key;
        this.title = title;
        this.items = items;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodGroupedSection)) {
            return false;
        }
        VodGroupedSection vodGroupedSection = (VodGroupedSection) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.key, vodGroupedSection.key)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, vodGroupedSection.title)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.items, vodGroupedSection.items);
    }

    public int hashCode() {
        // The key's hash is taken directly, which is sound because the constructor already refused
        // a null key. The items list is added last, without a null guard.
        int iHashCode = ((this.key.hashCode() * 31) + java.util.Objects.hashCode(this.title)) * (31);
        return this.items.hashCode() + iHashCode;
    }

    public String toString() {
        return "VodGroupedSection(key=" + this.key + ", title=" + this.title + ", items=" + this.items + ")";
    }
}
