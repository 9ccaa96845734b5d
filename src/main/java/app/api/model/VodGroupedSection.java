package app.api.model;

import java.util.List;

/**
 * 一个分类下的一个分组
 */
public final class VodGroupedSection {
    public final String key;
    public final String title;
    public final List<VodSectionItem> items;

    public VodGroupedSection(String key, String title, List<VodSectionItem> items) {
        X3.h_2.e(key, "key");
        X3.h_2.e(title, "title");
        this.key = key;
        this.title = title;
        this.items = items;
    }

    /**
     * Sections are equal only when key, title and the whole item list match.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodGroupedSection)) {
            return false;
        }
        VodGroupedSection vodGroupedSection = (VodGroupedSection) obj;
        if (!X3.h_2.a(this.key, vodGroupedSection.key)) {
            return false;
        }
        if (!X3.h_2.a(this.title, vodGroupedSection.title)) {
            return false;
        }
        return X3.h_2.a(this.items, vodGroupedSection.items);
    }

    public int hashCode() {
        // key.hashCode() and items.hashCode() are called directly, so both must be non-null for
        // hashing.
        int iHashCode = A1.b_2.k(this.key.hashCode() * 31, 31, this.title);
        return this.items.hashCode() + iHashCode;
    }

    public String toString() {
        return "VodGroupedSection(key=" + this.key + ", title=" + this.title + ", items=" + this.items + ")";
    }
}
