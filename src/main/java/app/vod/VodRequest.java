/*
 * Immutable request for one page of a query, tagged with the PagedListState generation current
 * when it was built; equals covers all three fields.
 */
package app.vod;

import kotlin.jvm.internal.Intrinsics;

public final class VodRequest {

    public final long generation;
    public final VodQuery query;
    public final int page;

    public VodRequest(long generation, VodQuery query, int page) {
        this.generation = generation;
        this.query = query;
        this.page = page;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VodRequest)) return false;
        VodRequest that = (VodRequest) o;
        return generation == that.generation
                && Intrinsics.areEqual(query, that.query)
                && page == that.page;
    }

    @Override
    public int hashCode() {
        // query is hashed without a null check, so hashing needs a non-null query.
        return (query.hashCode() + (int) (generation ^ generation >>> 32) * 31) * 31 + page;
    }

    @Override
    public String toString() {
        return "Request(generation=" + generation
                + ", query=" + query
                + ", page=" + page + ")";
    }
}
