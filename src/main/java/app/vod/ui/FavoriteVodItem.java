/*
 * Immutable value for one favourite VOD entry, holding an id, a title that is checked to be
 * non-null, and an optional poster URL and meta text. It is compared and hashed on all four
 * fields, so equal entries collapse in sets and maps.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteVodItem {
    public final long id;
    public final String meta;
    public final String posterUrl;
    public final String title;

    public FavoriteVodItem(long id, String title, String str, String str2) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.title = title;
        this.posterUrl = str;
        this.meta = str2;
    }

    // Bit 4 keeps the current posterUrl, bit 8 keeps the current meta.
    public static FavoriteVodItem copy(FavoriteVodItem favoriteVodItem, String str, String str2, int i) {
        if ((i & 4) != 0) {
            str = favoriteVodItem.posterUrl;
        }
        if ((i & 8) != 0) {
            str2 = favoriteVodItem.meta;
        }
        // The id and title always come from the original. For example, mask 7 has bit 4 set, so
        // the poster is kept, and bit 8 clear, so meta becomes the passed value.
        String str3 = favoriteVodItem.title;
        Intrinsics.checkNotNullParameter(str3, "title");
        return new FavoriteVodItem(favoriteVodItem.id, str3, str, str2);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoriteVodItem)) {
            return false;
        }
        FavoriteVodItem favoriteVodItem = (FavoriteVodItem) obj;
        return this.id == favoriteVodItem.id && Intrinsics.areEqual(this.title, favoriteVodItem.title) && Intrinsics.areEqual(this.posterUrl, favoriteVodItem.posterUrl) && Intrinsics.areEqual(this.meta, favoriteVodItem.meta);
    }

    public int hashCode() {
        long j = this.id;
        // XORs the upper and lower 32 bits of the id together, then multiplies by 31 before adding
        // each later field; a null poster or meta adds 0.
        int hash = ((((int) (j ^ (j >>> 32))) * 31) + this.title.hashCode()) * 31;
        String str = this.posterUrl;
        int hashCode = (hash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.meta;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    public String toString() {
        StringBuilder q = new StringBuilder("FavoriteVodItem(id=");
        q.append(this.id);
        q.append(", title=");
        q.append(this.title);
        q.append(", posterUrl=");
        q.append(this.posterUrl);
        q.append(", meta=");
        return q.append(this.meta).append(")").toString();
    }
}
