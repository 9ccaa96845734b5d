package app.privilor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Predicate over keyword history entries: case 3 of the merged lambda app.playback.LambdaDispatcher,
 * split out for SearchHistoryStore until that class joins the build. The keyword must equal
 * `keyword`. With a non-null `primaryName`, the label's primary name must equal it or the label
 * must have none. With a null `primaryName`, only labels without a primary name match.
 */
public final class KeywordEntryMatcher implements Function1 {
    public final String keyword;
    public final String primaryName;

    public KeywordEntryMatcher(String keyword, String primaryName) {
        this.keyword = keyword;
        this.primaryName = primaryName;
    }

    @Override
    public final Object invoke(Object arg) {
        KeywordEntry entry = (KeywordEntry) arg;
        Intrinsics.checkNotNullParameter(entry, "it");
        boolean matches = false;
        if (Intrinsics.areEqual(entry.keyword, this.keyword)) {
            String label = entry.secondaryLabel;
            String labelName = SearchHistoryStore.extractPrimaryName(label);
            if (Intrinsics.areEqual(labelName, this.primaryName) || (this.primaryName != null && SearchHistoryStore.extractPrimaryName(label) == null)) {
                matches = true;
            }
        }
        return matches;
    }
}
