/*
 * Holds one search outcome: the matched items, the keyword that produced them, the person buckets
 * and a flag for whether person results exist.
 */
package app.privilor;

import java.util.List;

import app.api.model.VodItem;

public final class SearchResults {
    public final List<VodItem> results;
    public final String keyword;
    public final PersonBuckets personBuckets;
    public final boolean hasPersonResults;

    public SearchResults(List<VodItem> results, String keyword, PersonBuckets personBuckets, boolean hasPersonResults) {
        // The three reference fields are null-checked up front; the flag is a primitive and needs
        // no check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(results, "results");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(keyword, "keyword");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(personBuckets, "personBuckets");
        this.results = results;
        this.keyword = keyword;
        this.personBuckets = personBuckets;
        this.hasPersonResults = hasPersonResults;
    }
}
