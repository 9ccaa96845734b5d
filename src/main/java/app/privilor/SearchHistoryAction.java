/*
 * A Function0 bound to one history entry. Kind 0 asks the activity to confirm deletion of the
 * entry's keyword, and any other kind places that keyword in the search text. It returns Unit, so
 * it can serve as the stored callback of the click listeners.
 */
package app.privilor;

import com.dralera.client.ui.search.SearchActivity;

public final class SearchHistoryAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SearchActivity activity;
    public final KeywordEntry historyItem;

    public SearchHistoryAction(SearchActivity searchActivity, KeywordEntry keywordEntry, int kind) {
        super(0);
        this.kind = kind;
        this.activity = searchActivity;
        this.historyItem = keywordEntry;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // The second argument is passed as an explicit null.
                this.activity.confirmDeleteSearchHistory(this.historyItem.keyword, (String) null);
                return kotlin.Unit.INSTANCE;
            default:
                this.activity.applySearchHistoryText(this.historyItem.keyword);
                return kotlin.Unit.INSTANCE;
        }
    }
}
