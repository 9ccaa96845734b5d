/*
 * Immutable navigation entry made of id, title, type and an optional icon resource, with value
 * equality over all four fields.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;



public final class VodNavItem {
    public final Integer iconRes;
    public final long id;
    public final String title;
    public final NavType type;

    /**
     * Bit 4 of i replaces navType with CATEGORY, and iconRes is always null through this
     * constructor.
     */
    public VodNavItem(long j, String str, NavType navType, int i) {
        this(j, str, (i & 4) != 0 ? NavType.CATEGORY : navType, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof VodNavItem) {
                VodNavItem vodNavItem = (VodNavItem) obj;
                // The enum types are compared by identity; iconRes may be null on either side.
                if (this.id == vodNavItem.id && Intrinsics.areEqual(this.title, vodNavItem.title) && this.type == vodNavItem.type && Intrinsics.areEqual(this.iconRes, vodNavItem.iconRes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        long j = this.id;
        // Folds id (high and low halves XORed), title, type and iconRes with multiplier 31; a null
        // iconRes adds 0.
        int hashCode2 = ((this.type.hashCode() + (((int) (j ^ (j >>> 32))) * 31 + this.title.hashCode()) * 31) * 31) + (this.iconRes == null ? 0 : this.iconRes.hashCode());
        return hashCode2;
    }

    @Override
    public final String toString() {
        return "VodNavItem(id=" + this.id + ", title=" + this.title + ", type=" + this.type + ", iconRes=" + this.iconRes + ")";
    }

    public VodNavItem(long j, String str, NavType navType, Integer num) {
        // title and type must be non-null; iconRes may be null.
        Intrinsics.checkNotNullParameter(str, "title");
        Intrinsics.checkNotNullParameter(navType, "type");
        this.id = j;
        this.title = str;
        this.type = navType;
        this.iconRes = num;
    }
}
