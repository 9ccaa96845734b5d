/*
 * One section of the video-on-demand home: an id, a title and an ordered list of items. The two
 * getters expose id and title under category names for callers that expect that naming.
 * Construction goes through either the constructor or create, and both reject a null title or a
 * null item list.
 */
package app.api.model;

import java.util.List;

/**
 * VOD 分组
 */
public final class VodSection {
    public final long sectionId;
    public final String title;
    public final List<VodSectionItem> items;

    /** The id and title under the VOD home's names (VodFragment: categoryId, categoryName). */
    public final long getCategoryId() {
        // Returns the same value as sectionId, so the two names cannot drift apart.
        return this.sectionId;
    }

    public final String getCategoryName() {
        return this.title;
    }

    /**
     * Because the list is checked here, hashCode can hash items without a guard. The list is
     * stored by reference, not copied.
     */
    public VodSection(long sectionId, String title, List<VodSectionItem> items) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
        this.sectionId = sectionId;
        this.title = title;
        this.items = items;
    }

    /**
     * Repeats the constructor's checks and then delegates to it, so the result is the same as
     * calling new directly.
     */
    public static VodSection create(long sectionId, String title, List<VodSectionItem> items) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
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
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.title, vodSection.title)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.items, vodSection.items);
    }

    /**
     * The title goes through Objects.hashCode even though the constructor has already ruled out
     * null. The items list hash calls hashCode on each VodSectionItem in turn.
     */
    public int hashCode() {
        long j = this.sectionId;
        int iHashCode = ((((int) (j ^ (j >>> 32))) * 31) + java.util.Objects.hashCode(this.title)) * (31);
        return this.items.hashCode() + iHashCode;
    }

    public String toString() {
        return "VodSection(sectionId=" + this.sectionId + ", title=" + this.title + ", items=" + this.items + ")";
    }
}
