package app.api.model;

import java.util.List;

/**
 * VOD 分组
 */
public final class VodSection {
    public final long sectionId;
    public final String title;
    public final List<VodItem> items;

    public VodSection(long sectionId, String title, List<VodItem> items) {
        X3.h_2.e(title, "title");
        X3.h_2.e(items, "items");
        this.sectionId = sectionId;
        this.title = title;
        this.items = items;
    }

    /**
     * Runs the same two calls as the constructor, which repeats them, so this only adds a static
     * entry point.
     */
    public static VodSection create(long sectionId, String title, List<VodItem> items) {
        X3.h_2.e(title, "title");
        X3.h_2.e(items, "items");
        return new VodSection(sectionId, title, items);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodSection)) {
            return false;
        }
        VodSection vodSection = (VodSection) obj;
        if (this.sectionId != vodSection.sectionId) {
            return false;
        }
        if (!X3.h_2.a(this.title, vodSection.title)) {
            return false;
        }
        return X3.h_2.a(this.items, vodSection.items);
    }

    public int hashCode() {
        long j = this.sectionId;
        int iHashCode = A1.b_2.k(((int) (j ^ (j >>> 32))) * 31, 31, this.title);
        // items.hashCode() is called directly, so items must be non-null for hashing. The id is
        // folded as high XOR low 32 bits.
        return this.items.hashCode() + iHashCode;
    }

    public String toString() {
        return "VodSection(sectionId=" + this.sectionId + ", title=" + this.title + ", items=" + this.items + ")";
    }
}
