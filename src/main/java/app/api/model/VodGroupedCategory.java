/*
 * Groups one category, identified by id and name, with its ordered list of sections. Equality
 * compares the id first, then the name null-safely, then the section lists element by element
 * through each section's own equals method.
 */
package app.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分组结果：一个分类 + 多个分组
 */
public final class VodGroupedCategory {
    public final long categoryId;
    public final String categoryName;
    public final List<VodGroupedSection> sections;

    /**
     * The constructor requires an ArrayList but keeps it through the List field without copying
     * it. Edits made by the caller after construction change this object's equality and hash.
     */
    public VodGroupedCategory(long categoryId, String categoryName, ArrayList<VodGroupedSection> sections) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.sections = sections;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodGroupedCategory)) {
            return false;
        }
        VodGroupedCategory vodGroupedCategory = (VodGroupedCategory) obj;
        if (this.categoryId != vodGroupedCategory.categoryId) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.categoryName, vodGroupedCategory.categoryName)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.sections, vodGroupedCategory.sections);
    }

    /**
     * The name goes through Objects.hashCode, so a null name counts as 0. The sections list is
     * hashed directly, so it must be non-null. Its hash in turn calls hashCode on every section
     * and every item inside it.
     */
    public int hashCode() {
        long j = this.categoryId;
        int iHashCode = ((((int) (j ^ (j >>> 32))) * 31) + java.util.Objects.hashCode(this.categoryName)) * (31);
        return this.sections.hashCode() + iHashCode;
    }

    public String toString() {
        return "VodGroupedCategory(categoryId=" + this.categoryId + ", categoryName=" + this.categoryName + ", sections=" + this.sections + ")";
    }
}
