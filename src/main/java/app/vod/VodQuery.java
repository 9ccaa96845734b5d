/*
 * Value key made of a category id and an optional genre; PagedListState uses its equals to match
 * page results to the current query.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

public final class VodQuery {

    public final long categoryId;
    public final String genre;

    public VodQuery(long categoryId, String genre) {
        this.categoryId = categoryId;
        this.genre = genre;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VodQuery)) return false;
        VodQuery that = (VodQuery) o;
        return categoryId == that.categoryId
                && Intrinsics.areEqual(genre, that.genre);
    }

    @Override
    public int hashCode() {
        // A null genre hashes as 0, consistent with equals treating two null genres as equal.
        return (int) (categoryId ^ categoryId >>> 32) * 31 + (genre == null ? 0 : genre.hashCode());
    }

    @Override
    public String toString() {
        return "Query(categoryId=" + categoryId + ", genre=" + genre + ")";
    }
}
