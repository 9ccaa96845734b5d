/*
 * Value key for a VOD listing, made of a category id and an optional genre. PagingState and
 * VodRequest compare it with equals to tell queries apart.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;


public final class VodQuery {
    public final long categoryId;
    public final String genre;

    public VodQuery(long categoryId, String genre) {
        this.categoryId = categoryId;
        this.genre = genre;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodQuery)) {
            return false;
        }
        VodQuery vodQuery = (VodQuery) obj;
        if (this.categoryId != vodQuery.categoryId) {
            return false;
        }
        // Two null genres compare equal, so queries with no genre and the same category match.
        return Intrinsics.areEqual(this.genre, vodQuery.genre);
    }

    @Override
    public final int hashCode() {
        int iHashCode = Long.hashCode(this.categoryId) * 31;
        String str = this.genre;
        // A null genre adds 0 to the hash, which stays consistent with equals treating null genres
        // as equal.
        return iHashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Query(categoryId=" + this.categoryId + ", genre=" + this.genre + ")";
    }
}
