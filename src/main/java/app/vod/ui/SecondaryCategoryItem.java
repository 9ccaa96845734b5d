/*
 * Value for one secondary category chip: a numeric id, a display name and an optional image URL,
 * compared and hashed on all three fields.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

public final class SecondaryCategoryItem {
    public final long id;
    public final String imageUrl;
    public final String name;

    /** The chip's name under the VOD home's name (VodFragment: title). */
    public final String getTitle() {
        return this.name;
    }

    /**
     * The name is not null-checked, but hashCode dereferences it, so hashing an item with a null
     * name throws; a null imageUrl hashes as 0.
     */
    public SecondaryCategoryItem(long id, String name, String str) {
        this.id = id;
        this.name = name;
        this.imageUrl = str;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecondaryCategoryItem)) {
            return false;
        }
        SecondaryCategoryItem secondaryCategoryItem = (SecondaryCategoryItem) obj;
        return this.id == secondaryCategoryItem.id && Intrinsics.areEqual(this.name, secondaryCategoryItem.name) && Intrinsics.areEqual(this.imageUrl, secondaryCategoryItem.imageUrl);
    }

    public int hashCode() {
        long j = this.id;
        // The two 32-bit halves of the id are XORed before the 31-multiplier chain, so the high
        // bits of the id also affect the hash.
        int hash = ((((int) (j ^ (j >>> 32))) * 31) + this.name.hashCode()) * 31;
        String str = this.imageUrl;
        return hash + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        StringBuilder q = new StringBuilder("SecondaryCategoryItem(id=");
        q.append(this.id);
        q.append(", name=");
        q.append(this.name);
        q.append(", imageUrl=");
        return q.append(this.imageUrl).append(")").toString();
    }
}
