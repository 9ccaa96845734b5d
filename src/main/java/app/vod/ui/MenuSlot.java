/*
 * Immutable value holding a menu entry's title, optional image URL, bundle id and optional
 * category id, with value-based equals, hashCode and toString so equal slots compare and hash
 * alike.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

public final class MenuSlot {
    public final String title;
    public final String imageUrl;
    public final long bundleId;
    public final Long categoryId;

    /**
     * Arguments come as bundle id, category id, title, image URL, an order unlike the field order;
     * title must not be null, while imageUrl and categoryId may be.
     */
    public MenuSlot(long l, Long l2, String string, String string2) {
        Intrinsics.checkNotNullParameter(string, "title");
        this.title = string;
        this.imageUrl = string2;
        this.bundleId = l;
        this.categoryId = l2;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MenuSlot)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, ((MenuSlot) object).title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imageUrl, ((MenuSlot) object).imageUrl)) {
            return false;
        }
        if (this.bundleId != ((MenuSlot) object).bundleId) {
            return false;
        }
        return Intrinsics.areEqual(this.categoryId, ((MenuSlot) object).categoryId);
    }

    /**
     * Combines fields in equals order with multiplier 31, a null field adding 0: ((title*31 +
     * image)*31 + bundleFold)*31 + category, where bundleFold xors the high and low 32 bits of
     * bundleId, so bundleId 5 contributes 5.
     */
    public final int hashCode() {
        int n = this.title.hashCode();
        String string = this.imageUrl;
        int n2 = string == null ? 0 : string.hashCode();
        n = (n * 31 + n2) * 31;
        long l = this.bundleId;
        n2 = (int)(l ^ l >>> 32);
        Long category = this.categoryId;
        n = (n + n2) * 31;
        n2 = category == null ? 0 : category.hashCode();
        return n + n2;
    }

    public final String toString() {
        String string = "MenuSlot(title=";
        String string2 = ", imageUrl=";
        String string3 = ", bundleId=";
        String string4 = ", categoryId=";
        string = string + this.title + string2 + this.imageUrl + string3 + this.bundleId + string4 + this.categoryId + ")";
        return string;
    }
}
