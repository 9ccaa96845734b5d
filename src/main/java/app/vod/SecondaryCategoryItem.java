/*
 * Immutable category entry with a numeric id, a name and an optional image URL;
 * CategoryClickListener passes its id and name to the adapter's click callback.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;


public final class SecondaryCategoryItem {

    public final long id;

    public final String name;

    public final String imageUrl;

    /**
     * Nothing is checked here, but hashCode dereferences name, so a null name fails when the item
     * is hashed; imageUrl may be null.
     */
    public SecondaryCategoryItem(long j, String str, String str2) {
        this.id = j;
        this.name = str;
        this.imageUrl = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecondaryCategoryItem)) {
            return false;
        }
        SecondaryCategoryItem secondaryCategoryItem = (SecondaryCategoryItem) obj;
        return this.id == secondaryCategoryItem.id && Intrinsics.areEqual(this.name, secondaryCategoryItem.name) && Intrinsics.areEqual(this.imageUrl, secondaryCategoryItem.imageUrl);
    }

    @Override
    public final int hashCode() {
        long j = this.id;
        // The hash folds id (its high XOR low 32 bits), then name, then imageUrl with multiplier
        // 31, counting a null imageUrl as 0.
        int m6 = ((((int) (j ^ (j >>> 32))) * 31) + this.name.hashCode()) * 31;
        String str = this.imageUrl;
        return m6 + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SecondaryCategoryItem(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", imageUrl=");
        return sb.append(this.imageUrl).append(")").toString();
    }
}
