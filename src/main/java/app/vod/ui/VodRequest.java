/*
 * Identifies one page fetch by the PagingState generation it was made in, its query and its page
 * number. PagingState.applyPage takes one and checks it against the current generation and query.
 */
package app.vod.ui;

import kotlin.jvm.internal.Intrinsics;


public final class VodRequest {
    public final long generation;
    public final int page;
    public final VodQuery query;

    public VodRequest(long generation, VodQuery vodQuery, int page) {
        // The query must be non-null, and Kotlin's check throws before any field is set.
        Intrinsics.checkNotNullParameter(vodQuery, "query");
        this.generation = generation;
        this.query = vodQuery;
        this.page = page;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodRequest)) {
            return false;
        }
        VodRequest vodRequest = (VodRequest) obj;
        if (this.generation != vodRequest.generation) {
            return false;
        }
        if (!Intrinsics.areEqual(this.query, vodRequest.query)) {
            return false;
        }
        return this.page == vodRequest.page;
    }

    @Override
    public final int hashCode() {
        // Combines generation, query and page with the 31-multiplier scheme, covering the same
        // three fields that equals compares.
        return ((this.query.hashCode() + (Long.hashCode(this.generation) * 31)) * 31) + this.page;
    }

    @Override
    public final String toString() {
        return "Request(generation=" + this.generation + ", query=" + this.query + ", page=" + this.page + ")";
    }
}
